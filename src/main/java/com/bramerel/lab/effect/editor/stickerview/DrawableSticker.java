/*
 * Wraps a drawable as a sticker. The sticker's box is the drawable's intrinsic size, or 200 px on
 * each side that has no size of its own. The bounds are fixed once here; the sticker's matrix
 * alone then places the drawable on the view.
 */
package com.bramerel.lab.effect.editor.stickerview;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A sticker that draws a drawable at its intrinsic size.
 */
public class DrawableSticker extends Sticker {
    private static final int DEFAULT_SIZE = 200;
    private final Drawable drawable;
    private final int width, height;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // Drawables without an intrinsic size (colours, shapes) report -1.
        width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DEFAULT_SIZE;
        // Each side falls back on its own. A drawable that is 50 wide with no intrinsic height
        // becomes 50 x 200.
        height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DEFAULT_SIZE;
        // Bounds start at the origin, matching the box (0, 0, width, height) that the sticker's
        // matrix maps onto the view.
        drawable.setBounds(0, 0, width, height);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.draw(canvas);
    }
}
