/*
 * Draws a rubber-band line from the attached vertex's center to a target point, ending in a dot,
 * whenever the target has moved off that center. Positions are kept in graph-local units and
 * mapped to the screen as origin plus local times scale, which setOrigin supplies. attachTo swaps
 * the selected vertex, restoring the old one's scale and aiming the target at the new center.
 */
package com.lanvivik.single.liner.graph;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Align;

public class Cursor implements RenderListener {
    private AnimatedIcon vertex;

    private float targetX;
    private float targetY;

    private float originX;
    private float originY;
    private float scale;

    private Color color;

    public Cursor(AnimatedIcon vertex) {
        attachTo(vertex);
    }

    public void attachTo(AnimatedIcon vertex) {
        if (this.vertex != null) {
            this.vertex.resetScale();
        }

        this.vertex = vertex;
        this.color = GraphColors.CURSOR;

        // Aiming the target at the new center means render draws nothing until setTarget moves it
        // away. With a null vertex the old target is kept.
        updateTarget();

        if (this.vertex != null) {
            this.vertex.select();
        }
    }

    public void setTarget(float x, float y) {
        targetX = x;
        targetY = y;
    }

    public void updateTarget() {
        if (vertex != null) {
            setTarget(vertex.getX(Align.center), vertex.getY(Align.center));
        }
    }

    @Override
    public void render(ShapeRenderer renderer) {
        renderer.setColor(color);

        // render reads vertex without a null check, so it needs an attached vertex. Nothing is
        // drawn while the target sits exactly on the center.
        if (targetX != vertex.getX(Align.center) || targetY != vertex.getY(Align.center)) {
            float fromX = originX + vertex.getX(Align.center) * scale;
            float fromY = originY + vertex.getY(Align.center) * scale;

            float toX = originX + targetX * scale;
            float toY = originY + targetY * scale;

            float lineWidth = 0.8f * vertex.getRadius();
            renderer.rectLine(fromX, fromY, toX, toY, lineWidth * scale);
            // The dot's radius is half the line width, so the dot is as wide as the line.
            renderer.circle(originX + targetX * scale, originY + targetY * scale, 0.8f * vertex.getRadius() / 2 * scale);
        }
    }

    public void setOrigin(float originX, float originY, float scale) {
        this.originX = originX;
        this.originY = originY;
        this.scale = scale;
    }

    public AnimatedIcon getVertex() {
        return vertex;
    }
}
