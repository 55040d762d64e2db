// Stand-in for libGDX's obfuscated Button (com.badlogic.gdx.scenes.scene2d.ui.Button): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.ActorColors;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * Button under its obfuscated names. libGDX's draw, act, preferred sizes and setParent reach the members the
 * code overrides. Its style's obfuscated fields are handed to libGDX's (see {@link a_3}).
 */
public class a_2 extends Button implements TableNames {

    /** Button(ButtonStyle) (takes libGDX's own styles too). */
    public a_2(ButtonStyle style) {
        super(a_3.synced(style));
    }

    @Override
    public void setStyle(ButtonStyle style) {
        super.setStyle(a_3.synced(style));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        ActorColors.sync(this);
        a_3.synced(getStyle());
        a(com.badlogic.gdx.graphics.g2d.a_2.of(batch), parentAlpha);
    }

    /** draw(Batch, float). */
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        ActorColors.sync(this);
        a(delta);
    }

    /** act(float). */
    public void a(float delta) {
        super.act(delta);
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

    @Override
    protected void setParent(Group parent) {
        a((com.badlogic.gdx.f.a.e_2) parent);
    }

    /** setParent(Group). */
    protected void a(com.badlogic.gdx.f.a.e_2 parent) {
        super.setParent((Group) parent);
    }

    /** isPressed(). */
    public boolean H() {
        return isPressed();
    }

    /**
     * ButtonStyle under its obfuscated names: the code sets the up drawable as the field a, which this style
     * owns and hands to libGDX's up where the code changed it ({@link #sync()}). It is a TextButtonStyle in
     * libGDX so that its obfuscated subclass (TextButtonStyle, j.a_2) can be handed to libGDX's TextButton as
     * it is; a Button reads only the ButtonStyle part.
     */
    public static class a_3 extends TextButton.TextButtonStyle {
        /** up. */
        public com.badlogic.gdx.f.a.c.f_2 a;
        private com.badlogic.gdx.f.a.c.f_2 syncedA;

        /** ButtonStyle(). */
        public a_3() {
            super();
        }

        /** ButtonStyle(Drawable up, Drawable down, Drawable checked). */
        public a_3(com.badlogic.gdx.f.a.c.f_2 up, com.badlogic.gdx.f.a.c.f_2 down,
                com.badlogic.gdx.f.a.c.f_2 checked) {
            super(up, down, checked, null);
            a = syncedA = up;
        }

        /** The style, with the fields the code changed handed to libGDX when it is one of these. */
        static <T extends ButtonStyle> T synced(T style) {
            if (style instanceof a_3) {
                ((a_3) style).sync();
            }
            return style;
        }

        /** Hands the obfuscated fields the code changed since the last sync to libGDX's fields. */
        protected void sync() {
            if (a != syncedA) {
                up = syncedA = a;
            }
        }
    }
}
