// Stand-in for libGDX's obfuscated Scaling (com.badlogic.gdx.utils.Scaling): hands on to libGDX 1.11.0.
package com.badlogic.gdx.utils;

/** Scaling constants under the code's names (Scaling is an enum in 1.9.x, objects in 1.11.0). */
public final class ac {
    /** Scaling.fit. */
    public static final Scaling fit = Scaling.fit;

    private ac() {
    }
}
