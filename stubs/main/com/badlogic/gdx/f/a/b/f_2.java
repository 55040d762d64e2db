// Stand-in for libGDX's obfuscated Label (com.badlogic.gdx.scenes.scene2d.ui.Label): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.f.a.ActorColors;
import com.badlogic.gdx.f.a.ActorNames;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Label under its obfuscated names; libGDX's draw, act and sizes reach the code's overrides. Its style is
 * always an obfuscated LabelStyle ({@link a_2}), whose fields a and b are handed to libGDX before each draw.
 */
public class f_2 extends Label implements ActorNames {

    /** Label(CharSequence, LabelStyle) (a real LabelStyle is copied into an obfuscated one). */
    public f_2(CharSequence text, LabelStyle style) {
        super(text, a_2.of(style));
    }

    /** setStyle(LabelStyle) (a real LabelStyle, as TextButton hands over, is copied into an obfuscated one). */
    @Override
    public void setStyle(LabelStyle style) {
        super.setStyle(a_2.of(style));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        ActorColors.sync(this);
        a(com.badlogic.gdx.graphics.g2d.a_2.of(batch), parentAlpha);
    }

    /** draw(Batch, float). */
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        if (B().sync()) {
            setStyle(getStyle());
        }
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
    public float getMaxWidth() {
        return k_();
    }

    /** getMaxWidth() (SettingsScreen2 caps its option titles with it). */
    public float k_() {
        return super.getMaxWidth();
    }

    /** getStyle(). */
    public a_2 B() {
        return (a_2) getStyle();
    }

    /** setText(CharSequence). */
    public void a(CharSequence text) {
        setText(text);
    }

    /** setFontScale(float). */
    public void i(float fontScale) {
        setFontScale(fontScale);
    }

    /** setAlignment(int). */
    public void e(int alignment) {
        setAlignment(alignment);
    }

    /** setWrap(boolean). */
    public void c(boolean wrap) {
        setWrap(wrap);
    }

    /** setEllipsis(boolean). */
    public void d(boolean ellipsis) {
        setEllipsis(ellipsis);
    }

    /** pack() (Widget). */
    public void H() {
        pack();
    }

    /**
     * validate(). Unresolved in the map: GameScreen's tip label calls it right after setWrap(true). It keeps the
     * size the label got from its text (pack() would shrink a wrapped label to width 0) and lays the text out
     * in it.
     */
    public void c() {
        validate();
    }

    /**
     * LabelStyle under its obfuscated names: the code sets font and fontColor as the fields a and b, which
     * this style owns; {@link #sync()} hands the ones the code changed to libGDX's font and fontColor. The
     * fields take the real types, so the code's obfuscated and real fonts and colours both fit.
     */
    public static class a_2 extends LabelStyle {
        /** font. */
        public BitmapFont a;
        /** fontColor. */
        public Color b;
        private BitmapFont syncedA;
        private Color syncedB;

        /** LabelStyle(). */
        public a_2() {
            super();
        }

        /** LabelStyle(BitmapFont, Color). */
        public a_2(BitmapFont font, Color fontColor) {
            super(font, fontColor);
            a = syncedA = font;
            b = syncedB = fontColor;
        }

        /** LabelStyle(LabelStyle): a copy. */
        public a_2(LabelStyle style) {
            super(synced(style));
            a = syncedA = font;
            b = syncedB = fontColor;
        }

        private static LabelStyle synced(LabelStyle style) {
            if (style instanceof a_2) {
                ((a_2) style).sync();
            }
            return style;
        }

        /** The style itself when it is one of these (synced), else a copy of it. */
        static a_2 of(LabelStyle style) {
            if (style instanceof a_2) {
                ((a_2) style).sync();
                return (a_2) style;
            }
            return new a_2(style);
        }

        /**
         * Makes a, b and font, fontColor agree: a field the code set since the last sync is handed to libGDX,
         * else libGDX's value (TextButton sets its label's fontColor) is copied into it. Returns whether the
         * code changed the font.
         */
        boolean sync() {
            boolean fontChanged = a != syncedA;
            if (fontChanged) {
                font = a;
            } else {
                a = font;
            }
            syncedA = a;
            if (b != syncedB) {
                fontColor = b;
            } else {
                b = fontColor;
            }
            syncedB = b;
            com.badlogic.gdx.graphics.b_2.real(fontColor);
            return fontChanged;
        }
    }
}
