package com.lanvivik.single.liner.graph;

import com.badlogic.gdx.f.a.b.m;
import com.badlogic.gdx.graphics.g2d.g;
import com.badlogic.gdx.graphics.g2d.l;
import com.lanvivik.single.liner.LinerGame;

// Icon drawn from a texture region, with an optional particle effect on top

public class AnimatedIcon extends m {
    private LinerGame game;
    private g.a_2 animation;
    private String label;
    private float size;
    private l region;

    public AnimatedIcon(LinerGame game, float x, float y, String label) {
        this.game = game;
        this.label = label;
        region = game.flusher.hintTexts;

        // Bounds are 1.8 times size on each side of (x, y). For region.d() = 100, size is 50 and
        // the icon spans 180 by 180 centred on the point.
        size = region.d() / 2f;
        a(GraphColors.PINK_RED_ALT);
        a(x - size * 1.8f, y - size * 1.8f, size * 2 * 1.8f, size * 2 * 1.8f);

        c(1);
    }


    public g.a_2 createAnimation(g source, boolean anticipate) {
        // The old effect is released before a new copy replaces it, so at most one is ever held.
        if (animation != null) {
            animation.h();
            animation = null;
        }

        animation = (g.a_2) source.c();

        animation.d();

        animation.a(a(1), b(1));

        // tint every emitter with the icon's color
        for (int i = 0; i < animation.g().b; ++i) {
            com.badlogic.gdx.graphics.g2d.h shapeSprite = (com.badlogic.gdx.graphics.g2d.h) animation.g().a(i);

            shapeSprite.f().a(new float[]{w().I, w().J, w().K});
        }

        animation.a();
        return animation;
    }


    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        // The batch value read here is restored at the end, so this icon's tint does not carry
        // over to later draws.
        float p = batch.e();
        batch.a(w().I, w().J, w().K, w().L * parentAlpha);
        l img = region;
        batch.a(img, a(1) - region.d() / 2f * t(), b(1) - region.e() / 2f * u(), r(), s(),
                region.d() * t(), region.e() * u(), t(), u(), v());

        // The effect is drawn once more and released as soon as it reports completion.
        if (animation != null) {
            if (!animation.e()) {
                animation.a(batch, com.badlogic.gdx.f_2.b.f());
                if (animation.e()) {
                    animation.h();
                    animation = null;
                }
            }

        }
        batch.a(p);
    }


    public boolean hitTest(float xx, float yy) {
        // Strict comparisons, so a point exactly on an edge counts as a miss.
        return (k() < xx && xx < a(16) && l() < yy && yy < b(2));
    }

    public void animateIn(float duration) {
        b(w().I, w().J, w().K, 0);
        f(1.4f);
        a(com.badlogic.gdx.f.a.a.a_2.a(com.badlogic.gdx.f.a.a.a_2.a(
                com.badlogic.gdx.f.a.a.a_2.c(duration),
                com.badlogic.gdx.f.a.a.a_2.b(
                        com.badlogic.gdx.f.a.a.a_2.b(1f, 1f, 0.375f),
                        com.badlogic.gdx.f.a.a.a_2.b(0.375f)),
                com.badlogic.gdx.f.a.a.a_2.b(1.1f, 1.1f, 0.167f),
                com.badlogic.gdx.f.a.a.a_2.b(1f, 1f, 0.125f)
        )));
    }


    public void select()
    {
        a( com.badlogic.gdx.f.a.a.a_2.d(
                com.badlogic.gdx.f.a.a.a_2.a(
                com.badlogic.gdx.f.a.a.a_2.c(0.3f),
                com.badlogic.gdx.f.a.a.a_2.b(1.2f,1.2f,0.3f),
                com.badlogic.gdx.f.a.a.a_2.b(1f,1f,0.3f)
        )));
    }

    public void resetScale() {
        d();
        e(1, 1);
    }

    public float getRadius() {
        return size;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Releases the effect now instead of waiting for it to finish while drawing.
     */
    public void clearAnimation() {
        if (animation != null) {
            animation.h();
            animation = null;
        }
    }

    public LinerGame getGame() {
        return game;
    }
}
