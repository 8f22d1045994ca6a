/*
 * A sticker that draws one line of text, 64 px high before any matrix scaling and black unless
 * recoloured. Width and height are measured from the paint on each call, so the box always follows
 * the paint. setTextColor returns the sticker itself so that calls can be chained.
 */
package com.bramerel.lab.effect.editor.stickerview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

/**
 * A sticker that draws one line of text; its size follows the text.
 */
public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final String text;

    public TextSticker(String text) {
        this.text = text;
        paint.setTextSize(64);
        paint.setColor(Color.BLACK);
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    public int getTextColor() {
        return paint.getColor();
    }

    @Override
    public int getWidth() {
        // The width is rounded up to whole pixels and kept at least 1, so an empty string still
        // has a size that the fit in StickerView.addSticker can divide by.
        return Math.max(1, (int) Math.ceil(paint.measureText(text)));
    }

    @Override
    public int getHeight() {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // The ascent is negative, so this sum is the full height from the top of the font to its
        // lowest descent.
        return Math.max(1, metrics.descent - metrics.ascent);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // Putting the baseline at minus the ascent places the top of the font at y 0, the top of
        // the sticker's box.
        canvas.drawText(text, 0, -paint.getFontMetricsInt().ascent, paint);
    }
}
