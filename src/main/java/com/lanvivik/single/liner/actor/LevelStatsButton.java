/*
 * A row button for one chapter index that shows its text, a solved count out of 26 read from
 * Prefs, and a texture chosen by index. A negative index gives a plain padded button with none of
 * these. Being locked is the button's disabled state: while locked, a shine sprite rests at the
 * right edge. unlock() makes act() sweep that shine across through a mask until setDisabled(false)
 * ends the sweep with a short white flash. draw() layers the texture, the shine and any particle
 * effect started by playEffect() over the normal TextButton look, and frees the effect once it
 * completes.
 */
package com.lanvivik.single.liner.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lanvivik.single.liner.LinerGame;
import com.lanvivik.single.liner.screen.BaseScreen;
import com.lanvivik.single.liner.util.Prefs;

public class LevelStatsButton extends TextButton {
    private int levelIndex;
    private Sprite levelTexture;
    private boolean shining;
    private Sprite shineTexture;
    private Sprite maskTexture;
    private float shineOffset;
    private Label countLabel;
    private ParticleEffectPool.PooledEffect particles;
    private ClickListener clickListener;

    public LevelStatsButton(final LinerGame game, String text, int index, TextButton.TextButtonStyle style) {
        super(text, style);
        levelIndex = index;
        padLeft(getWidth() / 20);
        padRight(getWidth() / 20);
        getLabel().setAlignment(Align.left);
        clickListener = new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // mul() scales the actor's own colour in place, alpha included, so alpha is set
                // back to 1 to dim the button without making it see-through.
                LevelStatsButton.this.setColor(LevelStatsButton.this.getColor().mul(.6f));
                LevelStatsButton.this.getColor().a = 1f;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // 1.6666666 is 1/0.6, which reverses the 0.6 factor applied on press. getColor().a is set to
                // 1 after both steps, so it never keeps the factor.
                LevelStatsButton.this.setColor(LevelStatsButton.this.getColor().mul(1.6666666f));
                LevelStatsButton.this.getColor().a = 1f;
            }
        };
        addListener(clickListener);
        if (index < 0) {
            padBottom(getHeight() * 0.55f);
        } else {
            int solved = 0;
            // Counts the levels 0 to 25 of this index that Prefs marks solved, using the
            // level_solved_<index>_<level> key that LevelTile also reads. With 3 levels solved the
            // label reads 3/26.
            for (int i = 0; i < 26; i++) {
                if (Prefs.getBoolean("level_solved_" + index + "_" + i)) {
                    solved++;
                }
            }
            countLabel = new Label(Math.max(0, solved) + "/26", getLabel().getStyle());
            add(countLabel);
            int textureIndex = index;
            // Indexes past the texture array wrap round: with 5 textures, index 7 uses texture 2.
            if (index >= game.assets.statsTextures.length) {
                textureIndex = index % game.assets.statsTextures.length;
            }
            levelTexture = game.assets.statsTextures[textureIndex];
            shineTexture = game.assets.shineTexture;
            maskTexture = game.assets.maskTexture;
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (levelIndex >= 0) {
            // Set to white so the chapter texture is not tinted by whatever colour the batch was
            // left with.
            batch.setColor(Color.WHITE);
            batch.draw(levelTexture,
                    getX(Align.center) - levelTexture.getWidth() / 2f, getY(Align.center) - levelTexture.getHeight() / 2f,
                    getOriginX(), getOriginY(),
                    levelTexture.getWidth(), levelTexture.getHeight(),
                    getScaleX(), getScaleY(), getRotation());
            // At rest the shine's right edge is shineOffset past getX(Align.right). setDisabled() sets shineOffset back
            // to 0.
            if (!shining && isDisabled()) {
                batch.draw(shineTexture,
                        getX(Align.right) + shineOffset - shineTexture.getWidth(), getY(Align.center) - shineTexture.getHeight() / 2f,
                        getOriginX(), getOriginY(),
                        shineTexture.getWidth(), shineTexture.getHeight(),
                        getScaleX(), getScaleY(), getRotation());
            }
            if (isDisabled() && shining) {
                // The current blend functions are saved here and restored at the end, so later
                // drawing in the same batch is unaffected.
                int dstFunc = batch.getBlendDstFunc();
                int srcFunc = batch.getBlendSrcFunc();
                // Each end() flushes the queued sprites, so everything before it is drawn with the
                // old colour mask and blend, and each change below applies only to the sprites
                // between its own begin() and end().
                batch.end();
                // write only the mask's alpha, then draw the shine weighted by that alpha
                Gdx.gl.glColorMask(false, false, false, true);
                // ONE, ZERO copies the mask's alpha straight into the target's alpha channel,
                // since the colour channels are masked off.
                batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ZERO);
                batch.begin();
                batch.draw(maskTexture,
                        getX(), getY(),
                        getOriginX(), getOriginY(),
                        maskTexture.getWidth(), maskTexture.getHeight(),
                        getScaleX(), getScaleY(), getRotation());
                batch.end();
                Gdx.gl.glColorMask(true, true, true, true);
                // DST_ALPHA, ONE_MINUS_DST_ALPHA mixes the shine with what is already drawn,
                // weighted by the alpha the mask left, so the shine shows only where the mask is
                // opaque.
                batch.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA);
                batch.begin();
                // The drawn part keeps its right edge at getX(Align.right) and narrows as
                // shineOffset grows. With a 200-wide shine and shineOffset at 50, it covers the
                // 150 units left of that edge, and the source region is cut by the same 50 pixels.
                batch.draw(shineTexture.getTexture(),
                        getX(Align.right) + shineOffset - shineTexture.getWidth(), getY(Align.center) - shineTexture.getHeight() / 2f,
                        getOriginX(), getOriginY(),
                        shineTexture.getWidth() - shineOffset, shineTexture.getHeight(),
                        getScaleX(), getScaleY(), getRotation(),
                        shineTexture.getRegionX() + 1, shineTexture.getRegionY() - shineTexture.getRegionHeight(), (int) (shineTexture.getRegionWidth() - shineOffset), shineTexture.getRegionHeight(), false, true);
                batch.end();
                batch.setBlendFunction(srcFunc, dstFunc);
                batch.begin();
            }
            if (particles != null) {
                // The effect is advanced by the frame's delta inside draw(), because act() does
                // not update it.
                particles.draw(batch, Gdx.graphics.getDeltaTime());
                // Once isComplete() reports true, the effect gets free() and is dropped, so each playEffect
                // plays only once.
                if (particles.isComplete()) {
                    particles.free();
                    particles = null;
                }
            }
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (shining) {
            // shineOffset grows 10 units per frame, not per second, so a 200-wide shine finishes
            // in 20 frames.
            shineOffset += 10;
            if (shineOffset >= shineTexture.getWidth()) {
                shineOffset = shineTexture.getWidth();
                // setDisabled(false) runs before shining is cleared and resets shineOffset to 0, so the
                // clamp above does not last.
                setDisabled(false);
                shining = false;
                // The colour is copied before the flash so that Actions.color can return to it
                // after 0.05 s of white.
                Color color = getColor().cpy();
                addAction(Actions.sequence(
                        Actions.color(Color.WHITE, .05f),
                        Actions.color(color, .1f)));
            }
        }
    }

    public void playEffect(ParticleEffectPool effectPool) {
        particles = effectPool.obtain();
        particles.start();
        // Placed at half the virtual width and at getY(Align.center) of this button.
        particles.setPosition(BaseScreen.virtualWidth / 2f, getY(Align.center));
    }

    @Override
    public void setDisabled(boolean disabled) {
        super.setDisabled(disabled);
        // Every lock change resets shineOffset to 0. This puts the resting shine back at the right
        // edge and ends a finished sweep.
        shineOffset = 0.0f;
        // The solved count shows only while the button is unlocked.
        countLabel.setVisible(!isDisabled());
    }

    public int getLevelIndex() {
        return levelIndex;
    }

    public void unlock() {
        // Only starts the sweep; the button stays locked until act() finishes it.
        shining = true;
    }

    /**
     * Locked is the button's disabled state: setDisabled(true) locks, and unlock() ends with setDisabled(false).
     */
    public void setLocked(boolean locked) {
        setDisabled(locked);
    }

    public boolean isLocked() {
        return isDisabled();
    }
}
