/*
 * Robolectric tests, run with native graphics, for the share screen, the saved-images grid and the
 * paging viewer. Helpers write small single-colour PNGs into the app-named folder on external
 * storage with chosen modification times, start activities and drain the main looper so posted
 * work has run before each assertion. ShareImage takes its file from the static SelectedFile,
 * which share sets just before launch. Results are read back from shadows: started intents, the
 * latest dialog, toast or popup, and the system wallpaper bitmap.
 */
package com.bramerel.lab.effect.editor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerel.lab.effect.editor.R;
import com.bramerel.lab.effect.editor.services.GetServices;
import com.bramerel.lab.effect.editor.services.PhotoFullPopupWindow;
import com.bramerel.lab.effect.editor.services.SaveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes an 8x8 PNG filled with one colour and stamps its modification time. The tests use
     * 1000 and 2000 so the order is fixed: the grid shows the newest file first, so b.png at 2000
     * sits at position 0 and a.png at 1000 at position 1.
     */
    private File save(String name, int color, long time) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        // The result is ignored because the folder already exists on every call after the first.
        dir.mkdirs();
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set after the stream is closed, so the write itself cannot overwrite the chosen time.
        f.setLastModified(time);
        return f;
    }

    /**
     * Runs everything queued on the main looper, so callbacks posted by the code under test have
     * finished before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() drives the activity to resumed and visible; the extra idle flushes work posted
     * during those lifecycle steps.
     */
    private <T extends Activity> T start(Class<T> cls) {
        T a = Robolectric.buildActivity(cls, new Intent(app, cls)).setup().get();
        idle();
        return a;
    }

    private ShareImage share(File f) {
        // Must be assigned before start, because ShareImage reads the field while it is being
        // created; passing null exercises the finishing path.
        ShareImage.SelectedFile = f;
        return start(ShareImage.class);
    }

    /**
     * Registers a bare PackageInfo so a lookup of that package name succeeds; uninstalled targets
     * stay unknown.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void assertSends(Intent sent, File f, String pkg) {
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        // For the chooser's inner intent the expected package is null, meaning no target app is
        // pinned.
        assertEquals(pkg, sent.getPackage());
        assertEquals(Uri.fromFile(f), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private void assertPopupOpensOn(View image) {
        image.performClick();
        idle();
        assertTrue(shadowOf(app).getLatestPopupWindow() instanceof PhotoFullPopupWindow);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks the next activity
     * that was started.
     */
    private static void assertWentHome(Activity a) {
        assertEquals(FirstLoad.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    private void assertBackGoesStraightHome(ShareImage a) {
        // Holding the previous dialog and checking that it is still the latest proves back built
        // no new prompt.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        a.onBackPressed();
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertWentHome(a);
    }

    /**
     * Clicks the ImageView used as the save item's action view, then returns pixel (0,0) of the
     * system wallpaper as an ARGB int for comparison with Color constants.
     */
    private int wallpaperSetBy(Activity a) {
        ((ImageView) shadowOf(a).getOptionsMenu().findItem(R.id.action_save).getActionView()).performClick();
        return shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0);
    }

    @Test
    public void shareImageShowsTheFileWithPopupAndWallpaper() throws Exception {
        ShareImage a = share(save("a.png", Color.RED, 1000));
        ImageView image = a.findViewById(R.id.imgShareImage);
        // Starts at 0, which is transparent and never equals Color.RED, so the loop runs at least
        // once.
        int pixel = 0;
        // The image loads off the main thread. Each round sleeps 10 ms and drains the looper, for
        // at most 300 rounds (about 3 s), until the drawable is a bitmap whose first pixel is red.
        for (int i = 0; i < 300 && pixel != Color.RED; i++) {
            idle();
            Thread.sleep(10);
            if (image.getDrawable() instanceof BitmapDrawable)
                pixel = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
        }
        assertEquals(Color.RED, pixel);
        assertPopupOpensOn(image);
        assertEquals(Color.RED, wallpaperSetBy(a));
    }

    @Test
    public void wallpaperKeepsTheCurrentOneForAVideo() throws Exception {
        File picture = save("a.png", Color.RED, 1000);
        File video = new File(picture.getParentFile(), "b.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        }
        // A later time than the picture's 1000 makes the video the newest, so openViewerAt(0)
        // opens the video.
        video.setLastModified(2000);
        // The first share sets the red wallpaper. The video share and the viewer on the video must
        // leave that red wallpaper in place.
        assertEquals(Color.RED, wallpaperSetBy(share(picture)));
        assertEquals(Color.RED, wallpaperSetBy(share(video)));
        assertEquals(Color.RED, wallpaperSetBy(openViewerAt(0)));
    }

    @Test
    public void eachTargetSendsTheFileToItsInstalledApp() throws Exception {
        File f = save("a.png", Color.RED, 1000);
        ShareImage a = share(f);
        // ids and pkgs are parallel arrays: the button at ids[i] must send to pkgs[i].
        int[] ids = {R.id.imgWhatsApp, R.id.imgFacebook, R.id.imgFBMessenger, R.id.imgInstagram,
                R.id.imgTwitter, R.id.imgGooglePlus, R.id.imgHike};
        String[] pkgs = {"com.whatsapp", "com.facebook.katana", "com.facebook.orca", "com.instagram.android",
                "com.twitter.android", "com.google.android.apps.plus", "com.bsb.hike"};
        for (int i = 0; i < ids.length; i++) {
            // Each package is installed just before its own button is clicked, so every target
            // finds its app.
            install(pkgs[i]);
            a.findViewById(ids[i]).performClick();
            assertSends(shadowOf(a).getNextStartedActivity(), f, pkgs[i]);
        }
        // The catch-all button wraps the send intent in a chooser instead of naming a package.
        a.findViewById(R.id.imgShareOther).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSends((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT), f, null);
    }

    @Test
    public void aTargetThatIsNotInstalledOnlyToasts() throws Exception {
        ShareImage a = share(save("a.png", Color.RED, 1000));
        a.findViewById(R.id.imgInstagram).performClick();
        assertEquals("Instagram is not installed", ShadowToast.getTextOfLatestToast());
        // Nothing is installed here, so the click only shows the toast and starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void backPromptsOnceThenGoesHome() throws Exception {
        ShareImage a = share(save("a.png", Color.RED, 1000));
        // The first back shows the prompt and keeps the activity; the second back, with the prompt
        // open, goes home.
        a.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertWentHome(a);
    }

    @Test
    public void okOpensTheMarketAndStopsThePrompt() throws Exception {
        File f = save("a.png", Color.RED, 1000);
        ShareImage a = share(f);
        a.onBackPressed();
        // The positive button clears the first-open flag and opens the store page for this
        // package. A fresh share screen then skips the prompt on back.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(SaveData.getAppFistTimeOpen(app));
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        assertBackGoesStraightHome(share(f));
    }

    @Test
    public void laterSkipsThePromptUntilTomorrow() throws Exception {
        File f = save("a.png", Color.RED, 1000);
        share(f).onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        // The expected value comes from the same helper with the same arguments, so the stored
        // date must match whatever it returns for an offset of 1 in dd/MM/yyyy.
        assertEquals(GetServices.DayIncrement("dd/MM/yyyy", "", 1), SaveData.getLastLaunchDatePic(app));
        assertBackGoesStraightHome(share(f));
    }

    @Test
    public void shareImageWithoutAFileFinishes() {
        assertTrue(share(null).isFinishing());
    }

    @Test
    public void savedImagesShowsTheFilesOrTheEmptyView() throws Exception {
        // This start runs before any file is saved, so the grid is empty and the empty label
        // shows.
        assertEquals(View.VISIBLE, start(SavedImages.class).findViewById(R.id.lblEmpty).getVisibility());
        save("a.png", Color.RED, 1000);
        save("b.png", Color.BLUE, 2000);
        SavedImages a = start(SavedImages.class);
        assertEquals(2, ((GridView) a.findViewById(R.id.BindData)).getCount());
        assertEquals(View.GONE, a.findViewById(R.id.lblEmpty).getVisibility());
    }

    @Test
    public void savedImagesCellShareStartsAChooser() throws Exception {
        File f = save("a.png", Color.RED, 1000);
        SavedImages a = start(SavedImages.class);
        ((GridView) a.findViewById(R.id.BindData)).getChildAt(0).findViewById(R.id.btnShare).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.fromFile(f), stream);
        // Reading the stream through the content resolver proves the Uri points at the saved PNG;
        // its decoded width is 8, as written by save.
        try (java.io.InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertEquals(8, android.graphics.BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void savedImagesDeletesOnlyAfterYesAndReloads() throws Exception {
        File old = save("a.png", Color.RED, 1000);
        File last = save("b.png", Color.BLUE, 2000);
        SavedImages a = start(SavedImages.class);
        GridView grid = a.findViewById(R.id.BindData);
        // The negative button goes first and must delete nothing; only the positive press removes
        // the file and reloads the grid to one cell.
        for (int which : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            grid.getChildAt(1).findViewById(R.id.btnDelete).performClick();
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
            idle();
        }
        assertFalse(old.exists());
        assertTrue(last.exists());
        assertEquals(1, grid.getCount());
    }

    /**
     * Taps the logo of the cell at position, then builds ShowImages from the intent SavedImages
     * started, so the viewer gets the same extras a real launch would.
     */
    private ShowImages openViewerAt(int position) throws Exception {
        SavedImages saved = start(SavedImages.class);
        ((GridView) saved.findViewById(R.id.BindData)).getChildAt(position).findViewById(R.id.imgAppLogo).performClick();
        ShowImages a = Robolectric.buildActivity(ShowImages.class, shadowOf(saved).getNextStartedActivity()).setup().get();
        idle();
        return a;
    }

    @Test
    public void viewerOpensAtTheTappedPageAndFollowsThePage() throws Exception {
        // Blue b.png at 2000 takes page 0; red a.png at 1000 takes page 1, which is the page
        // opened.
        File first = save("b.png", Color.BLUE, 2000);
        save("a.png", Color.RED, 1000);
        ShowImages a = openViewerAt(1);
        assertEquals(Color.RED, wallpaperSetBy(a));
        ViewPager pager = a.findViewById(R.id.viewPager);
        LinearLayout dots = a.findViewById(R.id.divIndicator);
        // The indicator dot for the current page uses this colour; the other dots use a different
        // one.
        int dark = app.getColor(R.color.colorPrimaryDark);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, dots.getChildCount());
        assertEquals(dark, ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        // smoothScroll false switches pages at once; idle then delivers the page-change callback
        // that recolours the dots.
        pager.setCurrentItem(0, false);
        idle();
        assertEquals(dark, ((TextView) dots.getChildAt(0)).getCurrentTextColor());
        assertNotEquals(dark, ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        install("com.whatsapp");
        a.findViewById(R.id.imgWhatsApp).performClick();
        // After the switch, sharing, wallpaper and popup all follow page 0, the blue b.png.
        assertSends(shadowOf(a).getNextStartedActivity(), first, "com.whatsapp");
        assertEquals(Color.BLUE, wallpaperSetBy(a));
        assertPopupOpensOn(pager.getChildAt(0).findViewById(R.id.imgData));
    }
}
