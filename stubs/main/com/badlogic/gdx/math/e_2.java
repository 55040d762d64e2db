// Stand-in for libGDX's obfuscated MathUtils (com.badlogic.gdx.math.MathUtils): hands on to libGDX 1.11.0.
package com.badlogic.gdx.math;

/** MathUtils under its obfuscated member names (MathUtils is final, so this only hands the calls on). */
public final class e_2 {

    private e_2() {
    }

    /** atan2(float y, float x). */
    public static float a(float y, float x) {
        return MathUtils.atan2(y, x);
    }

    /** sinDeg(float). */
    public static float c(float degrees) {
        return MathUtils.sinDeg(degrees);
    }

    /** cosDeg(float). */
    public static float d(float degrees) {
        return MathUtils.cosDeg(degrees);
    }

    /** clamp(float value, float min, float max). */
    public static float a(float value, float min, float max) {
        return MathUtils.clamp(value, min, max);
    }

    /** isPowerOfTwo(int). */
    public static boolean c(int value) {
        return MathUtils.isPowerOfTwo(value);
    }
}
