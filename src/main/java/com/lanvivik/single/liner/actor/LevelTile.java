/*
 * A tile for one level of a chapter. draw() paints the background first, and then the level
 * texture, but only for tiles that are neither selected nor solved. Next come the children: a
 * cached preview image for solved tiles, the level number, and a glow badge whose pulse loop runs
 * while the tile is selected. A star goes on solved tiles last. The solved state comes from the
 * level_solved_<chapter>_<level> Prefs key at construction. refresh() then loads the preview from
 * a local .cim file on the render thread, setHighlighted() switches between the pulsing glow and
 * the preview, and dispose() frees the preview's texture.
 */
package com.lanvivik.single.liner.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Scaling;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.graph.GraphColors;
import com.lanvivik.single.liner.util.Logger;
import com.lanvivik.single.liner.util.Prefs;

/**
 * Level picker tile. Its size comes from the level texture (getPrefWidth and getPrefHeight). It holds the level number
 * label, a glow badge for unsolved or selected tiles, and a cached preview for solved ones.
 */
public class LevelTile extends WidgetGroup implements Disposable {
    private Image previewImage;
    private Sprite badgeTexture;
    private Sprite markTexture;
    private boolean selected;
    private boolean solved;
    private Actor glowImage;
    private int level;
    LinerGame game;
    private int chapter;
    private Sprite backgroundTexture;
    private Sprite levelTexture;
    private Sprite solvedStar;
    private ClickListener clickListener;

    public LevelTile(LinerGame game, final int chapter, int level) {
        this.level = level;
        this.game = game;
        this.chapter = chapter;
        backgroundTexture = game.assets.backgroundTexture;
        int textureIndex = level;
        // Levels past the texture array wrap round: with 8 textures, level 10 uses texture 2.
        if (level >= game.assets.levelTextures.length) {
            textureIndex = level % game.assets.levelTextures.length;
        }
        levelTexture = game.assets.levelTextures[textureIndex];
        solvedStar = game.assets.solvedStar;
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = game.assets.levelFont;
        style.fontColor = GraphColors.LABEL;

        // Levels are counted from 0 in code but numbered from 1 on screen.
        Label label = new Label("" + (this.level + 1), style);
        // In hdMode the label's top sits half its height below the tile top instead of a tenth. In
        // both modes it is inset 0.3 of its height from the left.
        if (LinerGame.hdMode) {
            label.setPosition(label.getHeight() * .3f, getPrefHeight() - label.getHeight() * .5f, Align.topLeft);
        } else {
            label.setPosition(label.getHeight() * .3f, getPrefHeight() - label.getHeight() * .1f, Align.topLeft);
        }
        addActor(label);

        // pack() sizes the group to getPrefWidth and getPrefHeight, which is the level texture's
        // size, so the origin set next is the texture's centre.
        pack();
        setOrigin(this.getWidth() / 2, this.getHeight() / 2);//define the origin to center
        setTouchable(Touchable.enabled);
        // Solved is read once here, so a later change in Prefs shows only after setSolved() is
        // called.
        setSolved(Prefs.getBoolean("level_solved_" + chapter + "_" + level));

        // Solved tiles get no glow here; setHighlighted creates it on first selection.
        if (!isSolved()) {
            createGlow();
            if (isSelected()) {
                RepeatAction loop = new RepeatAction();
                loop.setAction(Actions.sequence(
                        Actions.delay(0.1f),
                        Actions.parallel(
                                Actions.fadeOut(1.2083f, Interpolation.smooth),
                                Actions.scaleTo(2.6f, 2.6f, 1.2083f)
                        ),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                glowImage.setColor(GraphColors.TEAL);
                                glowImage.setScale(1f);
                            }
                        }),
                        Actions.delay(0.8f)));
                loop.setCount(RepeatAction.FOREVER);
                glowImage.addAction(loop);
            }
        }
        clickListener = new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The preview copies the tile's getColor().a before the tile's own getColor().a is set back to 1,
                // so these two steps must keep this order.
                LevelTile.this.setColor(LevelTile.this.getColor().mul(.6f));
                if (previewImage != null) {
                    // With the tile at full alpha, mul(.6f) leaves 0.6, so the preview dims to 0.6
                    // alpha while the tile itself goes back to 1.
                    previewImage.getColor().a = LevelTile.this.getColor().a;
                }
                LevelTile.this.getColor().a = 1f;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Release resets the tile to opaque white instead of undoing the 0.6 factor, so
                // any tint set before the press is lost, and the preview gets alpha 1 back.
                LevelTile.this.setColor(1f, 1f, 1f, 1f);
                if (previewImage != null) {
                    previewImage.getColor().a = LevelTile.this.getColor().a;
                }
                LevelTile.this.getColor().a = 1f;
            }
        };

        addListener(clickListener);
    }

    /**
     * Builds the glow actor from the badge and mark sprites, sizes it to the badge and centres it
     * in the tile. It starts as TEAL at 0.4 alpha, and the pulse loop changes both its colour and
     * its scale.
     */
    private void createGlow() {
        badgeTexture = game.assets.badgeTexture;
        markTexture = game.assets.markTexture;
        glowImage = new Actor() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.setColor(getColor());
                // The scaled badge is drawn only while glowImage's getColor().a is above 0. The tinted badge
                // and the mark are always drawn over it, centred.
                if (glowImage.getColor().a > 0) {
                    batch.getColor().a = getColor().a;
                    batch.draw(badgeTexture,
                            getX(), getY(),
                            getOriginX(), getOriginY(),
                            getWidth(), getHeight(),
                            getScaleX(), getScaleY(), getRotation());
                }
                if (!LevelTile.this.isSelected()) {
                    batch.setColor(GraphColors.UNSELECTED);
                } else {
                    batch.setColor(GraphColors.TEAL);
                }
                batch.draw(badgeTexture, getX(Align.center) - badgeTexture.getWidth() / 2f, getY(Align.center) - badgeTexture.getHeight() / 2f);
                batch.setColor(Color.WHITE);
                batch.draw(markTexture, getX(Align.center) - markTexture.getWidth() / 2f, getY(Align.center) - markTexture.getHeight() / 2f);
            }
        };
        // Size and origin match the badge, so scaleTo in the pulse grows it about its centre.
        glowImage.setSize(badgeTexture.getWidth(), badgeTexture.getHeight());
        glowImage.setOrigin(badgeTexture.getWidth() / 2f, badgeTexture.getHeight() / 2f);
        glowImage.setColor(GraphColors.TEAL.r, GraphColors.TEAL.g, GraphColors.TEAL.b, .4f);
        glowImage.setPosition(getPrefWidth() / 2, getPrefHeight() / 2, Align.center);
        addActor(glowImage);
    }

    /**
     * Does nothing unless the tile is solved and its cache file exists. The load is posted to the
     * render thread and isSelected() is checked when it runs there, so a tile selected in between
     * gets no preview.
     */
    public void refresh() {
        if (isSolved()) {
            // For chapter 2, level 5 this reads l2_5.cim from local storage.
            final FileHandle file = Gdx.files.local("l" + this.chapter + "_" + getLevel() + ".cim");
            if (file.exists()) {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!isSelected()) {
                                Pixmap data = PixmapIO.readCIM(file);
                                Texture texture = new Texture(data);
                                // The pixmap is disposed once the texture is made from it; the
                                // texture itself lives until dispose().
                                data.dispose();
                                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                                TextureRegion region = new TextureRegion(texture);
                                // An earlier preview goes through dispose() and remove() before it is
                                // replaced, so calling this twice still leaves one preview.
                                if (previewImage != null) {
                                    dispose();
                                    previewImage.remove();
                                }
                                previewImage = new Image(region);
                                // The preview takes 75% of the tile's size, is fitted without
                                // stretching and is centred.
                                previewImage.setSize(getPrefWidth() * 0.75f, getPrefHeight() * 0.75f);
                                previewImage.setOrigin(previewImage.getWidth() / 2, previewImage.getHeight() / 2);
                                previewImage.setScaling(Scaling.fit);
                                previewImage.setAlign(Align.center);
                                previewImage.setPosition(getPrefWidth() / 2, getPrefHeight() / 2, Align.center);
                                addActor(previewImage);
                                // toBack() draws it before the label and the glow, so they sit on
                                // top of it.
                                previewImage.toBack();
                            }
                        } catch (Exception exp) {
                            // A failed load is only logged.
                            Logger.log("load image from cache failed " + exp.getMessage());
                        }
                    }
                });
            }
        }
    }

    @Override
    public float getPrefWidth() {
        return levelTexture.getWidth();
    }

    @Override
    public float getPrefHeight() {
        return levelTexture.getHeight();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The tile's colour, dimmed on press, tints both the background and the level texture.
        batch.setColor(getColor());
        batch.draw(backgroundTexture,
                getX(), getY(),
                getOriginX(), getOriginY(),
                getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation());
        // Solved tiles show their preview instead of the level texture, and selected tiles show
        // their glow.
        if (!isSelected() && !isSolved()) {
            batch.draw(levelTexture,
                    getX(), getY(),
                    getOriginX(), getOriginY(),
                    getWidth(), getHeight(),
                    getScaleX(), getScaleY(), getRotation());
        }
        // Reset to white before the children draw, so they are not tinted by the tile colour.
        batch.setColor(Color.WHITE);
        super.draw(batch, parentAlpha);
        // The solved star is drawn after the children so it sits over the preview. It is inset by
        // 1.3 times its own size, so a 40-unit icon sits 52 units in.
        if (isSolved()) {
            // icon in the top right corner
            batch.draw(solvedStar, getX(Align.right) - solvedStar.getWidth() * 1.3f, getY(Align.top) - solvedStar.getHeight() * 1.3f);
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
            if (glowImage == null) {
                createGlow();
            } else if (glowImage.getParent() == null) {
                addActor(glowImage);
            }
            // Actions are cleared first so that repeated selections do not stack pulse loops.
            glowImage.clearActions();
            // One pulse waits 0.1 s, fades out while growing to 2.6 times over 1.2083 s, snaps
            // back to TEAL at scale 1, then waits 0.8 s. That is about 2.11 s per cycle, repeated
            // forever.
            RepeatAction loop = new RepeatAction();
            loop.setAction(Actions.sequence(
                    Actions.delay(0.1f),
                    Actions.parallel(
                            Actions.fadeOut(1.2083f, Interpolation.smooth),
                            Actions.scaleTo(2.6f, 2.6f, 1.2083f)
                    ),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            glowImage.setColor(GraphColors.TEAL);
                            glowImage.setScale(1f);
                        }
                    }),
                    Actions.delay(0.8f)));
            loop.setCount(RepeatAction.FOREVER);
            glowImage.addAction(loop);
            // A selected tile's preview is passed to remove(), and refresh also skips selected
            // tiles.
            if (previewImage != null) {
                previewImage.remove();
            }
        } else {
            // Deselecting keeps glowImage and only calls remove() on it, so a later selection adds the
            // same actor back.
            if (glowImage != null) {
                // Deselecting does not bring the preview back; refresh() has to run again to load
                // it.
                glowImage.remove();
            }
        }
    }

    @Override
    public void dispose() {
        // The preview is removed and its texture disposed, but previewImage itself is kept, which
        // is why refresh() calls this before replacing it.
        if (previewImage != null) {
            previewImage.remove();
            // The cast holds because the preview is only built from a TextureRegion, which Image
            // wraps in a TextureRegionDrawable.
            if (previewImage.getDrawable() != null) {
                ((TextureRegionDrawable) previewImage.getDrawable()).getRegion().getTexture().dispose();
            }
        }
    }
}
