/*
 * A full-width title bar: its preferred width is the virtual width and its preferred height is
 * 112, or 162 on notched screens. The title label is centred, and every child is shifted up by
 * half the extra height. render() fills the bar with TEAL through the given ShapeRenderer and
 * draws a darker 3-wide line just under its top edge.
 */
package com.lanvivik.single.liner.actor;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Align;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.graph.RenderListener;
import com.lanvivik.single.liner.screen.BaseScreen;

public class TitleWidget extends WidgetGroup implements RenderListener {

    private Label titleLabel;
    private float titleOffset;

    public TitleWidget(LinerGame game, String title) {
        setPosition(0f, 0f);
        if (LinerGame.notched)
        {
            // This must be set before the label is added, because addActor() shifts every child by half
            // of it, which is 25 units here.
            titleOffset = 50;
        }
        Label.LabelStyle style = new Label.LabelStyle(game.assets.titleFont, GraphColors.WHITE);
        titleLabel = new Label(title, style);
        // When notched, the label is centred at 81, half of 162, and addActor() then moves it to
        // 106, the middle of the top 112 units.
        titleLabel.setPosition(getPrefWidth() / 2, getPrefHeight() / 2, Align.center);
        this.addActor(titleLabel);
    }

    @Override
    public void addActor(Actor child) {
        super.addActor(child);
        child.setY(child.getY() + titleOffset / 2);
    }

    @Override
    public float getPrefWidth() {
        return BaseScreen.virtualWidth;
    }

    @Override
    public float getPrefHeight() {
        return 112 + titleOffset;
    }

    @Override
    public void render(ShapeRenderer shapeRenderer) {
        shapeRenderer.setColor(GraphColors.TEAL);
        shapeRenderer.rect(getX(), getY(), getWidth(), getHeight());
        // Scaling the renderer's colour after the fill darkens only the line, to 85% of TEAL's
        // red, green and blue.
        shapeRenderer.getColor().mul(0.85f, 0.85f, 0.85f, 1f);
        // separator line along the top edge
        shapeRenderer.rectLine(getX(), getY(Align.top) - 1, getX(Align.right), getY(Align.top) - 1, 3f);
    }
}
