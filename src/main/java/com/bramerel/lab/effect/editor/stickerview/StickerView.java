/*
 * A frame layout that draws stickers above its children and lets the user select, drag, scale,
 * rotate, flip and remove them. The stickers list sets both drawing order and hit order: the last
 * one is on top. A touch-down on a handle or a sticker is claimed in onInterceptTouchEvent.
 * onTouchEvent then records the state at touch-down and either hands the gesture to the pressed
 * handle's event or drags the sticker once the finger passes the touch slop. Handle positions are
 * recomputed from the selected sticker's corners before each draw and each hit test. Taps reach
 * the listener through a GestureDetector.
 */
package com.bramerel.lab.effect.editor.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout that draws stickers over its children. The selected sticker shows a border and
 * the handles; touches on a sticker or a handle are taken here, all others reach the children.
 */
public class StickerView extends FrameLayout {

    /**
     * Told about each change after it happens. The listener may be null, so every caller checks it
     * first. Click and double tap are checked inside tappedSticker.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    /**
     * Held back to front. dispatchDraw walks it forward and findSticker walks it backward, so the
     * one drawn last is found first.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * The list passed to setIcons is kept as given, so later changes to it show up here.
     */
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    /**
     * Null means nothing is selected; then no border or handles are drawn and no handle can be
     * hit.
     */
    private Sticker currentSticker;
    /**
     * The handle pressed in the current gesture. While it is set, moves and the release go to it
     * instead of dragging. It is cleared on release and on cancel.
     */
    private BitmapStickerIcon currentIcon;
    private OnStickerOperationListener listener;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final int touchSlop;
    private final float density;
    /**
     * hideHandles is true only while createBitmap draws. dragged becomes true once a gesture
     * passes the slop and is reset at each touch-down.
     */
    private boolean hideHandles, dragged;

    // State at touch down: drags and the zoom handle work from these.
    private final Matrix downMatrix = new Matrix();
    /**
     * The selected sticker's centre in view coordinates at touch-down. The zoom handle scales and
     * rotates about this point.
     */
    private PointF downCenter = new PointF();
    private float downX, downY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to pixels: the border is 2 dp wide and the handles have a 15 dp radius.
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(2 * density);
        iconPaint.setColor(Color.argb(160, 0, 0, 0));
        // Fed every event that reaches onTouchEvent. tappedSticker returns null when there is no
        // listener, so both callbacks can call it without a null check.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // GestureDetector confirms a single tap only after the double-tap timeout, so a
                // double tap reports onStickerDoubleTapped and not a click as well.
                Sticker sticker = tappedSticker(e);
                if (sticker != null) {
                    listener.onStickerClicked(sticker);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Sticker sticker = tappedSticker(e);
                if (sticker != null) {
                    listener.onStickerDoubleTapped(sticker);
                }
                return true;
            }
        });
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        for (BitmapStickerIcon icon : icons) {
            // Overrides the handle's default radius. At density 2 a handle is 30 px across its
            // radius.
            icon.radius = 15 * density;
        }
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return listener;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /**
     * Adds the sticker and selects it. Both callers pass position 1, the centre: the sticker is
     * centred and scaled to fit half the view, once the view has a size.
     */
    public void addSticker(Sticker sticker, int position) {
        // Before layout the view is 0 x 0, so the sticker keeps its own matrix, which is the
        // identity for a new one.
        if (getWidth() > 0 && getHeight() > 0) {
            // For a 1000 x 800 view and a 200 x 200 sticker, the scale is min(500/200, 400/200) =
            // 2 and the offset is ((1000-400)/2, (800-400)/2) = (300, 200).
            float scale = Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight());
            sticker.matrix.setScale(scale, scale);
            sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2, (getHeight() - sticker.getHeight() * scale) / 2);
        }
        stickers.add(sticker);
        currentSticker = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /** Puts the sticker in the place of the selected one, fitted into its box, and selects it. */
    public boolean replace(Sticker sticker) {
        if (currentSticker == null || sticker == null) {
            return false;
        }
        Sticker old = currentSticker;
        // The fit is worked out in the old sticker's own box. An old 200 x 100 and a new 100 x 100
        // give min(2, 1) = 1.
        float scale = Math.min((float) old.getWidth() / sticker.getWidth(), (float) old.getHeight() / sticker.getHeight());
        Matrix matrix = new Matrix(old.matrix);
        // The pre operations apply in the sticker's own space before the old matrix. The new
        // sticker is centred in the old box (here shifted 50 across) and then takes on the old
        // box's position, rotation and scale.
        matrix.preTranslate((old.getWidth() - sticker.getWidth() * scale) / 2, (old.getHeight() - sticker.getHeight() * scale) / 2);
        matrix.preScale(scale, scale);
        sticker.matrix.set(matrix);
        sticker.flipped = old.flipped;
        // Keeps the old sticker's place in the stacking order. Unlike the other changes, replace
        // does not tell the listener.
        stickers.set(stickers.indexOf(old), sticker);
        currentSticker = sticker;
        invalidate();
        return true;
    }

    public boolean remove(Sticker sticker) {
        // Returns false, with nothing changed and no callback, when the sticker is not held here.
        if (!stickers.remove(sticker)) {
            return false;
        }
        if (currentSticker == sticker) {
            currentSticker = null;
        }
        if (listener != null) {
            listener.onStickerDeleted(sticker);
        }
        invalidate();
        return true;
    }

    public boolean removeCurrentSticker() {
        // Short-circuits to false when nothing is selected.
        return currentSticker != null && remove(currentSticker);
    }

    public void flipCurrentSticker() {
        if (currentSticker == null) {
            return;
        }
        currentSticker.flipped = !currentSticker.flipped;
        if (listener != null) {
            listener.onStickerFlipped(currentSticker);
        }
        invalidate();
    }

    /**
     * Scales the selected sticker about its centre by how much farther the touch is from it than
     * at touch down, and turns it by the change of the touch's angle.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        // downX, downY and downCenter come from the touch-down that started on the zoom handle. A
        // touch-down exactly on the centre gives distance 0, which would divide by zero below.
        float downDistance = (float) Math.hypot(downX - downCenter.x, downY - downCenter.y);
        if (currentSticker == null || downDistance == 0) {
            return;
        }
        float dx = event.getX() - downCenter.x, dy = event.getY() - downCenter.y;
        // Kept above zero, or the sticker would vanish and could not be touched again.
        float scale = Math.max(0.1f, (float) Math.hypot(dx, dy) / downDistance);
        // Both angles are measured in view coordinates, where y points down. Positive degrees turn
        // the sticker clockwise on screen, which is the same direction postRotate uses.
        float degrees = (float) Math.toDegrees(Math.atan2(dy, dx) - Math.atan2(downY - downCenter.y, downX - downCenter.x));
        // Starting again from the touch-down matrix on every move means successive moves do not
        // compound.
        currentSticker.matrix.set(downMatrix);
        currentSticker.matrix.postScale(scale, scale, downCenter.x, downCenter.y);
        currentSticker.matrix.postRotate(degrees, downCenter.x, downCenter.y);
        invalidate();
    }

    /** The view, its children and the stickers, without border and handles. */
    public Bitmap createBitmap() {
        // The view must have a size by now; Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        hideHandles = true;
        try {
            // The finally block restores the handles even if drawing throws. dispatchDraw reads
            // hideHandles during this draw.
            draw(new Canvas(bitmap));
        } finally {
            hideHandles = false;
        }
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the stickers appear above them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker == null || hideHandles) {
            return;
        }
        // The corners come back in the order left top, right top, left bottom, right bottom.
        float[] c = placeIcons();
        // drawLines takes one pair of points per segment, so each corner appears twice. The path
        // runs left top, right top, right bottom, left bottom and back to left top.
        canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, borderPaint);
        for (BitmapStickerIcon icon : icons) {
            icon.draw(canvas, iconPaint);
        }
    }

    /** Moves each handle to its corner of the selected sticker; returns the corners. */
    private float[] placeIcons() {
        float[] corners = currentSticker.getCorners();
        for (BitmapStickerIcon icon : icons) {
            // The gravity must be 0 to 3. It picks a corner's x, y pair; for example, gravity 3
            // reads indices 6 and 7, the right-bottom corner.
            icon.x = corners[icon.gravity * 2];
            icon.y = corners[icon.gravity * 2 + 1];
        }
        return corners;
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (currentSticker != null) {
            // Placement is recomputed here so that hit tests work even before the first draw after
            // a change. Where handles overlap, the first one in the list wins.
            placeIcons();
            for (BitmapStickerIcon icon : icons) {
                if (icon.hit(x, y)) {
                    return icon;
                }
            }
        }
        return null;
    }

    /** The topmost sticker under the point. */
    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /** The selected sticker if a tap landed on it and not on one of its handles. */
    private Sticker tappedSticker(MotionEvent e) {
        // A tap on a handle is not reported as a click on the sticker. Only the selected sticker
        // counts, and the touch-down has just selected the sticker under the finger.
        if (listener == null || findIcon(e.getX(), e.getY()) != null) {
            return null;
        }
        Sticker sticker = findSticker(e.getX(), e.getY());
        return sticker == currentSticker ? sticker : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the touch-down decides. Once this method returns true, the framework sends the rest
        // of the gesture to onTouchEvent.
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Handles are checked first because they reach outside the sticker's box.
        if (findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null) {
            return true;
        }
        // A touch on no sticker goes on to the children and clears the selection.
        if (currentSticker != null) {
            currentSticker = null;
            invalidate();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                dragged = false;
                currentIcon = findIcon(x, y);
                // A handle press keeps the current selection. Any other touch selects the sticker
                // under the finger, or clears the selection when there is none.
                if (currentIcon == null) {
                    currentSticker = findSticker(x, y);
                    invalidate();
                    if (currentSticker == null) {
                        // Returning false on a touch-down means this view receives none of the
                        // gesture's later events.
                        return false;
                    }
                    if (listener != null) {
                        listener.onStickerTouchedDown(currentSticker);
                    }
                }
                // currentSticker is never null here: either a sticker was just found, or a handle
                // was hit, and findIcon only finds one while a sticker is selected.
                downMatrix.set(currentSticker.matrix);
                downCenter = currentSticker.getCenter();
                if (currentIcon != null) {
                    currentIcon.onActionDown(this, event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.onActionMove(this, event);
                } else if (currentSticker != null && (dragged || Math.hypot(x - downX, y - downY) > touchSlop)) {
                    dragged = true;
                    currentSticker.matrix.set(downMatrix);
                    currentSticker.matrix.postTranslate(x - downX, y - downY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.onActionUp(this, event);
                } else if (dragged && currentSticker != null && listener != null) {
                    listener.onStickerDragFinished(currentSticker);
                }
                currentIcon = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                currentIcon = null;
                return true;
        }
        // Other actions, such as a second finger going down or up, are consumed without any
        // effect.
        return true;
    }
}
