/*
 * Decides what a sticker handle does while it is touched. StickerView calls down first, then any
 * moves, then up; on a cancel it calls none of them.
 */
package com.bramerel.lab.effect.editor.stickerview;

import android.view.MotionEvent;

/**
 * What a handle of the selected sticker does while it is touched.
 */
public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
