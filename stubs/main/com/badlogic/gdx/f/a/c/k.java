// Stand-in for libGDX's obfuscated SpriteDrawable (com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

/** SpriteDrawable under its obfuscated names. */
public class k extends SpriteDrawable implements f_2 {

    /** SpriteDrawable(Sprite). */
    public k(Sprite sprite) {
        super(sprite);
    }
}
