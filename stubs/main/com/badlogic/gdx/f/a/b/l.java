// Stand-in for libGDX's obfuscated VerticalGroup (com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;

/** VerticalGroup under its obfuscated names; libGDX's preferred height reaches the code's override. */
public class l extends VerticalGroup implements GroupLayoutNames {

    /** VerticalGroup(). */
    public l() {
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

    /**
     * reverse(): the first child goes at the bottom in y-up terms, which is the top of the game's y-down camera (lists
     * read top to bottom).
     */
    public l I() {
        reverse();
        return this;
    }

    /** fill(): the rows take the group's width (the settings menus' rows span it). */
    public l J() {
        fill();
        return this;
    }

    /** space(float). */
    public void i(float spacing) {
        space(spacing);
    }

    /** padTop(float) (the float setters in 1.9.x order: space i, padTop j, padBottom k). */
    public void j(float padTop) {
        padTop(padTop);
    }

    /** padBottom(float). */
    public void k(float padBottom) {
        padBottom(padBottom);
    }

    /** align(int). */
    public void e(int align) {
        align(align);
    }
}
