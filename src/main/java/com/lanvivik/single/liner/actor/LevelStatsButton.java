package com.lanvivik.single.liner.actor;

import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.screen.BaseScreen;
import com.lanvivik.single.liner.util.Prefs;

/**
 * Chapter button with a solved count. A negative index makes a plain button with no count,
 * textures or shine, and draw then skips every extra layer.
 */
public class LevelStatsButton extends com.badlogic.gdx.f.a.b.j {
    private int levelIndex;
    private com.badlogic.gdx.graphics.g2d.l levelTexture;
    private boolean shining;
    private com.badlogic.gdx.graphics.g2d.l shineTexture;
    private com.badlogic.gdx.graphics.g2d.l maskTexture;
    private float shineOffset;
    private com.badlogic.gdx.f.a.b.f_2 countLabel;
    private com.badlogic.gdx.graphics.g2d.g.a_2 particles;
    private com.badlogic.gdx.f.a.c.d_2 clickListener;

    public LevelStatsButton(final LinerGame game, String text, int index, com.badlogic.gdx.f.a.b.j.a_2 style) {
        super(text, style);
        levelIndex = index;
        i(m() / 20);
        k(m() / 20);
        V().e(8);
        clickListener = new com.badlogic.gdx.f.a.c.d_2() {
            @Override
            public boolean a(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
                LevelStatsButton.this.a(LevelStatsButton.this.w().a(.6f));
                LevelStatsButton.this.w().L = 1f;
                return super.a(event, x, y, pointer, button);
            }

            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
                super.b(event, x, y, pointer, button);
                // 1.6666666 is 1/0.6, which reverses the 0.6 factor applied on press. L is set to
                // 1 after both steps, so it never keeps the factor.
                LevelStatsButton.this.a(LevelStatsButton.this.w().a(1.6666666f));
                LevelStatsButton.this.w().L = 1f;
            }
        };
        a(clickListener);
        if (index < 0) {
            j(n() * 0.55f);
        } else {
            int solved = 0;
            // Each chapter counts 26 levels, 0 to 25, using the keys LevelTile reads; 3 solved
            // gives "3/26".
            for (int i = 0; i < 26; i++) {
                if (Prefs.getBoolean("level_solved_" + index + "_" + i)) {
                    solved++;
                }
            }
            countLabel = new com.badlogic.gdx.f.a.b.f_2(Math.max(0, solved) + "/26", V().B());
            d(countLabel);
            int levelId = index;
            // Wraps the same way as LevelTile: with 4 textures, index 6 uses 2.
            if (index >= game.flusher.statsTextures.length) {
                levelId = index % game.flusher.statsTextures.length;
            }
            levelTexture = game.flusher.statsTextures[levelId];
            shineTexture = game.flusher.shineTexture;
            maskTexture = game.flusher.maskTexture;
        }
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        if (levelIndex >= 0) {
            batch.a(com.badlogic.gdx.graphics.b_2.c);
            batch.a(levelTexture,
                    a(1) - levelTexture.d() / 2f, b(1) - levelTexture.e() / 2f,
                    r(), s(),
                    levelTexture.d(), levelTexture.e(),
                    t(), u(), v());
            // At rest the shine's right edge is shineOffset past a(16). e() sets shineOffset back
            // to 0.
            if (!shining && J()) {
                batch.a(shineTexture,
                        a(16) + shineOffset - shineTexture.d(), b(1) - shineTexture.e() / 2f,
                        r(), s(),
                        shineTexture.d(), shineTexture.e(),
                        t(), u(), v());
            }
            if (J() && shining) {
                // srcFunc and dstFunc are read before the mask pass and passed back after the
                // shine pass, so later draws get them unchanged.
                int dstFunc = batch.h();
                int srcFunc = batch.g();
                batch.b();
                // write only the mask's alpha, then draw the shine weighted by that alpha
                com.badlogic.gdx.f_2.g.glColorMask(false, false, false, true);
                batch.a(1, 0);
                batch.a();
                batch.a(maskTexture,
                        k(), l(),
                        r(), s(),
                        maskTexture.d(), maskTexture.e(),
                        t(), u(), v());
                batch.b();
                com.badlogic.gdx.f_2.g.glColorMask(true, true, true, true);
                batch.a(772, 773);
                batch.a();
                // The shine slice narrows as shineOffset grows: a 200-wide texture at offset 60
                // draws 140 wide.
                batch.a(shineTexture.m(),
                        a(16) + shineOffset - shineTexture.d(), b(1) - shineTexture.e() / 2f,
                        r(), s(),
                        shineTexture.d() - shineOffset, shineTexture.e(),
                        t(), u(), v(),
                        shineTexture.r() + 1, shineTexture.s() - shineTexture.u(), (int) (shineTexture.t() - shineOffset), shineTexture.u(), false, true);
                batch.b();
                batch.a(srcFunc, dstFunc);
                batch.a();
            }
            if (particles != null) {
                particles.a(batch, com.badlogic.gdx.f_2.b.f());
                // Once e() reports true, the effect gets h() and is dropped, so each setIcon
                // plays only once.
                if (particles.e()) {
                    particles.h();
                    particles = null;
                }
            }
        }
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        if (shining) {
            // Advances 10 units per call regardless of delta, so a 200-wide shine ends after 20
            // frames.
            shineOffset += 10;
            if (shineOffset >= shineTexture.d()) {
                shineOffset = shineTexture.d();
                // e(false) runs before shining is cleared and resets shineOffset to 0, so the
                // clamp above does not last.
                e(false);
                shining = false;
                com.badlogic.gdx.graphics.b_2 color = w().d();
                a(com.badlogic.gdx.f.a.a.a_2.a(
                        com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.graphics.b_2.c, .05f),
                        com.badlogic.gdx.f.a.a.a_2.a(color, .1f)));
            }
        }
    }

    public void setIcon(com.badlogic.gdx.graphics.g2d.g effect) {
        particles = (com.badlogic.gdx.graphics.g2d.g.a_2) effect.c();
        particles.a();
        // Placed at half the virtual width and at b(1) of this button.
        particles.a(BaseScreen.virtualWidth / 2f, b(1));
    }

    @Override
    public void e(boolean check) {
        super.e(check);
        shineOffset = 0.0f;
        countLabel.a(!J());
    }

    public int getLevelIndex() {
        return levelIndex;
    }

    public void unlock() {
        shining = true;
    }

    /**
     * Locked is the button's checked state: e(true) locks, and unlock() ends with e(false).
     */
    public void setLocked(boolean locked) {
        e(locked);
    }

    public boolean isLocked() {
        return J();
    }
}
