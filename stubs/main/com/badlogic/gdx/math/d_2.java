// Stand-in for libGDX's obfuscated Interpolation (com.badlogic.gdx.math.Interpolation): hands on to libGDX 1.11.0.
package com.badlogic.gdx.math;

/**
 * Interpolation under its obfuscated names. The field letters follow the 1.9.6-1.9.8 declaration order;
 * each hands on to the real interpolation of that name.
 */
public class d_2 extends Interpolation {
    /** Interpolation.linear. */
    public static final d_2 a = new d_2(Interpolation.linear);
    /** Interpolation.smooth. */
    public static final d_2 b = new d_2(Interpolation.smooth);
    /** Interpolation.pow2. */
    public static final d_2 f = new d_2(Interpolation.pow2);
    /** Interpolation.pow2Out. */
    public static final d_2 h = new d_2(Interpolation.pow2Out);
    /** Interpolation.sineIn. */
    public static final d_2 w = new d_2(Interpolation.sineIn);
    /** Interpolation.sineOut. */
    public static final d_2 x = new d_2(Interpolation.sineOut);
    /** Interpolation.circle. */
    public static final d_2 E = new d_2(Interpolation.circle);
    /** Interpolation.circleIn. */
    public static final d_2 F = new d_2(Interpolation.circleIn);
    /** Interpolation.circleOut. */
    public static final d_2 G = new d_2(Interpolation.circleOut);

    private final Interpolation real;

    private d_2(Interpolation real) {
        this.real = real;
    }

    @Override
    public float apply(float alpha) {
        return real.apply(alpha);
    }

    /** apply(float start, float end, float alpha). */
    public float a(float start, float end, float alpha) {
        return apply(start, end, alpha);
    }
}
