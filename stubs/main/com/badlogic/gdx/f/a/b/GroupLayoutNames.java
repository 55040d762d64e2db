// Helper for the scene2d stand-ins: libGDX's WidgetGroup members under their obfuscated names (com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup), handed on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

/**
 * The WidgetGroup members the code calls, shared by the stand-ins that are WidgetGroups in libGDX (n, i, a_2,
 * j, d_2, l, g); each extends its own real class, so they share this interface. The preferred sizes K() and
 * L(), which the code overrides, are declared by each class.
 */
public interface GroupLayoutNames extends com.badlogic.gdx.f.a.e_2 {

    private WidgetGroup widgetGroup() {
        return (WidgetGroup) this;
    }

    /** pack(). */
    default void W() {
        widgetGroup().pack();
    }

    /** layout() (called before reading children's places, as for a ScrollPane's scrollTo). */
    default void j_() {
        widgetGroup().layout();
    }

    /** setFillParent(boolean) (CalendarWidget's grid fills the widget, then aligns its cells to the bottom). */
    default void f(boolean fillParent) {
        widgetGroup().setFillParent(fillParent);
    }
}
