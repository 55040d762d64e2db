// Stand-in for libGDX's obfuscated FreeTypeFontGenerator (com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator): hands on to libGDX 1.11.0.
package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/** FreeTypeFontGenerator under its obfuscated member names; its fonts are obfuscated BitmapFonts (g2d.b_2). */
public class a_2 extends FreeTypeFontGenerator {

    /**
     * FreeTypeFontGenerator.FreeTypeFontParameter. The code sets its fields under their obfuscated
     * (1.9.x declaration-order) names; they start at the real defaults and are copied to the real
     * fields when a font is generated.
     */
    public static class b_2 extends FreeTypeFontParameter {
        /** size. */
        public int a;
        /** borderWidth. */
        public float g;
        /** borderColor. */
        public Color h;
        /** shadowOffsetY. */
        public int l;
        /** shadowColor. */
        public Color m_2;
        /** characters. */
        public String p;
        /** flip. */
        public boolean s;
        /** genMipMaps. */
        public boolean t;
        /** minFilter. */
        public Texture.TextureFilter u;
        /** magFilter. */
        public Texture.TextureFilter v;

        /** FreeTypeFontParameter(). */
        public b_2() {
            super();
            a = size;
            g = borderWidth;
            h = borderColor;
            l = shadowOffsetY;
            m_2 = shadowColor;
            p = characters;
            s = flip;
            t = genMipMaps;
            u = minFilter;
            v = magFilter;
        }

        void handOn() {
            size = a;
            borderWidth = g;
            borderColor = com.badlogic.gdx.graphics.b_2.real(h);
            shadowOffsetY = l;
            shadowColor = com.badlogic.gdx.graphics.b_2.real(m_2);
            characters = p;
            flip = s;
            genMipMaps = t;
            minFilter = u;
            magFilter = v;
        }
    }

    /** FreeTypeFontGenerator(FileHandle). */
    public a_2(FileHandle fontFile) {
        super(com.badlogic.gdx.c.a_2.real(fontFile));
    }

    /** generateFont(FreeTypeFontParameter). */
    public com.badlogic.gdx.graphics.g2d.b_2 a(FreeTypeFontParameter parameter) {
        if (parameter instanceof b_2) {
            ((b_2) parameter).handOn();
        }
        return (com.badlogic.gdx.graphics.g2d.b_2) generateFont(parameter);
    }

    /** dispose(). */
    public void c() {
        dispose();
    }

    @Override
    protected BitmapFont newBitmapFont(BitmapFont.BitmapFontData data, Array<TextureRegion> pageRegions,
            boolean integer) {
        return new com.badlogic.gdx.graphics.g2d.b_2(data, pageRegions, integer);
    }
}
