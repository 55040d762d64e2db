// Stand-in for libGDX's obfuscated ScrollPane (com.badlogic.gdx.scenes.scene2d.ui.ScrollPane): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/** ScrollPane under its obfuscated names; libGDX's preferred sizes reach the code's overrides. */
public class g extends ScrollPane implements GroupLayoutNames {

    /** ScrollPane(Actor). */
    public g(Actor widget) {
        super(widget);
    }

    @Override
    public float getPrefWidth() {
        return K();
    }

    /** getPrefWidth(). */
    public float K() {
        return super.getPrefWidth();
    }

    @Override
    public float getPrefHeight() {
        return L();
    }

    /** getPrefHeight(). */
    public float L() {
        return super.getPrefHeight();
    }

    /** scrollTo(float, float, float, float). */
    public void d(float x, float y, float width, float height) {
        scrollTo(x, y, width, height);
    }

    /** setSmoothScrolling(boolean) (off before a scrollTo, so the pane jumps straight there). */
    public void d(boolean smooth) {
        setSmoothScrolling(smooth);
    }

    /** setScrollY(float) (the scrollTo that always follows sets the final place). */
    public void p(float pixels) {
        setScrollY(pixels);
    }
}
