/*
 * Shared string keys that name the text to draw and its styling, such as font, size, colours,
 * style flags and alignment, so code that stores a setting and code that reads it spell the key
 * the same way.
 */
package com.veldabex.keys;

public class BundleKeys {
    public static final String TEXT = "text";
    public static final String TEXT_FONT = "text_font";
    public static final String TEXT_SIZE = "text_size";
    /**
     * Font, stroke and plain text colours each have their own key.
     */
    public static final String TEXT_FONT_COLOR = "text_font_color";
    public static final String TEXT_STROKE_COLOR = "text_stroke_color";
    public static final String TEXT_COLOR = "text_color";
    public static final String TEXT_BOLD = "text_bold";
    public static final String TEXT_UNDERLINE = "text_underline";
    public static final String TEXT_ITALIC = "text_italic";
    public static final String TEXT_VERTICAL_ALIGN = "text_vertical_align";
    public static final String TEXT_HORIZONTAL_ALIGN = "text_horizontal_align";
    public static final String TEXT_DRAW = "text_draw";
    public static final String TEXT_SETTINGS = "text_settings";
}
