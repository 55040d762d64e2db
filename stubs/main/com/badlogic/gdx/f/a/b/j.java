// Stand-in for libGDX's obfuscated TextButton (com.badlogic.gdx.scenes.scene2d.ui.TextButton): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.ActorColors;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * TextButton under its obfuscated names. libGDX's draw, act, preferred sizes and setDisabled reach the members
 * the code overrides; its label is the Label stand-in, so V() hands it back under that type.
 */
public class j extends TextButton implements TableNames {

    /** TextButton(String, TextButtonStyle) (takes libGDX's own styles too). */
    public j(String text, TextButtonStyle style) {
        super(text, com.badlogic.gdx.f.a.b.a_2.a_3.synced(style));
    }

    @Override
    protected Label newLabel(String text, Label.LabelStyle style) {
        return new f_2(text, style);
    }

    @Override
    public void setStyle(ButtonStyle style) {
        super.setStyle(com.badlogic.gdx.f.a.b.a_2.a_3.synced(style));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        ActorColors.sync(this);
        com.badlogic.gdx.f.a.b.a_2.a_3.synced(getStyle());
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

    /** isPressed(). */
    public boolean H() {
        return isPressed();
    }

    /** isDisabled(). */
    public boolean J() {
        return isDisabled();
    }

    @Override
    public void setDisabled(boolean disabled) {
        e(disabled);
    }

    /** setDisabled(boolean). */
    public void e(boolean disabled) {
        super.setDisabled(disabled);
    }

    /** getLabel(). */
    public f_2 V() {
        return (f_2) getLabel();
    }

    /**
     * TextButtonStyle under its obfuscated names: font, fontColor and downFontColor are the fields m, n and o
     * (after ButtonStyle's twelve fields a..l of libGDX 1.9.x), owned here and handed to libGDX's fields where
     * the code changed them. They take the real types, so obfuscated and real fonts and colours both fit.
     */
    public static class a_2 extends com.badlogic.gdx.f.a.b.a_2.a_3 {
        /** font. */
        public BitmapFont m;
        /** fontColor. */
        public Color n;
        /** downFontColor. */
        public Color o;
        private BitmapFont syncedM;
        private Color syncedN;
        private Color syncedO;

        /** TextButtonStyle(). */
        public a_2() {
            super();
        }

        @Override
        protected void sync() {
            super.sync();
            if (m != syncedM) {
                font = syncedM = m;
            }
            if (n != syncedN) {
                fontColor = syncedN = n;
            }
            if (o != syncedO) {
                downFontColor = syncedO = o;
            }
            com.badlogic.gdx.graphics.b_2.real(fontColor);
            com.badlogic.gdx.graphics.b_2.real(downFontColor);
        }
    }
}
