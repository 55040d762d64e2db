// Stand-in for libGDX's obfuscated Actor (com.badlogic.gdx.scenes.scene2d.Actor): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A plain Actor under its obfuscated names (the members are in {@link ActorNames}). libGDX's draw and act
 * reach a(batch, alpha) and a(delta), so the code's overrides run.
 */
public class b_2 extends Actor implements ActorNames {

    /** Actor(). */
    public b_2() {
        super();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        ActorColors.sync(this);
        a(com.badlogic.gdx.graphics.g2d.a_2.of(batch), parentAlpha);
    }

    /** draw(Batch, float). */
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        ActorColors.sync(this);
        a(delta);
    }

    /** act(float). */
    public void a(float delta) {
        super.act(delta);
    }
}
