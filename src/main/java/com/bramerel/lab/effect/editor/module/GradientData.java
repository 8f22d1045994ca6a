/*
 * Pairs an int array of gradient values with a selection flag that starts false; the setter keeps
 * the caller's array reference itself.
 */
package com.bramerel.lab.effect.editor.module;

public class GradientData {
    public int[] Gradient;
    public boolean IsSelect = false ;

    public int[] getGradient() {
        return Gradient;
    }

    public void setGradient(int[] gradient) {
        Gradient = gradient;
    }

    public boolean getSelect() {
        return IsSelect;
    }

    public void setSelect(boolean Select) {
        IsSelect = Select;
    }
}
