/*
 * Robolectric tests, run with native graphics, for the sticker editor: placing, selecting,
 * dragging, flipping, zooming and deleting stickers, saving the canvas and the back-button dialog.
 * setUp writes a blue 8x8 PNG to a temporary folder, points the static CropUri at it and clears
 * the static pick flags before building MainActivity, which reads those statics. Stickers are fed
 * in through static fields plus a pause/resume cycle, and touches are synthetic MotionEvents sent
 * to the StickerView. Saving finishes off the main thread, so awaitShare polls for the started
 * share screen.
 */
package com.bramerel.lab.effect.editor.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.bramerel.lab.effect.editor.R;
import com.bramerel.lab.effect.editor.stickerview.Sticker;
import com.bramerel.lab.effect.editor.stickerview.StickerView;
import com.bramerel.lab.effect.editor.stickerview.TextSticker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerSaveTest {
    /**
     * The rule deletes the folder and crop.png after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Kept so later steps can drive the lifecycle again, which is how picked stickers are
     * delivered.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private StickerView view;

    @Before
    public void setUp() throws Exception {
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // A blue background lets a saved pixel be told apart from the green sticker.
        photo.eraseColor(Color.BLUE);
        File file = tmp.newFile("crop.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity.CropUri = Uri.fromFile(file);
        // These statics can keep values left by another test, so each is reset before the activity
        // reads it.
        MainActivity.IsPickStickers = false;
        MainActivity.IsPickText = false;
        ShareImage.SelectedFile = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        view = activity.findViewById(R.id.sticker_view);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the green drawable and the pick flag, then cycles pause/resume so the resume path adds
     * it. The added sticker becomes the current one, which is returned.
     */
    private Sticker pick() {
        MainActivity.SelectedStickers = new ColorDrawable(Color.GREEN);
        MainActivity.IsPickStickers = true;
        controller.pause().resume();
        idle();
        return view.getCurrentSticker();
    }

    private void touch(int action, float x, float y) {
        // A single-pointer event with down time and event time both set to now and meta state 0;
        // it is recycled after dispatch.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * Down, one move to the midpoint, one move to the end, then up. For example, (100,100) to
     * (140,130) passes through (120,115).
     */
    private void drag(float x, float y, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
        idle();
    }

    private void tap(float x, float y) {
        // A tap is a zero-length drag, so it sends down, two moves that stay put, and up.
        drag(x, y, x, y);
    }

    private Intent awaitShare() throws InterruptedException {
        Intent started = null;
        // Polls for up to 500 rounds of 10 ms (about 5 s). The sleep gives the background save
        // time to run, and idle runs its posted callback. Returns null if nothing started.
        for (int i = 0; i < 500 && started == null; i++) {
            Thread.sleep(10);
            idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void pickedStickerIsCentredSelectedAddedOnceAndDragged() {
        Sticker sticker = pick();
        PointF c = sticker.getCenter();
        // The new sticker is centred within 1 px, and the static drawable is cleared once it is
        // used.
        assertEquals(view.getWidth() / 2f, c.x, 1);
        assertEquals(view.getHeight() / 2f, c.y, 1);
        assertNull(MainActivity.SelectedStickers);

        // A second pause/resume with the field already null must not add another sticker.
        controller.pause().resume();
        idle();
        assertSame(sticker, view.getCurrentSticker());

        // A drag of (+40, +30) from the centre must move the centre by the same amount.
        drag(c.x, c.y, c.x + 40, c.y + 30);
        assertEquals(c.x + 40, sticker.getCenter().x, 1);
        assertEquals(c.y + 30, sticker.getCenter().y, 1);
    }

    @Test
    public void tappedTextStickerTurnsRed() {
        TextSticker text = new TextSticker("Hi");
        view.addSticker(text, 1);
        // A tap at (1,1), away from the sticker, leaves nothing selected.
        tap(1, 1);
        assertNull(view.getCurrentSticker());
        PointF c = text.getCenter();
        tap(c.x, c.y);
        // Advances the looper clock 10 ms past the double-tap timeout before selection and colour
        // are checked, so the tap is treated as a single tap.
        shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getDoubleTapTimeout() + 10, TimeUnit.MILLISECONDS);
        assertSame(text, view.getCurrentSticker());
        assertEquals(Color.RED, text.getTextColor());
    }

    @Test
    public void cornerHandlesFlipZoomAndDelete() {
        Sticker sticker = pick();
        // Corners come as x,y pairs: p[0..1] is the delete handle, p[2..3] the flip handle,
        // p[6..7] the zoom handle; width is taken along the bottom edge, p[6] - p[4].
        float[] p = sticker.getCorners();
        tap(p[2], p[3]);
        assertTrue(sticker.isFlipped());

        PointF c = sticker.getCenter();
        float width = p[6] - p[4];
        // The drag ends 1.5 times as far from the centre as the handle, so the width must grow 1.5
        // times about a fixed centre, for example from 100 to 150 within 2 px.
        drag(p[6], p[7], c.x + (p[6] - c.x) * 1.5f, c.y + (p[7] - c.y) * 1.5f);
        p = sticker.getCorners();
        assertEquals(width * 1.5f, p[6] - p[4], 2);
        assertEquals(c.x, sticker.getCenter().x, 1);

        tap(p[0], p[1]);
        assertNull(view.getCurrentSticker());
        // After the delete handle, tapping where the sticker was still selects nothing, which
        // shows it was removed.
        tap(c.x, c.y);
        assertNull(view.getCurrentSticker());
    }

    @Test
    public void saveMenuWritesStickerImageAndOpensShare() throws Exception {
        Sticker sticker = pick();
        shadowOf(activity).clickMenuItem(R.id.action_save);
        Intent share = awaitShare();
        assertEquals(ShareImage.class.getName(), share.getComponent().getClassName());
        // The flags must be exactly new-task plus clear-task, with no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, share.getFlags());

        String app = activity.getString(R.string.app_name);
        File saved = ShareImage.SelectedFile;
        assertEquals(new File(Environment.getExternalStorageDirectory(), app), saved.getParentFile());
        // The name starts with the app name, spaces turned to underscores, then today's date as
        // dd_MM_yyyy.
        assertTrue(saved.getName().startsWith(app.replace(" ", "_") + "_" + new SimpleDateFormat("dd_MM_yyyy").format(new Date())));
        assertTrue(saved.getName().endsWith(".png"));

        Bitmap image;
        try (FileInputStream in = new FileInputStream(saved)) {
            image = BitmapFactory.decodeStream(in);
        }
        assertEquals(view.getWidth(), image.getWidth());
        assertEquals(view.getHeight(), image.getHeight());
        PointF c = sticker.getCenter();
        // The saved image has the view's size, the sticker centre is green, and a point 3 px
        // outside the first corner still shows the blue photo.
        assertEquals(Color.GREEN, image.getPixel((int) c.x, (int) c.y));
        float[] p = sticker.getCorners();
        assertEquals(Color.BLUE, image.getPixel((int) p[0] - 3, (int) p[1] - 3));
    }

    @Test
    public void backDialogNoKeepsExitFinishesSaveSaves() throws Exception {
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save your image!", ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString());
        // The positive button only closes the dialog and keeps the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The neutral button saves and opens the share screen with a file that exists; the
        // negative button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals(ShareImage.class.getName(), awaitShare().getComponent().getClassName());
        assertTrue(ShareImage.SelectedFile.exists());

        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
