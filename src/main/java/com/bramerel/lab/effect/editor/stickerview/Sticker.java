/*
 * Base class for anything placed on a StickerView. Subclasses give a size and draw inside their
 * own box. Every mapping to the view uses the one matrix: draw, the corners, the centre, and the
 * reverse mapping in contains. StickerView writes matrix and flipped directly, as they are
 * package-private.
 */
package com.bramerel.lab.effect.editor.stickerview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * Something placed on a StickerView. Its matrix maps its own box (0, 0, width, height) onto the
 * view; a flipped sticker is mirrored about its own centre when drawn.
 */
public abstract class Sticker {
    final Matrix matrix = new Matrix();
    /**
     * Affects drawing only. Corners, centre and hit tests ignore it, since mirroring about the
     * centre leaves the box unchanged.
     */
    boolean flipped;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the content in the sticker's own coordinates. */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        // save and restore keep the matrix and the flip from reaching whatever is drawn after this
        // sticker.
        canvas.save();
        canvas.concat(matrix);
        if (flipped) {
            // Mirrors about the box's vertical centre line, so the content stays within the same
            // box.
            canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
        drawContent(canvas);
        canvas.restore();
    }

    public boolean isFlipped() {
        return flipped;
    }

    /** Corners on the view, as x, y pairs: left top, right top, left bottom, right bottom. */
    public float[] getCorners() {
        // The corner order here matches the border StickerView draws and the handle gravities 0 to
        // 3.
        float[] points = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public PointF getCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one scaled to zero, leaves the sticker
        // impossible to touch.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // Edges count as inside.
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
