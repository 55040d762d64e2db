// Stand-in for libGDX's obfuscated HorizontalGroup (com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;

/** HorizontalGroup under its obfuscated names; libGDX's preferred height reaches the code's override. */
public class d_2 extends HorizontalGroup implements GroupLayoutNames {

    /** HorizontalGroup(). */
    public d_2() {
        super();
    }

    @Override
    public float getPrefHeight() {
        return L();
    }

    /** getPrefHeight(). */
    public float L() {
        return super.getPrefHeight();
    }

    /** space(float). */
    public void i(float spacing) {
        space(spacing);
    }
}
