package com.bramerel.lab.effect.editor.services;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.bramerel.lab.effect.editor.R;
import com.bramerel.lab.effect.editor.module.FontData;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * Static helpers shared by the activities: images, assets, animations, dialogs, dates, ads and
 * sharing.
 */
public class GetServices {
    static final String ASSET_PREFIX = "file:///android_asset/";

    static ProgressDialog progressDialog;

    /**
     * Null when the uri cannot be opened or decoded.
     */
    public static Bitmap GetUriToBitmap(Uri uri, Context context) {
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 255 leaves the image as it is; each step above it adds one to every colour channel.
     */
    public static void SetBrightness(ImageView imageView, int value) {
        float b = value - 255;
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{
                1, 0, 0, 0, b,
                0, 1, 0, 0, b,
                0, 0, 1, 0, b,
                0, 0, 0, 1, 0}));
    }

    public static Animation ButtonPress(Context context) {
        Animation animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    public static void NewIntent(Context context, Class<?> activity) {
        context.startActivity(new Intent(context, activity));
    }

    public static boolean VisibilityCheck(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static void VisibleAnimation(View view, Context context) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
        view.setVisibility(View.VISIBLE);
    }

    public static void GoneAnimation(View view, Context context) {
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_out));
        view.setVisibility(View.GONE);
    }

    /**
     * Sorted by name, so folders whose files match by name (grid_mask and mask) match by position.
     */
    static String[] ListAssets(Context context, String folder) {
        try {
            String[] files = context.getAssets().list(folder);
            Arrays.sort(files);
            return files;
        } catch (IOException e) {
            e.printStackTrace();
            return new String[0];
        }
    }

    public static ArrayList<String> ListAssetFiles(Context context, String folder) {
        ArrayList<String> list = new ArrayList<>();
        for (String file : ListAssets(context, folder)) {
            list.add(ASSET_PREFIX + folder + "/" + file);
        }
        return list;
    }

    public static ArrayList<FontData> ListAssetFontFiles(Context context, String folder) {
        ArrayList<FontData> list = new ArrayList<>();
        for (String file : ListAssets(context, folder)) {
            FontData fontData = new FontData();
            fontData.setFont(Typeface.createFromAsset(context.getAssets(), folder + "/" + file));
            list.add(fontData);
        }
        return list;
    }

    public static Bitmap DrawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Colour drawables have no intrinsic size (-1); a bitmap needs at least 1 x 1.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void showProgressDialog(Context context) {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Safe from any thread and when nothing is shown; the dismiss runs on the main thread.
     */
    public static void hideProgressDialog() {
        final ProgressDialog dialog = progressDialog;
        progressDialog = null;
        if (dialog == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    public static void ShowToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Like ShowToast, but may be called from a background thread.
     */
    public static void ShowMessage(final Context context, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ShowToast(context, message);
            }
        });
    }

    /**
     * The files in the folder that MainActivity.SaveImage writes to, newest first.
     */
    public static ArrayList<File> GetSavedImages(Context context) {
        ArrayList<File> list = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name)).listFiles();
        if (files != null) {
            list.addAll(Arrays.asList(files));
            Collections.sort(list, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
        }
        return list;
    }

    /**
     * The second argument is not read; every caller passes "".
     */
    public static String GetTodayDate(String pattern, String date) {
        return DayIncrement(pattern, date, 0);
    }

    public static String DayIncrement(String pattern, String date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    public static void BannerAD(Context context, AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void ShowInterstitialAd(Context context) {
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.loadAd(new AdRequest.Builder().build());
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public static void shareOnWhatsApp(Context context, Uri uri, File file, boolean isVideo) {
        share(context, "com.whatsapp", "WhatsApp", uri, isVideo);
    }

    public static void shareOnFacebook(Context context, Uri uri, boolean isVideo) {
        share(context, "com.facebook.katana", "Facebook", uri, isVideo);
    }

    public static void shareOnFBMessenger(Context context, Uri uri, boolean isVideo) {
        share(context, "com.facebook.orca", "Messenger", uri, isVideo);
    }

    public static void shareOnInstagram(Context context, Uri uri, File file, boolean isVideo) {
        share(context, "com.instagram.android", "Instagram", uri, isVideo);
    }

    public static void shareOnTwitter(Context context, Uri uri, File file, boolean isVideo) {
        share(context, "com.twitter.android", "Twitter", uri, isVideo);
    }

    public static void shareOnGooglePlus(Context context, Uri uri, boolean isVideo) {
        share(context, "com.google.android.apps.plus", "Google+", uri, isVideo);
    }

    public static void shareOnHike(Context context, Uri uri, boolean isVideo) {
        share(context, "com.bsb.hike", "Hike", uri, isVideo);
    }

    public static void shareOthers(Context context, Uri uri, boolean isVideo) {
        share(context, null, null, uri, isVideo);
    }

    /**
     * Sends the uri to the given package, or through the chooser when the package is null.
     */
    static void share(Context context, String packageName, String appName, Uri uri, boolean isVideo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(isVideo ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (packageName == null) {
            context.startActivity(Intent.createChooser(intent, "Share via"));
            return;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ShowToast(context, appName + " is not installed");
            return;
        }
        intent.setPackage(packageName);
        context.startActivity(intent);
    }
}
