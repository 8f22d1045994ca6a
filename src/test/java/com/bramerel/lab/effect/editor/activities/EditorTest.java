/*
 * Robolectric tests of the editor screen, MainActivity. Before each test an 8 x 6 PNG of one
 * colour is written to the cache folder and handed to the activity through the static CropUri, and
 * then the activity is started. The helpers work the screen as a user would: tap a cell in the
 * first row of BindData, press a mode button, drag a seek bar, or dispatch touches. After each
 * action they run the main looper, and await polls for work that finishes on other threads.
 */
package com.bramerel.lab.effect.editor.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.bramerel.lab.effect.editor.R;
import com.bramerel.lab.effect.editor.filters.FilterHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    File crop;
    MainActivity a;

    @Before
    public void start() throws Exception {
        // Every pixel is rgb(40, 80, 120), so the brightness test can predict exact values.
        Bitmap photo = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 80, 120));
        crop = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(crop)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set before the activity is built, because the activity is started with this photo.
        MainActivity.CropUri = Uri.fromFile(crop);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, for about 5 seconds in all. Each pass runs the main
        // looper so that results posted back to it can land.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // Fails the test if the condition is still false once the polling stops.
        assertTrue(done.getAsBoolean());
    }

    ViewGroup row() {
        // The strip's cells are the children of BindData's first child.
        return (ViewGroup) a.BindData.getChildAt(0);
    }

    void tap(int cell) {
        row().getChildAt(cell).performClick();
        shadowOf(getMainLooper()).idle();
    }

    void press(View button) {
        button.performClick();
        shadowOf(getMainLooper()).idle();
    }

    Bitmap photo() {
        // The photo as the collage view currently shows it. A new Bitmap object means the view's
        // drawable was replaced.
        return ((BitmapDrawable) a.imgCollageView.getDrawable()).getBitmap();
    }

    boolean border(int cell) {
        // A cell counts as highlighted when its divBorder view is visible.
        return row().getChildAt(cell).findViewById(R.id.divBorder).getVisibility() == View.VISIBLE;
    }

    @Test
    public void opensWithPhotoMaskStripAndDeletesCrop() throws Exception {
        assertEquals(8, photo().getWidth());
        assertEquals(6, photo().getHeight());
        assertEquals(3, row().getChildCount());
        // The crop file is gone once the editor has opened.
        assertFalse(crop.exists());
        await(() -> a.imgMask.getDrawable() != null);
    }

    @Test
    public void maskTapSelectsAndMovesHighlight() throws Exception {
        await(() -> a.imgMask.getDrawable() != null);
        Drawable first = a.imgMask.getDrawable();
        tap(2);
        assertEquals(2, MainActivity.SelectedMask);
        assertFalse(border(0));
        assertFalse(border(1));
        assertTrue(border(2));
        // Waits for the mask drawable to change from the first one, which shows that the tap
        // loaded another mask.
        await(() -> a.imgMask.getDrawable() != null && a.imgMask.getDrawable() != first);
    }

    @Test
    public void effectTapReplacesPhotoWithCapture() throws Exception {
        Bitmap before = photo();
        press(a.imgEffectStyle);
        // Effect mode fills the strip with 18 cells, one per filter index that
        // filterHelperBuildsEveryFilter checks.
        assertEquals(18, row().getChildCount());
        tap(3);
        assertEquals(3, MainActivity.SelectedEffect);
        await(() -> photo() != before);
        // The capture is a new bitmap with the same pixels, as the one-colour test photo looks the
        // same after this effect.
        assertTrue(photo().sameAs(before));
    }

    @Test
    public void overlayLoadsClearsAndStartsAtAlpha50() throws Exception {
        // The overlay starts at alpha 50 out of 255, stored as a float.
        assertEquals(50 / 255f, a.imgOverlay.getAlpha(), 1e-6);
        press(a.imgOverlayStyle);
        assertEquals(View.VISIBLE, a.Overlay.getVisibility());
        assertEquals(3, row().getChildCount());
        tap(1);
        // Cell 1 loads an overlay image, possibly off the main thread, hence await; cell 0 then
        // clears it straight away.
        await(() -> a.imgOverlay.getDrawable() != null);
        tap(0);
        assertNull(a.imgOverlay.getDrawable());
    }

    @Test
    public void brightnessBarBrightensAndMinimumKeepsPixels() {
        press(a.imgBrightnessStyle);
        assertEquals(View.VISIBLE, a.Brightness.getVisibility());
        // The brightness bar takes the strip's place.
        assertEquals(View.GONE, a.BindData.getVisibility());
        SeekBar bar = (SeekBar) a.Brightness.getChildAt(0);
        drag(bar, 100);
        // At progress 100 each channel rises by 100: (40, 80, 120) becomes (140, 180, 220).
        assertEquals(Color.rgb(140, 180, 220), drawn().getPixel(0, 0));
        drag(bar, 0);
        // At the minimum the filter leaves every pixel as it was.
        assertTrue(drawn().sameAs(photo()));
    }

    void drag(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // Calls the listener itself with fromUser true, as a finger drag would report. setProgress
        // alone reports the change as not coming from the user.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    Bitmap drawn() {
        // Draws the photo through the collage view's colour filter into a new 8 x 6 bitmap. The
        // test reads what the filter does without depending on view layout.
        Bitmap out = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(a.imgCollageView.getColorFilter());
        new Canvas(out).drawBitmap(photo(), 0, 0, paint);
        return out;
    }

    @Test
    public void dragMovesAndSpreadScalesPhoto() {
        View v = a.imgCollageView;
        touch(v, MotionEvent.ACTION_DOWN, 10, 10);
        touch(v, MotionEvent.ACTION_MOVE, 30, 50);
        // A one-finger drag from (10, 10) to (30, 50) moves the view by (20, 40).
        assertEquals(20, v.getTranslationX(), 1e-3);
        assertEquals(40, v.getTranslationY(), 1e-3);
        touch(v, MotionEvent.ACTION_UP, 30, 50);
        touch(v, MotionEvent.ACTION_DOWN, 50, 50);
        // The pointer index 1 in the action bits says the second finger went down. The fingers are
        // 10 px apart.
        touch(v, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 60, 50);
        touch(v, MotionEvent.ACTION_MOVE, 40, 50, 70, 50);
        // The fingers spread from 10 px to 30 px apart (40 to 70), so the scale is 30 / 10 = 3.
        assertEquals(3, v.getScaleX(), 1e-3);
        assertEquals(3, v.getScaleY(), 1e-3);
    }

    static void touch(View v, int action, float... xy) {
        // The coordinates come in x, y pairs, one pair per pointer, and pointer ids are 0, 1 and
        // so on in order.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // After the coordinates come meta state, button state, x and y precision of 1, and a
        // device id, edge flags, source and flags of 0.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void adCountResetsOnThirdTap() {
        press(a.imgOverlayStyle);
        tap(0);
        tap(0);
        // Two taps in overlay mode count up to 2; the third brings the count back to 0.
        assertEquals(2, MainActivity.AdCount);
        tap(0);
        assertEquals(0, MainActivity.AdCount);
    }

    @Test
    public void highlightFollowsModeSelection() {
        tap(2);
        press(a.imgEffectStyle);
        // The effect strip highlights its own selection, not the mask picked before, and going
        // back to masks highlights cell 2 again. Each mode keeps its own selection.
        assertTrue(border(0));
        assertFalse(border(2));
        press(a.imgMaskStyle);
        assertTrue(border(2));
        assertFalse(border(0));
    }

    @Test
    public void filterHelperBuildsEveryFilter() {
        for (int i = 0; i < 18; i++) {
            // Indices 0 to 17 cover the 18 cells of the effect strip.
            assertNotNull("filter " + i, FilterHelper.getFilter(a, i));
        }
    }
}
