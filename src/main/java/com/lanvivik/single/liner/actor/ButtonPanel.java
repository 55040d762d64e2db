package com.lanvivik.single.liner.actor;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.graph.RenderListener;
import com.lanvivik.single.liner.screen.BaseScreen;

/**
 * Full-width band under the daily challenge header. It holds the month label, the month arrows
 * and the month cup (at 0.4 of its height), and fills itself with the month colour. Its size is
 * its preferred size, so getY(Align.top) is the band's far edge.
 */
public class ButtonPanel extends WidgetGroup implements RenderListener {

    public ButtonPanel(LinerGame game) {
        // Sized once here from the preferred size: the full virtual width and 400 units high.
        setSize(getPrefWidth(), getPrefHeight());
    }

    @Override
    public float getPrefWidth() {
        return BaseScreen.virtualWidth;
    }

    @Override
    public float getPrefHeight() {
        return 400;
    }

    /**
     * Fills the band's whole rectangle with GraphColors.TEAL. Begin, end and the shape type
     * (filled or lines) are left to the caller.
     */
    public void render(ShapeRenderer shapeRenderer) {
        shapeRenderer.setColor(GraphColors.TEAL);
        shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
    }
}
