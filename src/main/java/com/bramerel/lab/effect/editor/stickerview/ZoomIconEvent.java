/*
 * Scales and rotates the selected sticker while its handle is dragged. Each move asks StickerView
 * to work from the state it recorded at touch-down, and the release tells the listener that
 * zooming has finished. Nothing is done at touch-down, because StickerView has already recorded
 * that state.
 */
package com.bramerel.lab.effect.editor.stickerview;

import android.view.MotionEvent;

/**
 * Dragging this handle scales and rotates the selected sticker about its centre.
 */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        Sticker sticker = stickerView.getCurrentSticker();
        StickerView.OnStickerOperationListener listener = stickerView.getOnStickerOperationListener();
        if (sticker != null && listener != null) {
            listener.onStickerZoomFinished(sticker);
        }
    }
}
