// Stand-in for libGDX's obfuscated Sprite (com.badlogic.gdx.graphics.g2d.Sprite): hands on to libGDX 1.11.0.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** Sprite under its obfuscated member names (its TextureRegion members too: Sprite was named first). */
public class l extends Sprite {

    /** Sprite(). */
    public l() {
        super();
    }

    /** Sprite(Texture). */
    public l(Texture texture) {
        super(texture);
    }

    /** Sprite(TextureRegion). */
    public l(TextureRegion region) {
        super(region);
    }

    /** Sprite(Sprite). */
    public l(Sprite sprite) {
        super(sprite);
    }

    /** getWidth(). */
    public float d() {
        return getWidth();
    }

    /** getHeight(). */
    public float e() {
        return getHeight();
    }

    /** getOriginX(). */
    public float f() {
        return getOriginX();
    }

    /** getOriginY(). */
    public float g() {
        return getOriginY();
    }

    /** getScaleX(). */
    public float h() {
        return getScaleX();
    }

    /** getScaleY(). */
    public float i() {
        return getScaleY();
    }

    /** setOrigin(float, float). */
    public void c(float originX, float originY) {
        setOrigin(originX, originY);
    }

    /** setSize(float, float). */
    public void a(float width, float height) {
        setSize(width, height);
    }

    /** flip(boolean x, boolean y). */
    public void a(boolean x, boolean y) {
        flip(x, y);
    }

    /** setRegionWidth(int) (TextureRegion; keeps a flip, so the whole texture stays shown). */
    public void a(int width) {
        setRegionWidth(width);
    }

    /** setRegionHeight(int) (TextureRegion; keeps a flip). */
    public void b(int height) {
        setRegionHeight(height);
    }

    /** getTexture() (TextureRegion). */
    public Texture m() {
        return getTexture();
    }

    /** getRegionX() (TextureRegion). */
    public int r() {
        return getRegionX();
    }

    /** getRegionY() (TextureRegion). */
    public int s() {
        return getRegionY();
    }

    /** getRegionWidth() (TextureRegion). */
    public int t() {
        return getRegionWidth();
    }

    /** getRegionHeight() (TextureRegion). */
    public int u() {
        return getRegionHeight();
    }
}
