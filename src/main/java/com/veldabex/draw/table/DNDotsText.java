/*
 * Fixed small "..." label that a table cell draws in place of text that does not fit.
 */
package com.veldabex.draw.table;

import com.veldabex.draw.DNText;

public class DNDotsText extends DNText {

    public DNDotsText() {
        setText("...");
        setFontSize(6);
    }

}
