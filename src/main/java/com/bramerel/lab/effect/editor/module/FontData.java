/*
 * Holds a typeface together with a selection flag that starts false, exposed both as public fields
 * and through getters and setters.
 */
package com.bramerel.lab.effect.editor.module;

import android.graphics.Typeface;

public class FontData {
    public Typeface Font;
    public boolean IsSelect = false;

    public Typeface getFont() {
        return Font;
    }

    public void setFont(Typeface font) {
        Font = font;
    }

    public boolean getSelect() {
        return IsSelect;
    }

    public void setSelect(boolean select) {
        IsSelect = select;
    }
}
