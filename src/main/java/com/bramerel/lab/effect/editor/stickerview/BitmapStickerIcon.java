/*
 * A corner handle for the selected sticker. It reuses DrawableSticker for drawing, recomputing its
 * matrix on every draw so that the drawable sits centred in a filled circle. StickerView writes x,
 * y and radius and then asks hit() whether a touch landed on it. The three touch callbacks are
 * passed to the attached event, and do nothing when none is set.
 */
package com.bramerel.lab.effect.editor.stickerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

/**
 * A round handle drawn at one corner of the selected sticker; touches on it go to its event.
 */
public class BitmapStickerIcon extends DrawableSticker implements StickerIconEvent {
    // The corner: 0 top left, 1 top right, 2 bottom left, 3 bottom right.
    final int gravity;
    /**
     * View coordinates of the circle's centre, written by StickerView before every draw and hit
     * test. The 30 px radius applies until StickerView.setIcons replaces it.
     */
    float x, y, radius = 30;
    private StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        super(drawable);
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    boolean hit(float px, float py) {
        // Points on the circle's edge count as hits.
        return Math.hypot(px - x, py - y) <= radius;
    }

    /** Draws a filled circle at (x, y) and the drawable inside it. */
    void draw(Canvas canvas, Paint paint) {
        canvas.drawCircle(x, y, radius, paint);
        // The drawable's longer side is scaled to 1.4 times the radius, which is 70% of the
        // circle's diameter. For example, radius 30 and a 200 px drawable give a scale of 0.21, so
        // it is 42 px across.
        float scale = radius * 1.4f / Math.max(getWidth(), getHeight());
        matrix.setScale(scale, scale);
        // Shifts the scaled drawable so that its centre lands on (x, y).
        matrix.postTranslate(x - getWidth() * scale / 2, y - getHeight() * scale / 2);
        // Sticker.draw applies the matrix just set, plus a mirror if this handle's flipped flag is
        // on.
        draw(canvas);
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        // With no event attached, the handle still takes the touch away from the sticker but does
        // nothing with it.
        if (iconEvent != null) {
            iconEvent.onActionDown(stickerView, event);
        }
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionMove(stickerView, event);
        }
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionUp(stickerView, event);
        }
    }
}
