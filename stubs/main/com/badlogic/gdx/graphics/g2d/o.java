// Stand-in for libGDX's obfuscated TextureRegion (com.badlogic.gdx.graphics.g2d.TextureRegion): hands on to libGDX 1.11.0.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** TextureRegion under its obfuscated member names. */
public class o extends TextureRegion {

    /** TextureRegion(Texture). */
    public o(Texture texture) {
        super(texture);
    }

    /** TextureRegion(TextureRegion): the same part of the same texture. */
    public o(TextureRegion region) {
        super(region);
    }

    /** The region itself when it is one of these, else a copy of it. */
    public static o of(TextureRegion region) {
        if (region == null || region instanceof o) {
            return (o) region;
        }
        return new o(region);
    }

    /** getTexture(): the code only asks this of regions it made from its own (obfuscated) textures. */
    public com.badlogic.gdx.graphics.m m() {
        return (com.badlogic.gdx.graphics.m) getTexture();
    }
}
