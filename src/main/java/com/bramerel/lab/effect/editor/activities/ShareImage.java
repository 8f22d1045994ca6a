/*
 * Shows one file handed over through the static SelectedFile, with a row of share icons, a
 * wallpaper action in the toolbar and a rating prompt on the way back. The caller must set
 * SelectedFile before this screen starts; when it is null, onCreate closes the screen at once.
 * onCreate records today's date as the last launch date. onBackPressed compares that date with
 * today to decide whether to show the rating dialog, at most once per visit, guarded by
 * IsFirstTime. Each share icon passes the same file URI and an .mp4 check to a GetServices helper.
 */
package com.bramerel.lab.effect.editor.activities;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bramerel.lab.effect.editor.R;
import com.bramerel.lab.effect.editor.services.GetServices;
import com.bramerel.lab.effect.editor.services.PhotoFullPopupWindow;
import com.bramerel.lab.effect.editor.services.SaveData;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShareImage extends AppCompatActivity implements View.OnClickListener {
    /**
     * Only read here. The caller sets it before opening this screen.
     */
    static public File SelectedFile; //Selected File
    /**
     * Lets only the first back press of a visit reach the rating prompt. Both onCreate and
     * FirstLoad reset it to true.
     */
    static boolean IsFirstTime = true;
    Context context;
    Toolbar toolbar;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_image);
        context = this;
        IsFirstTime = true;
        GetServices.BannerAD(context, this.findViewById(R.id.adView));
        //==============================================//
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //==============================================//
        if (SelectedFile == null) {
            finish();
        } else {
            FirstLoad();
            //===================================================//
            // A date moved to tomorrow by "Later" stays, so today's visits skip the prompt.
            if (!SaveData.getLastLaunchDatePic(context).equals(GetServices.DayIncrement("dd/MM/yyyy", "", 1)))
                SaveData.setLastLaunchDatePic(context, GetServices.GetTodayDate("dd/MM/yyyy", ""));
        }
    }

    /**
     * Every share icon is routed to this activity's onClick, which tells them apart by comparing
     * the clicked view with findViewById.
     */
    public void FirstLoad() {
        IsFirstTime = true;
        imageView = findViewById(R.id.imgShareImage);
        //===============================================//
        Glide.with(context).load(SelectedFile)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.raw.loading).centerCrop())
                .into(imageView);
        //===============================================//
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a full-screen popup of the selected file, located by its absolute path.
                new PhotoFullPopupWindow(context, R.layout.popup_photo_full, v, SelectedFile.getAbsolutePath(), null);
            }
        });
        //===============================================//
        findViewById(R.id.imgWhatsApp).setOnClickListener(this);
        findViewById(R.id.imgFacebook).setOnClickListener(this);
        findViewById(R.id.imgFBMessenger).setOnClickListener(this);
        findViewById(R.id.imgInstagram).setOnClickListener(this);
        findViewById(R.id.imgTwitter).setOnClickListener(this);
        findViewById(R.id.imgGooglePlus).setOnClickListener(this);
        findViewById(R.id.imgHike).setOnClickListener(this);
        findViewById(R.id.imgShareOther).setOnClickListener(this);
    }

    /**
     * The URI comes from the file path, and the name suffix is the only video test. Because
     * endsWith is case-sensitive, clip.MP4 counts as not a video. A clicked view matches at most
     * one of the ids below, so only one helper runs.
     */
    @Override
    public void onClick(View v) {
        Uri myUri = Uri.fromFile(SelectedFile);
        //===========================================//
        if (v == findViewById(R.id.imgWhatsApp)) {
            GetServices.shareOnWhatsApp(context, myUri, SelectedFile, SelectedFile.getName().endsWith(".mp4"));
        }
        //===========================================//
        if (v == findViewById(R.id.imgFacebook)) {
            GetServices.shareOnFacebook(context, myUri, SelectedFile.getName().endsWith(".mp4"));
        }
        //===========================================//
        if (v == findViewById(R.id.imgFBMessenger)) {
            GetServices.shareOnFBMessenger(context, myUri, SelectedFile.getName().endsWith(".mp4"));
        }
        //===========================================//
        if (v == findViewById(R.id.imgInstagram)) {
            GetServices.shareOnInstagram(context, myUri, SelectedFile, SelectedFile.getName().endsWith(".mp4"));
        }
        //===========================================//
        if (v == findViewById(R.id.imgTwitter)) {
            GetServices.shareOnTwitter(context, myUri, SelectedFile, SelectedFile.getName().endsWith(".mp4"));
        }
        //===========================================//
        if (v == findViewById(R.id.imgGooglePlus)) {
            GetServices.shareOnGooglePlus(context, myUri, SelectedFile.getName().endsWith(".mp4"));
        }
        //===========================================//
        if (v == findViewById(R.id.imgHike)) {
            GetServices.shareOnHike(context, myUri, SelectedFile.getName().endsWith(".mp4"));
        }
        //===========================================//
        if (v == findViewById(R.id.imgShareOther)) {
            GetServices.shareOthers(context, myUri, SelectedFile.getName().endsWith(".mp4"));
        }
        //===========================================//
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem item = menu.findItem(R.id.action_save);
        // If the menu item has no action view, no wallpaper listener is attached.
        ImageView locButton = (ImageView) item.getActionView();
        if (locButton != null) {
            locButton.setPadding(20, 20, 20, 20);
            locButton.setImageResource(R.mipmap.ic_wall);
            locButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Plays the shared press animation on the tapped icon before the wallpaper
                    // work starts.
                    view.startAnimation(GetServices.ButtonPress(context));
                    //============================================//
                    WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    try {
                        // The whole file is decoded into a bitmap for the wallpaper; a file that
                        // does not decode (a video) leaves it as it is. An IOException is only
                        // logged, and no message is shown.
                        Bitmap wallpaper = BitmapFactory.decodeFile(SelectedFile.getAbsolutePath());
                        if (wallpaper != null) myWallpaperManager.setBitmap(wallpaper);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Example: the stored date equals today's date and this is the first back press, so the
        // prompt branch runs. If the stored date is tomorrow's (set by Later) the match fails and
        // the screen closes normally.
        if (SaveData.getLastLaunchDatePic(context).equals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date())) && IsFirstTime) {
            // Cleared before the dialog shows, so the next back press, after the dialog is gone,
            // takes the closing path.
            IsFirstTime = false; //Disable Loop
            // This stays true until the user taps OK. After No or Later the prompt can come back
            // on a later visit.
            if (SaveData.getAppFistTimeOpen(context)) {
                new LovelyStandardDialog(this)
                        .setCancelable(false)
                        .setTopColorRes(R.color.colorAccent)
                        .setButtonsColorRes(R.color.colorPrimaryDark)
                        .setIcon(R.mipmap.ic_star)
                        .setTitle(getString(R.string.rate_title) + " " + getString(R.string.app_name))
                        .setMessage(getString(R.string.rate_message))
                        .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cleared before the store is opened, so the prompt stops even if
                                // the launch fails.
                                SaveData.setAppFistTimeOpen(context, false);
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                                } catch (Exception ex) {
                                    GetServices.ShowToast(context, "Play Store app not found in your device");
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .setNeutralButton("Later", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SaveData.setLastLaunchDatePic(context, GetServices.DayIncrement("dd/MM/yyyy", "", 1));
                            }
                        }).show();
            } else {
                // When the rating prompt has already been accepted, the screen closes and asks
                // GetServices.NewIntent to open FirstLoad with a fade.
                finish();
                GetServices.NewIntent(context, FirstLoad.class);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                super.onBackPressed();
            }
        } else {
            // Every other case takes the same path: close, open FirstLoad, fade.
            finish();
            GetServices.NewIntent(context, FirstLoad.class);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            super.onBackPressed();
        }
    }


}
