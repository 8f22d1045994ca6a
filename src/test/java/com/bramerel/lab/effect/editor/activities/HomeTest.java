/*
 * Robolectric tests of the home screen (FirstLoad), saved images, the sticker picker and the ad
 * slots. The png helper writes test images to the cache folder. pick drives photo picking through
 * ShadowActivity by clicking the pick button, checking the request and feeding back a chosen
 * result. Static fields on MainActivity, FirstLoad, SavedImages and ShareImage carry data between
 * screens. Tests clear or set them first, so that an assertion reflects what the screen did.
 */
package com.bramerel.lab.effect.editor.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;

import com.bramerel.lab.effect.editor.R;
import com.bramerel.lab.effect.editor.services.GetServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File png(Activity a, String name, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        // A green image with a 10 px red strip down the left edge and a 10 px blue strip down the
        // right edge.
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < 10; x++) {
                b.setPixel(x, y, Color.RED);
                b.setPixel(w - 1 - x, y, Color.BLUE);
            }
        }
        File f = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static ShadowActivity pick(FirstLoad home, int result, Uri uri) {
        home.findViewById(R.id.btnPickPhoto).performClick();
        idle();
        ShadowActivity s = shadowOf(home);
        // Reads the request the button sent, so the test can check that it asks for any image
        // type.
        ShadowActivity.IntentForResult pick = s.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // Clears the pick request so that getNextStartedActivity later returns only what the
        // result led to.
        s.clearNextStartedActivities();
        // The result is sent back under the same request intent that was started.
        s.receiveResult(pick.intent, result, new Intent().setData(uri));
        idle();
        return s;
    }

    @Test
    public void pickedPhotoIsCroppedToCentreSquareAndOpensEditor() throws Exception {
        FirstLoad home = Robolectric.buildActivity(FirstLoad.class).setup().get();
        // Cleared so that the path read below must have been written by the home screen after this
        // pick.
        MainActivity.CropUri = null;
        ShadowActivity s = pick(home, Activity.RESULT_OK, Uri.fromFile(png(home, "in.png", 60, 40)));
        assertEquals(MainActivity.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
        Bitmap crop;
        try (FileInputStream in = new FileInputStream(MainActivity.CropUri.getPath())) {
            crop = BitmapFactory.decodeStream(in);
        }
        // A 60 x 40 image gives a 40 x 40 centre square, taken from x = 10 to 49. The red strip (x
        // 0 to 9) and the blue strip (x 50 to 59) both fall outside it, so green corners show that
        // the crop was centred.
        assertEquals(40, crop.getWidth());
        assertEquals(40, crop.getHeight());
        assertEquals(Color.GREEN, crop.getPixel(0, 0));
        assertEquals(Color.GREEN, crop.getPixel(39, 39));

        home.findViewById(R.id.btnMyImages).performClick();
        idle();
        assertEquals(SavedImages.class.getName(), s.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadableOrCancelledPickStartsNothing() {
        FirstLoad home = Robolectric.buildActivity(FirstLoad.class).setup().get();
        ShadowActivity s = pick(home, Activity.RESULT_OK, Uri.fromFile(new File(home.getCacheDir(), "missing.png")));
        // A file that cannot be read shows a toast and starts no screen.
        assertEquals("Unable to open this image", ShadowToast.getTextOfLatestToast());
        assertNull(s.getNextStartedActivity());
        // After the reset, any toast seen below must come from the cancelled pick; the assertion
        // shows there is none.
        ShadowToast.reset();
        pick(home, Activity.RESULT_CANCELED, null);
        assertNull(s.getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksOncePerVisitAndSavedImagesReArmsIt() {
        FirstLoad home = Robolectric.buildActivity(FirstLoad.class).setup().get();
        home.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // The first back press only warns and leaves the home screen open.
        assertFalse(home.isFinishing());

        SavedImages saved = Robolectric.buildActivity(SavedImages.class).setup().get();
        saved.onBackPressed();
        assertTrue(saved.isFinishing());
        // Leaving saved images sets IsFirstTime again, so the next back press at home warns before
        // exiting.
        assertTrue(FirstLoad.IsFirstTime);
        ShadowToast.reset();
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        // The second back press in a row closes the home screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void stickerTapHandsPictureBackAndFinishes() throws Exception {
        // Cleared first, so the assertions below show that the tap set them.
        MainActivity.SelectedStickers = null;
        MainActivity.IsPickStickers = false;
        PickStickers pick = Robolectric.buildActivity(PickStickers.class).setup().get();
        idle();
        GridView grid = pick.findViewById(R.id.BindData);
        assertEquals(3, grid.getAdapter().getCount());
        // Cells count from 0 and asset files from 1, so cell 1 is sticker_2.png.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Bitmap expected = BitmapFactory.decodeStream(pick.getAssets().open("stickers/sticker_2.png"));
        // sameAs compares pixels, so the picked drawable must show exactly the asset's image.
        assertTrue(((BitmapDrawable) MainActivity.SelectedStickers).getBitmap().sameAs(expected));
        assertTrue(MainActivity.IsPickStickers);
        assertTrue(pick.isFinishing());
    }

    @Test
    public void adsNeverFill() throws Exception {
        SavedImages saved = Robolectric.buildActivity(SavedImages.class).setup().get();
        File f = png(saved, "saved.png", 40, 40);
        // These static fields are filled in before the share and show screens are built.
        ShareImage.SelectedFile = f;
        SavedImages.AllSavedImages = new ArrayList<>(Collections.singletonList(f));
        SavedImages.SelectedImage = 0;
        Activity share = Robolectric.buildActivity(ShareImage.class).setup().get();
        Activity show = Robolectric.buildActivity(ShowImages.class).setup().get();
        idle();
        for (Activity a : new Activity[]{saved, share, show}) {
            // Each screen's adView container is still empty after the looper has run.
            assertEquals(0, ((ViewGroup) a.findViewById(R.id.adView)).getChildCount());
        }
        GetServices.ShowInterstitialAd(share);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        // Asking for an interstitial shows no dialog and starts no screen.
        assertNull(shadowOf(share).getNextStartedActivity());
    }
}
