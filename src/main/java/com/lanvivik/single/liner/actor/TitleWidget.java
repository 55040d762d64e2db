package com.lanvivik.single.liner.actor;

import com.badlogic.gdx.graphics.glutils.r;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.graph.RenderListener;
import com.lanvivik.single.liner.screen.BaseScreen;

/**
 * Full-width title bar, 112 units tall plus 50 on notched screens.
 */
public class TitleWidget extends com.badlogic.gdx.f.a.b.n implements RenderListener {

    private com.badlogic.gdx.f.a.b.f_2 titleLabel;
    private float titleOffset;

    public TitleWidget(LinerGame game, String title) {
        a(0f, 0f);
        if (LinerGame.notched)
        {
            // This must be set before the label is added, because b() shifts every child by half
            // of it, which is 25 units here.
            titleOffset = 50;
        }
        com.badlogic.gdx.f.a.b.f_2.a_2 style = new com.badlogic.gdx.f.a.b.f_2.a_2(game.flusher.titleFont, GraphColors.WHITE);
        titleLabel = new com.badlogic.gdx.f.a.b.f_2(title, style);
        titleLabel.a(K() / 2, L() / 2, 1);
        this.b(titleLabel);
    }

    @Override
    public void b(com.badlogic.gdx.scenes.scene2d.Actor child) {
        super.b(child);
        child.setY(child.getY() + titleOffset / 2);
    }

    @Override
    public float K() {
        return BaseScreen.virtualWidth;
    }

    @Override
    public float L() {
        // 112 normally, or 162 when notched.
        return 112 + titleOffset;
    }

    @Override
    public void render(r batch) {
        batch.a(GraphColors.TEAL);
        batch.b(k(), l(), m(), n());
        batch.a().c(0.85f, 0.85f, 0.85f, 1f);
        // separator line along the top edge
        batch.a(k(), b(2) - 1, a(16), b(2) - 1, 3f);
    }
}
