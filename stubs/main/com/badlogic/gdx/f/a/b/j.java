// Stand-in for libGDX's obfuscated TextButton (com.badlogic.gdx.scenes.scene2d.ui.TextButton): hands on to libGDX 1.11.0.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.utils.Align;

/**
 * TextButton under its obfuscated names. As in libGDX it is a Button, here the Button stand-in (a_2), so the code's
 * casts to a_2 hold; what libGDX's TextButton adds (its label, its style, the label's font colour per state) is done
 * here as TextButton 1.11.0 does it. Its label is the Label stand-in, so V() hands it back under that type.
 */
public class j extends com.badlogic.gdx.f.a.b.a_2 {
    private Label label;
    private TextButtonStyle style;

    /** TextButton(String, TextButtonStyle) (takes libGDX's own styles too). */
    public j(String text, TextButtonStyle style) {
        super(com.badlogic.gdx.f.a.b.a_2.a_3.synced(style));
        label = newLabel(text, new Label.LabelStyle(style.font, style.fontColor));
        label.setAlignment(Align.center);
        add(label).expand().fill();
        setSize(getPrefWidth(), getPrefHeight());
    }

    protected Label newLabel(String text, Label.LabelStyle style) {
        return new f_2(text, style);
    }

    @Override
    public void setStyle(ButtonStyle style) {
        if (!(style instanceof TextButtonStyle)) throw new IllegalArgumentException("style must be a TextButtonStyle.");
        this.style = (TextButtonStyle) style;
        super.setStyle(style);
        if (label != null) {
            Label.LabelStyle labelStyle = label.getStyle();
            labelStyle.font = this.style.font;
            labelStyle.fontColor = this.style.fontColor;
            label.setStyle(labelStyle);
        }
    }

    @Override
    public TextButtonStyle getStyle() {
        return style;
    }

    /** The font colour for the button's state, as TextButton picks it. */
    protected Color getFontColor() {
        if (isDisabled() && style.disabledFontColor != null) return style.disabledFontColor;
        if (isPressed()) {
            if (isChecked() && style.checkedDownFontColor != null) return style.checkedDownFontColor;
            if (style.downFontColor != null) return style.downFontColor;
        }
        if (isOver()) {
            if (isChecked()) {
                if (style.checkedOverFontColor != null) return style.checkedOverFontColor;
            } else {
                if (style.overFontColor != null) return style.overFontColor;
            }
        }
        boolean focused = hasKeyboardFocus();
        if (isChecked()) {
            if (focused && style.checkedFocusedFontColor != null) return style.checkedFocusedFontColor;
            if (style.checkedFontColor != null) return style.checkedFontColor;
            if (isOver() && style.overFontColor != null) return style.overFontColor;
        }
        if (focused && style.focusedFontColor != null) return style.focusedFontColor;
        return style.fontColor;
    }

    /** draw(Batch, float). */
    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
        label.getStyle().fontColor = getFontColor();
        super.a(batch, parentAlpha);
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
    public Label getLabel() {
        return label;
    }

    /** getLabel(). */
    public f_2 V() {
        return (f_2) label;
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
