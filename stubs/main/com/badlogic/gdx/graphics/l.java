// Stand-in for libGDX's obfuscated PixmapIO (com.badlogic.gdx.graphics.PixmapIO): hands on to libGDX 1.11.0.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

/** PixmapIO under its obfuscated member names. */
public class l extends PixmapIO {

    /** writeCIM(FileHandle, Pixmap). */
    public static void a(FileHandle file, Pixmap pixmap) {
        writeCIM(file, pixmap);
    }

    /** readCIM(FileHandle). */
    public static k a(FileHandle file) {
        return k.of(readCIM(file));
    }
}
