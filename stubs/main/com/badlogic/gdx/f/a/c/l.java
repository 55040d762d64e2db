// Stand-in for libGDX's obfuscated TextureRegionDrawable (com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.c;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/** TextureRegionDrawable under its obfuscated names (the drawable of an Image made from a region). */
public class l extends TextureRegionDrawable implements f_2 {

    /** TextureRegionDrawable(TextureRegion). */
    public l(TextureRegion region) {
        super(region);
    }

    /** getRegion(). */
    public com.badlogic.gdx.graphics.g2d.o h() {
        return com.badlogic.gdx.graphics.g2d.o.of(getRegion());
    }
}
