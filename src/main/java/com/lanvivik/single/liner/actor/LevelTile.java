package com.lanvivik.single.liner.actor;

import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.utils.ac;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.util.Logger;
import com.lanvivik.single.liner.util.Prefs;

/**
 * Level picker tile. Its size comes from the level texture (K and L). It holds the level number
 * label, a glow badge for unsolved or selected tiles, and a cached preview for solved ones.
 */
public class LevelTile extends com.badlogic.gdx.f.a.b.n implements com.badlogic.gdx.utils.g {
    private com.badlogic.gdx.f.a.b.e_2 previewImage;
    private com.badlogic.gdx.graphics.g2d.l badgeTexture;
    private com.badlogic.gdx.graphics.g2d.l markTexture;
    private boolean selected;
    private boolean solved;
    private com.badlogic.gdx.f.a.b_2 glowImage;
    private int level;
    LinerGame game;
    private int chapter;
    private com.badlogic.gdx.graphics.g2d.l backgroundTexture;
    private com.badlogic.gdx.graphics.g2d.l levelTexture;
    private com.badlogic.gdx.graphics.g2d.l lockIcon;
    private com.badlogic.gdx.f.a.c.d_2 clickListener;

    public LevelTile(LinerGame game, final int chapter, int level) {
        this.level = level;
        this.game = game;
        this.chapter = chapter;
        backgroundTexture = game.flusher.backgroundTexture;
        // Level textures are reused in a cycle: with 5 textures, level 7 uses index 2.
        int textureIndex = level;
        if (level >= game.flusher.levelTextures.length) {
            textureIndex = level % game.flusher.levelTextures.length;
        }
        levelTexture = game.flusher.levelTextures[textureIndex];
        lockIcon = game.flusher.lockIcon;
        com.badlogic.gdx.f.a.b.f_2.a_2 style = new com.badlogic.gdx.f.a.b.f_2.a_2();
        style.a = game.flusher.levelFont;
        style.b = GraphColors.LABEL;

        // Levels are zero-based, so level 0 is labelled "1".
        com.badlogic.gdx.f.a.b.f_2 label = new com.badlogic.gdx.f.a.b.f_2("" + (this.level + 1), style);
        // 10 = top left alignment
        if (LinerGame.hdMode) {
            label.a(label.n() * .3f, L() - label.n() * .5f, 10);
        } else {
            label.a(label.n() * .3f, L() - label.n() * .1f, 10);
        }
        b(label);

        W();
        d(this.m() / 2, this.n() / 2);//define the origin to center
        a(com.badlogic.gdx.f.a.i.enabled);
        // Solved state is read from the key "level_solved_<chapter>_<level>", such as
        // "level_solved_2_7". LevelStatsButton counts the same keys.
        setSolved(Prefs.getBoolean("level_solved_" + chapter + "_" + level));

        // Solved tiles get no glow here; setHighlighted creates it on first selection.
        if (!isSolved()) {
            createGlow();
            if (isSelected()) {
                com.badlogic.gdx.f.a.a.l loop = new com.badlogic.gdx.f.a.a.l();
                loop.a(com.badlogic.gdx.f.a.a.a_2.a(
                        com.badlogic.gdx.f.a.a.a_2.c(0.1f),
                        com.badlogic.gdx.f.a.a.a_2.b(
                                com.badlogic.gdx.f.a.a.a_2.a(1.2083f, com.badlogic.gdx.math.d_2.b),
                                com.badlogic.gdx.f.a.a.a_2.b(2.6f, 2.6f, 1.2083f)
                        ),
                        com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
                            @Override
                            public void run() {
                                glowImage.a(GraphColors.TEAL);
                                glowImage.f(1f);
                            }
                        }),
                        com.badlogic.gdx.f.a.a.a_2.c(0.8f)));
                loop.a(-1);
                glowImage.a(loop);
            }
        }
        clickListener = new com.badlogic.gdx.f.a.c.d_2() {
            @Override
            public boolean a(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
                // The preview copies the tile's L value before the tile's own L is set back to 1,
                // so these two steps must keep this order.
                LevelTile.this.a(LevelTile.this.w().a(.6f));
                if (previewImage != null) {
                    previewImage.w().L = LevelTile.this.w().L;
                }
                LevelTile.this.w().L = 1f;
                return super.a(event, x, y, pointer, button);
            }

            @Override
            public void b(com.badlogic.gdx.f.a.f_2 event, float x, float y, int pointer, int button) {
                super.b(event, x, y, pointer, button);
                LevelTile.this.b(1f, 1f, 1f, 1f);
                if (previewImage != null) {
                    previewImage.w().L = LevelTile.this.w().L;
                }
                LevelTile.this.w().L = 1f;
            }
        };

        a(clickListener);
    }

    /**
     * Builds the glow actor at badge size, with its origin at the badge centre and its position at
     * the tile centre. The tint is picked from isSelected on every draw, so selection changes need
     * no rebuild.
     */
    private void createGlow() {
        badgeTexture = game.flusher.badgeTexture;
        markTexture = game.flusher.markTexture;
        glowImage = new com.badlogic.gdx.f.a.b_2() {
            @Override
            public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
                batch.a(w());
                // The scaled badge is drawn only while glowImage's L is above 0. The tinted badge
                // and the mark are always drawn over it, centred.
                if (glowImage.w().L > 0) {
                    batch.d().L = w().L;
                    batch.a(badgeTexture,
                            k(), l(),
                            r(), s(),
                            m(), n(),
                            t(), u(), v());
                }
                if (!LevelTile.this.isSelected()) {
                    batch.a(GraphColors.UNSELECTED);
                } else {
                    batch.a(GraphColors.TEAL);
                }
                batch.a(badgeTexture, a(1) - badgeTexture.d() / 2f, b(1) - badgeTexture.e() / 2f);
                batch.a(com.badlogic.gdx.graphics.b_2.c);
                batch.a(markTexture, a(1) - markTexture.d() / 2f, b(1) - markTexture.e() / 2f);
            }
        };
        glowImage.c(badgeTexture.d(), badgeTexture.e());
        glowImage.d(badgeTexture.d() / 2f, badgeTexture.e() / 2f);
        glowImage.b(GraphColors.TEAL.r, GraphColors.TEAL.g, GraphColors.TEAL.b, .4f);
        glowImage.a(K() / 2, L() / 2, 1);
        b(glowImage);
    }

    /**
     * Only solved tiles get a preview, read from "l<chapter>_<level>.cim" (for example
     * "l2_7.cim"), and only if that file exists.
     */
    public void refresh() {
        if (isSolved()) {
            final com.badlogic.gdx.c.a_2 file = com.badlogic.gdx.f_2.e.c("l" + this.chapter + "_" + getLevel() + ".cim");
            if (file.d()) {
                com.badlogic.gdx.f_2.a.a(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This is checked when the Runnable runs, not when it is posted, so a
                            // tile selected in between loads no preview.
                            if (!isSelected()) {
                                com.badlogic.gdx.graphics.k data = com.badlogic.gdx.graphics.l.a(file);
                                com.badlogic.gdx.graphics.m texture = new com.badlogic.gdx.graphics.m(data);
                                data.c();
                                texture.a(com.badlogic.gdx.graphics.m.a_2.Linear, com.badlogic.gdx.graphics.m.a_2.Linear);
                                o region = new o(texture);
                                // An earlier preview goes through c() and a() before it is
                                // replaced, so calling this twice still leaves one preview.
                                if (previewImage != null) {
                                    c();
                                    previewImage.a();
                                }
                                previewImage = new com.badlogic.gdx.f.a.b.e_2(region);
                                // The preview is 75% of the tile: a 200 by 200 level texture gives
                                // 150 by 150, centred.
                                previewImage.c(K() * 0.75f, L() * 0.75f);
                                previewImage.d(previewImage.m() / 2, previewImage.n() / 2);
                                previewImage.a(ac.fit);
                                previewImage.e(1);
                                previewImage.a(K() / 2, L() / 2, 1);
                                b(previewImage);
                                previewImage.y();
                            }
                        } catch (Exception exp) {
                            // Any failure while reading or building the image is only logged, and
                            // the tile stays without a preview.
                            Logger.log("load image from cache failed " + exp.getMessage());
                        }
                    }
                });
            }
        }
    }

    @Override
    public float K() {
        return levelTexture.d();
    }

    @Override
    public float L() {
        return levelTexture.e();
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        batch.a(w());
        batch.a(backgroundTexture,
                k(), l(),
                r(), s(),
                m(), n(),
                t(), u(), v());
        // The background is always drawn. The level texture is drawn only for tiles that are
        // neither selected nor solved.
        if (!isSelected() && !isSolved()) {
            batch.a(levelTexture,
                    k(), l(),
                    r(), s(),
                    m(), n(),
                    t(), u(), v());
        }
        batch.a(com.badlogic.gdx.graphics.b_2.c);
        super.a(batch, parentAlpha);
        // The lock icon is drawn after the children so it sits over the preview. It is inset by
        // 1.3 times its own size, so a 40-unit icon sits 52 units in.
        if (isSolved()) {
            // icon in the top right corner
            batch.a(lockIcon, a(16) - lockIcon.d() * 1.3f, b(2) - lockIcon.e() * 1.3f);
        }
    }

    public boolean isSolved() {
        return solved;
    }

    public void setSolved(boolean solved) {
        this.solved = solved;
    }

    public int getLevel() {
        return level;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setHighlighted(boolean selected) {
        this.selected = selected;
        if (isSelected()) {
            // Solved tiles skipped createGlow in the constructor, so the glow is made here on
            // first selection.
            if (glowImage == null) {
                createGlow();
            } else if (glowImage.h() == null) {
                b(glowImage);
            }
            glowImage.d();
            // A new endless pulse is attached on every call with true. Each cycle ends by setting
            // the glow back to TEAL and 1.
            com.badlogic.gdx.f.a.a.l loop = new com.badlogic.gdx.f.a.a.l();
            loop.a(com.badlogic.gdx.f.a.a.a_2.a(
                    com.badlogic.gdx.f.a.a.a_2.c(0.1f),
                    com.badlogic.gdx.f.a.a.a_2.b(
                            com.badlogic.gdx.f.a.a.a_2.a(1.2083f, com.badlogic.gdx.math.d_2.b),
                            com.badlogic.gdx.f.a.a.a_2.b(2.6f, 2.6f, 1.2083f)
                    ),
                    com.badlogic.gdx.f.a.a.a_2.a(new Runnable() {
                        @Override
                        public void run() {
                            glowImage.a(GraphColors.TEAL);
                            glowImage.f(1f);
                        }
                    }),
                    com.badlogic.gdx.f.a.a.a_2.c(0.8f)));
            loop.a(-1);
            glowImage.a(loop);
            // A selected tile's preview is passed to a(), and refresh also skips selected
            // tiles.
            if (previewImage != null) {
                previewImage.a();
            }
        } else {
            // Deselecting keeps glowImage and only calls a() on it, so a later selection adds the
            // same actor back.
            if (glowImage != null) {
                glowImage.a();
            }
        }
    }

    @Override
    public void c() {
        if (previewImage != null) {
            previewImage.a();
            if (previewImage.B() != null) {
                ((com.badlogic.gdx.f.a.c.l) previewImage.B()).h().m().c();
            }
        }
    }
}
