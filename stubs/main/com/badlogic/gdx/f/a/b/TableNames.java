// Helper for the scene2d stand-ins: libGDX's Table members under their obfuscated names (com.badlogic.gdx.scenes.scene2d.ui.Table), handed on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/** The Table members the code calls, shared by the Table stand-in (i) and the buttons (a_2, j), which are Tables. */
public interface TableNames extends GroupLayoutNames {

    private Table table() {
        return (Table) this;
    }

    /** add(): an empty cell. */
    default c O() {
        return new c(table().add());
    }

    /** row(). */
    default c P() {
        return new c(table().row());
    }

    /** add(Actor). */
    default c d(Actor actor) {
        return new c(table().add(actor));
    }

    /** align(int). */
    default void e(int align) {
        table().align(align);
    }

    /** padLeft(float). */
    default void i(float padLeft) {
        table().padLeft(padLeft);
    }

    /** padBottom(float) (Table's pad setters in 1.9.x order: pad, padTop, padLeft i, padBottom j, padRight k). */
    default void j(float padBottom) {
        table().padBottom(padBottom);
    }

    /** padRight(float). */
    default void k(float padRight) {
        table().padRight(padRight);
    }

    /** getPadLeft(). */
    default float S() {
        return table().getPadLeft();
    }
}
