/*
 * Scene2d widget that draws the hint texture tinted with its actor color, scaled and rotated about
 * its centre. createAnimation takes a particle effect from a pool, tints it to the same color and
 * places it at the widget centre; draw then advances the effect each frame and returns it to the
 * pool once it completes. animateIn, select and resetScale drive scale and alpha through scene2d
 * actions, and hitTest checks a point against the widget bounds.
 */
package com.lanvivik.single.liner.graph;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.utils.Align;
import com.lanvivik.single.liner.LinerGame;

// Icon drawn from a texture region, with an optional particle effect on top

public class AnimatedIcon extends Widget {
    private LinerGame game;
    private ParticleEffectPool.PooledEffect animation;
    private String label;
    private float size;
    private Sprite region;

    public AnimatedIcon(LinerGame game, float x, float y, String label) {
        this.game = game;
        this.label = label;
        region = game.assets.hintTexts;

        // Bounds are 1.8 times size on each side of (x, y). For region.getWidth() = 100, size is 50 and
        // the icon spans 180 by 180 centred on the point.
        size = region.getWidth() / 2f;
        setColor(GraphColors.VERTEX);
        setBounds(x - size * 1.8f, y - size * 1.8f, size * 2 * 1.8f, size * 2 * 1.8f);

        setOrigin(Align.center);
    }


    public ParticleEffectPool.PooledEffect createAnimation(ParticleEffectPool source, boolean anticipate) {
        // Any running effect is returned to its pool first, so one icon holds at most one effect.
        if (animation != null) {
            animation.free();
            animation = null;
        }

        animation = source.obtain();

        // allowCompletion lets continuous emitters finish, so isComplete can become true and draw
        // can free the effect.
        animation.allowCompletion();

        animation.setPosition(getX(Align.center), getY(Align.center));

        // tint every emitter with the icon's color
        for (int i = 0; i < animation.getEmitters().size; ++i) {
            ParticleEmitter emitter = animation.getEmitters().get(i);

            // Only r, g and b are copied; the actor's alpha does not reach the tint.
            emitter.getTint().setColors(new float[]{getColor().r, getColor().g, getColor().b});
        }

        animation.start();
        return animation;
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The batch color is saved here and restored at the end, so later actors are not tinted by
        // this icon.
        float packedColor = batch.getPackedColor();
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        // The region is centred on the widget centre, and its drawn size follows the actor scale.
        batch.draw(region, getX(Align.center) - region.getWidth() / 2f * getScaleX(), getY(Align.center) - region.getHeight() / 2f * getScaleY(), getOriginX(), getOriginY(),
                region.getWidth() * getScaleX(), region.getHeight() * getScaleY(), getScaleX(), getScaleY(), getRotation());

        if (animation != null) {
            if (!animation.isComplete()) {
                animation.draw(batch, Gdx.graphics.getDeltaTime());
                // Checked again after drawing so the effect is freed on the frame it finishes.
                if (animation.isComplete()) {
                    animation.free();
                    animation = null;
                }
            }

        }
        batch.setPackedColor(packedColor);
    }


    public boolean hitTest(float x, float y) {
        // Comparisons are strict, so a point exactly on an edge misses.
        return (getX() < x && x < getX(Align.right) && getY() < y && y < getY(Align.top));
    }

    public void animateIn(float duration) {
        // Starts invisible at scale 1.4; after the delay it shrinks to 1 while fading in over
        // 0.375 s, overshoots to 1.1 and settles, ending 0.667 s after the delay.
        setColor(getColor().r, getColor().g, getColor().b, 0);
        setScale(1.4f);
        addAction(Actions.addAction(Actions.sequence(
                Actions.delay(duration),
                Actions.parallel(
                        Actions.scaleTo(1f, 1f, 0.375f),
                        Actions.fadeIn(0.375f)),
                Actions.scaleTo(1.1f, 1.1f, 0.167f),
                Actions.scaleTo(1f, 1f, 0.125f)
        )));
    }


    public void select()
    {
        // Pulses forever: a 0.3 s pause, growth to 1.2, then shrinking back, 0.9 s per cycle; only
        // resetScale stops it.
        addAction( Actions.forever(
                Actions.sequence(
                Actions.delay(0.3f),
                Actions.scaleTo(1.2f,1.2f,0.3f),
                Actions.scaleTo(1f,1f,0.3f)
        )));
    }

    public void resetScale() {
        // clearActions also cancels any animateIn that is still running.
        clearActions();
        setScale(1, 1);
    }

    public float getRadius() {
        // Half the region width, whereas the widget bounds extend 1.8 times this from the centre.
        return size;
    }

    public String getLabel() {
        return label;
    }

    public void clearAnimation() {
        if (animation != null) {
            animation.free();
            animation = null;
        }
    }

    public LinerGame getGame() {
        return game;
    }
}
