// Stand-in for libGDX's obfuscated Drawable (com.badlogic.gdx.scenes.scene2d.utils.Drawable): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** Drawable under its obfuscated names; the drawable stand-ins (k, l) implement it. */
public interface f_2 extends Drawable {

    /** draw(Batch, float x, float y, float width, float height). */
    default void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float x, float y, float width, float height) {
        draw(batch, x, y, width, height);
    }

    /** getMinWidth(). */
    default float e() {
        return getMinWidth();
    }

    /** getMinHeight(). */
    default float f() {
        return getMinHeight();
    }
}
