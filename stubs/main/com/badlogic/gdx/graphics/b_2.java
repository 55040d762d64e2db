// Stand-in for libGDX's obfuscated Color (com.badlogic.gdx.graphics.Color): hands on to libGDX 1.11.0.
package com.badlogic.gdx.graphics;

/**
 * The code reads and writes r,g,b,a as the fields I,J,K,L. A field can't be an alias, so this colour owns
 * I,J,K,L next to the real r,g,b,a and {@link #sync()} makes them agree: a field the code wrote since the
 * last sync wins, else the real fields (or the mirrored colour) are copied into I,J,K,L. Every obfuscated
 * member syncs; stand-ins that hand a colour to libGDX call {@link #real(Color)} first.
 * A colour made by {@link #mirror(Color)} mirrors a real colour owned by libGDX (an actor's, a renderer's),
 * so writes to its I,J,K,L reach that colour at the next sync.
 */
public class b_2 extends Color {
    /** Color.BLACK (1.9.x static order CLEAR a, BLACK b, WHITE c; map by name, 1.11.0 reordered them). */
    public static final b_2 b = new b_2(0f, 0f, 0f, 1f);
    /** Color.WHITE. */
    public static final b_2 c = new b_2(1f, 1f, 1f, 1f);

    /** r, g, b, a under the code's names. */
    public float I, J, K, L;
    private float sI, sJ, sK, sL;
    private Color target;

    /** Color(float r, float g, float b, float a). */
    public b_2(float r, float g, float b, float a) {
        super(r, g, b, a);
        pull(this);
    }

    /** Color(Color). */
    public b_2(Color color) {
        super(real(color));
        pull(this);
    }

    /** Color(int rgba8888). */
    public b_2(int rgba8888) {
        super(rgba8888);
        pull(this);
    }

    /** A colour whose I,J,K,L mirror the given real colour (kept by its owner and synced before use). */
    public static b_2 mirror(Color target) {
        b_2 view = new b_2(target);
        view.target = target;
        return view;
    }

    /** Syncs the colour if it is one of these, so its real r,g,b,a are current; returns it. */
    public static Color real(Color color) {
        if (color instanceof b_2) {
            ((b_2) color).sync();
        }
        return color;
    }

    /** Makes I,J,K,L, r,g,b,a and the mirrored colour agree; a field the code wrote since the last sync wins. */
    public b_2 sync() {
        if (I != sI || J != sJ || K != sK || L != sL) {
            push();
        } else {
            pull(target != null ? target : this);
        }
        return this;
    }

    /** Copies the mirrored colour (or r,g,b,a) into I,J,K,L, dropping writes not yet synced. */
    public b_2 refresh() {
        pull(target != null ? target : this);
        return this;
    }

    private void pull(Color from) {
        I = from.r;
        J = from.g;
        K = ((Color) from).b;
        L = from.a;
        push();
    }

    private void push() {
        Color self = this;
        self.r = I;
        self.g = J;
        self.b = K;
        self.a = L;
        if (target != null) {
            target.r = I;
            target.g = J;
            target.b = K;
            target.a = L;
        }
        sI = I;
        sJ = J;
        sK = K;
        sL = L;
    }

    /** Color mul(float). */
    public b_2 a(float value) {
        sync();
        super.mul(value);
        pull(this);
        return this;
    }

    /** Color add(float r, float g, float b, float a). */
    public b_2 b(float r, float g, float b, float a) {
        sync();
        super.add(r, g, b, a);
        pull(this);
        return this;
    }

    /** Color mul(float r, float g, float b, float a) (scales the colour; TitleWidget dims its bar with it). */
    public b_2 c(float r, float g, float b, float a) {
        sync();
        super.mul(r, g, b, a);
        pull(this);
        return this;
    }

    /** Color cpy(): a new, unmirrored colour. */
    public b_2 d() {
        sync();
        return new b_2(this);
    }
}
