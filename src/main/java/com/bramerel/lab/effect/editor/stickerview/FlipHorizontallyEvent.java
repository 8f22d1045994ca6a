/*
 * Mirrors the selected sticker left to right when the finger lifts from its handle, using
 * StickerView.flipCurrentSticker. Down and move do nothing, and nothing happens when no sticker is
 * selected.
 */
package com.bramerel.lab.effect.editor.stickerview;

import android.view.MotionEvent;

/**
 * Mirrors the selected sticker left to right when its handle is released.
 */
public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker();
    }
}
