// Stand-in for libGDX's obfuscated BitmapFont (com.badlogic.gdx.graphics.g2d.BitmapFont): hands on to libGDX 1.11.0.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

/** BitmapFont under its obfuscated member names. */
public class b_2 extends BitmapFont {

    /** BitmapFont.BitmapFontData under its obfuscated member names: the font's own data, handed on. */
    public static final class a_2 {
        final BitmapFontData data;

        a_2(BitmapFontData data) {
            this.data = data;
        }

        /** BitmapFontData(FileHandle fontFile, boolean flip). */
        public a_2(com.badlogic.gdx.files.FileHandle fontFile, boolean flip) {
            this(new BitmapFontData(fontFile, flip));
        }

        /** setScale(float scaleX, float scaleY). */
        public void a(float scaleX, float scaleY) {
            data.setScale(scaleX, scaleY);
        }

        /** setScale(float). */
        public void a(float scale) {
            data.setScale(scale);
        }
    }

    /** BitmapFont(BitmapFontData, Array&lt;TextureRegion&gt;, boolean integer): shares the data. */
    public b_2(a_2 data, Array<TextureRegion> pageRegions, boolean integer) {
        super(data.data, pageRegions, integer);
    }

    /** BitmapFont(BitmapFontData, Array&lt;TextureRegion&gt;, boolean integer): shares the data. */
    public b_2(BitmapFontData data, Array<TextureRegion> pageRegions, boolean integer) {
        super(data, pageRegions, integer);
    }

    /** The font itself when it is one of these, else one sharing its data and pages (they stay the given font's). */
    public static b_2 of(BitmapFont font) {
        if (font == null || font instanceof b_2) {
            return (b_2) font;
        }
        b_2 copy = new b_2(font.getData(), font.getRegions(), font.usesIntegerPositions());
        copy.setOwnsTexture(font.ownsTexture());
        copy.setColor(font.getColor());
        return copy;
    }

    /** setColor(Color). */
    public void a(Color color) {
        setColor(com.badlogic.gdx.graphics.b_2.real(color));
    }

    /** setUseIntegerPositions(boolean). */
    public void a(boolean integer) {
        setUseIntegerPositions(integer);
    }

    /** getData(). */
    public a_2 i() {
        return new a_2(getData());
    }

    /** getRegions(). */
    public Array<TextureRegion> e() {
        return getRegions();
    }

    /** dispose(). */
    public void c() {
        dispose();
    }
}
