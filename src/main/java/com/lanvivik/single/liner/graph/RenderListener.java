/*
 * Callback that receives a ShapeRenderer to draw shapes with.
 */
package com.lanvivik.single.liner.graph;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public interface RenderListener {
    public void render (ShapeRenderer shapeRenderer);
}
