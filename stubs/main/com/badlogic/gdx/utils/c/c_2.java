// Stand-in for libGDX's obfuscated Viewport (com.badlogic.gdx.utils.viewport.Viewport): hands on to libGDX 1.11.0.
package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.utils.viewport.Viewport;

/** Viewport under its obfuscated member names. */
public abstract class c_2 extends Viewport {

    /** setScreenWidth(int). */
    public void a(int screenWidth) {
        setScreenWidth(screenWidth);
    }

    /** setScreenHeight(int). */
    public void b(int screenHeight) {
        setScreenHeight(screenHeight);
    }

    /** update(int screenWidth, int screenHeight, boolean centerCamera). */
    public void a(int screenWidth, int screenHeight, boolean centerCamera) {
        update(screenWidth, screenHeight, centerCamera);
    }
}
