/*
 * Removes the selected sticker when the finger lifts from its handle. Down and move do nothing.
 * Removal goes through StickerView, which tells its listener, and it does nothing when no sticker
 * is selected.
 */
package com.bramerel.lab.effect.editor.stickerview;

import android.view.MotionEvent;

/**
 * Removes the selected sticker when its handle is released.
 */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
