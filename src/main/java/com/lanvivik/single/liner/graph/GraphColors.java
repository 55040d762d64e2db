package com.lanvivik.single.liner.graph;

import com.badlogic.gdx.graphics.Color;

/**
 * Shared color constants. Every field is public, non-final and mutable, so changing a channel in
 * place changes it for every holder, such as the label style in Edge.
 */
public class GraphColors {
    /**
     * Float colors scale 0-255 channel values to 0-1. For example, 166 / 255f is about 0.651.
     */
    public static Color TEAL = new Color(
            0 / 255f,
            166 / 255f,
            177 / 255f,
            1f);

    /**
     * Holds the same channels as TEAL.
     */
    public static Color TEAL_ALT = new Color(
            0 / 255f,
            166 / 255f,
            177 / 255f,
            1f);

    public static Color WHITE = new Color(
            255 / 255f,
            255 / 255f,
            255 / 255f,
            1f);

    public static Color LIGHT_GRAY = new Color(
            207 / 255f,
            213 / 255f,
            214 / 255f,
            1f);

    public static Color LOCKED_EDGE = new Color(
            168 / 255f,
            70 / 255f,
            160 / 255f,
            1f);

    /**
     * Int colors are RGBA8888. The last byte is alpha, and FF means fully opaque.
     */
    public static Color CURSOR = new Color(0xB3A5EFFF);

    public static Color WHITE_SOLID = new Color(0xFFFFFFFF);

    /**
     * Holds the same channels as LOCKED_EDGE.
     */
    public static Color VERTEX = new Color(
            168 / 255f,
            70 / 255f,
            160 / 255f,
            1f);

    public static Color YELLOW = new Color(
            230 / 255f,
            185 / 255f,
            40 / 255f,
            1f);

    public static Color TRANSPARENT_DARK = new Color(0x8F8E94FF);

    public static Color WHITE_OVERLAY = new Color(
            255 / 255f,
            255 / 255f,
            255 / 255f,
            1f);

    public static Color TRANSPARENT_WHITE = new Color(0x7D1E00FF);

    public static Color WHITE_OPAQUE = new Color(0xFFFFFFFF);

    public static Color WHITE_CLEAR = new Color(
            255 / 255f,
            255 / 255f,
            255 / 255f,
            1f);

    public static Color SILVER = new Color(
            200 / 255f,
            200 / 255f,
            200 / 255f,
            1f);

    public static Color SLATE = new Color(
            170 / 255f,
            178 / 255f,
            189 / 255f,
            1f);

    public static Color GRAY = new Color(
            135 / 255f,
            141 / 255f,
            150 / 255f,
            1f);

    public static Color TRANSPARENT_RED_DIM = new Color(0xBDC3C7FF);

    public static Color TRANSPARENT_GREEN = new Color(0x5D6066FF);

    public static Color TRANSPARENT_PINK = new Color(0xCCD1D9FF);

    public static Color TRANSPARENT_ORANGE = new Color(0xA9B0BBFF);

    public static Color TRANSPARENT_MINT = new Color(0x636C77FF);

    public static Color TEXT_COLOR = new Color(0x424852FF);

    public static Color BACKGROUND = new Color(0xEFEFF4FF);

    /**
     * This is the only int color with alpha below FF. 0xF0 gives 240/255, about 0.94.
     */
    public static Color lineColor = new Color(0xC8C7CCF0);

    public static Color WHITE_BRIGHT = new Color(0xFFFFFFFF);

    public static Color DARK_GRAY_ALT = new Color(0x8F8E94FF);

    public static Color BASE_LIGHT_GRAY = new Color(0xCCD1D9FF);

    public static Color TRANSPARENT_RED_ALT = new Color(0xBDC3C7FF);

    /**
     * Eleven entries, so valid indices are 0 to 10. Indices 8 and 9 hold the same color.
     */
    public static Color[] PALETTE = new Color[] {
            new Color(0x27AE60FF),
            new Color(0x1ABC9CFF),
            new Color(0x3BAFDAFF),
            new Color(0x4A88DAFF),
            new Color(0x5065A1FF),
            new Color(0x8664DAFF),
            new Color(0x9B59B6FF),
            new Color(0xD95459FF),
            new Color(0xE9573FFF),
            new Color(0xE9573FFF),
            new Color(0xF2AB22FF)
    };

    /**
     * Thirteen entries, so valid indices are 0 to 12. Indices 8 and 9 hold the same color.
     */
    public static Color[] PALETTE_ALT = new Color[] {
            new Color(0x3BAFDAFF),
            new Color(0x4A88DAFF),
            new Color(0x5065A1FF),
            new Color(0x745EC5FF),
            new Color(0x8664DAFF),
            new Color(0x9B59B6FF),
            new Color(0xD44079FF),
            new Color(0xD95459FF),
            new Color(0xE9573FFF),
            new Color(0xE9573FFF),
            new Color(0xF2AB22FF),
            new Color(0x27AE60FF),
            new Color(0x1ABC9CFF)
    };

    /**
     * Row separators, the same object as lineColor.
     */
    public static Color MENU_BUTTON_BORDER = lineColor;

    /**
     * Open lesson edges in HelpScreen: the grey LIGHT_GRAY is reset to when a level starts.
     */
    public static Color edgeColor = new Color(0xCCD1D9FF);

    public static Color DARK_GRAY = new Color(0x8F8E94FF);

    /**
     * Pressed state of dark text buttons, and the tint the pressed button gets.
     */
    public static Color TEXT_DOWN_COLOR = new Color(0x878D96FF);

    /**
     * Text on filled buttons, white when up and light grey while pressed. The same values tint
     * the button itself, so an up button keeps its own colours.
     */
    public static Color BUTTON_UP_COLOR = new Color(0xFFFFFFFF);
    public static Color BUTTON_DOWN_COLOR = new Color(0xC8C8C8FF);
    public static Color BUTTON_TEXT = new Color(0xFFFFFFFF);
    public static Color BUTTON_TEXT_DOWN = new Color(0xC8C8C8FF);
    public static Color YES_BUTTON_FONT = new Color(0xFFFFFFFF);
    public static Color YES_BUTTON_FONT_DOWN = new Color(0xC8C8C8FF);
    public static Color buttonTextColor = new Color(0xFFFFFFFF);
    public static Color buttonTextPressedColor = new Color(0xC8C8C8FF);
    public static Color RATE_TEXT = new Color(0xFFFFFFFF);
    public static Color RATE_TEXT_PRESSED = new Color(0xC8C8C8FF);

    /**
     * Plain text buttons on a white panel: grey when up, lighter grey while pressed.
     */
    public static Color SELECT_UP_COLOR = new Color(0x878D96FF);
    public static Color SELECT_DOWN_COLOR = new Color(0xAAB2BDFF);
    public static Color CANCEL_TEXT = new Color(0x878D96FF);
    public static Color CANCEL_TEXT_DOWN = new Color(0xAAB2BDFF);
    public static Color NO_BUTTON_FONT = new Color(0x878D96FF);
    public static Color NO_BUTTON_FONT_DOWN = new Color(0xAAB2BDFF);
    public static Color secondaryTextColor = new Color(0x878D96FF);
    public static Color secondaryTextPressedColor = new Color(0xAAB2BDFF);
    public static Color LATER_TEXT = new Color(0x878D96FF);
    public static Color LATER_TEXT_PRESSED = new Color(0xAAB2BDFF);

    /**
     * White title text on the TEAL settings bar.
     */
    public static Color BACK_BUTTON_FONT = new Color(0xFFFFFFFF);

    /**
     * Dark row text and white panel fill of the settings lists.
     */
    public static Color textColor = new Color(0x424852FF);
    public static Color MENU_BUTTON_FONT = new Color(0x424852FF);
    public static Color panelColor = new Color(0xFFFFFFFF);

    /**
     * Level number on a tile, and the badge tint of a tile that is not selected.
     */
    public static Color LABEL = new Color(0x424852FF);
    public static Color UNSELECTED = new Color(0xBDC3C7FF);

    /**
     * Calendar text: an open unsolved day, a day still to come, and the weekday names.
     */
    public static Color DAY_UNSOLVED = new Color(0x424852FF);
    public static Color DAY_FUTURE = new Color(0xBDC3C7FF);
    public static Color WEEKDAY_LABEL = new Color(0x878D96FF);
}
