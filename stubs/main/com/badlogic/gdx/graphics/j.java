// Stand-in for libGDX's obfuscated OrthographicCamera (com.badlogic.gdx.graphics.OrthographicCamera): hands on to libGDX 1.11.0.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;

/** OrthographicCamera under its obfuscated member names. */
public class j extends OrthographicCamera {
    /** combined (the same matrix object, which update() fills in place). */
    public final Matrix4 f = combined;

    /** OrthographicCamera(). */
    public j() {
        super();
    }

    /** setToOrtho(boolean yDown, float viewportWidth, float viewportHeight). */
    public void a(boolean yDown, float viewportWidth, float viewportHeight) {
        setToOrtho(yDown, viewportWidth, viewportHeight);
    }

    /** update(). */
    public void a() {
        update();
    }
}
