// Stand-in for libGDX's obfuscated Pixmap (com.badlogic.gdx.graphics.Pixmap): hands on to libGDX 1.11.0.
package com.badlogic.gdx.graphics;

/** Pixmap under its obfuscated member names. */
public class k extends Pixmap {

    /** Pixmap(int width, int height, Format). */
    public k(int width, int height, Format format) {
        super(width, height, format);
    }

    /** The pixmap itself when it is one of these, else a copy of its pixels (the given one is disposed). */
    public static k of(Pixmap pixmap) {
        if (pixmap == null || pixmap instanceof k) {
            return (k) pixmap;
        }
        k copy = new k(pixmap.getWidth(), pixmap.getHeight(), pixmap.getFormat());
        copy.setBlending(Blending.None);
        copy.drawPixmap(pixmap, 0, 0);
        copy.setBlending(pixmap.getBlending());
        pixmap.dispose();
        return copy;
    }

    /** dispose(). */
    public void c() {
        dispose();
    }
}
