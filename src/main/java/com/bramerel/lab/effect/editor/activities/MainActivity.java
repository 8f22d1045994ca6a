/*
 * Loads a cropped photo from a static Uri, deletes that file, and lets the user decorate the image
 * before saving it as a PNG. The photo is shown in a square image view and also held by a
 * GPUImageView, which applies filters that are captured back into the visible view. Icons along
 * the bottom switch one horizontal list between mask, filter and overlay assets. Static mode flags
 * and selected indexes are shared by the list's click handler and its adapter. Text and stickers
 * come back from the picker activities as static drawables and are picked up in onResume. Saving
 * renders the sticker view to a PNG in a background task, then opens ShareImage.
 */
package com.bramerel.lab.effect.editor.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bramerel.lab.effect.editor.R;
import com.bramerel.lab.effect.editor.collageviews.MultiTouchListener;
import com.bramerel.lab.effect.editor.controler.HorizontalListView;
import com.bramerel.lab.effect.editor.controler.SquareImageView;
import com.bramerel.lab.effect.editor.filters.FilterHelper;
import com.bramerel.lab.effect.editor.services.GetServices;
import com.bramerel.lab.effect.editor.stickerview.BitmapStickerIcon;
import com.bramerel.lab.effect.editor.stickerview.DeleteIconEvent;
import com.bramerel.lab.effect.editor.stickerview.DrawableSticker;
import com.bramerel.lab.effect.editor.stickerview.FlipHorizontallyEvent;
import com.bramerel.lab.effect.editor.stickerview.Sticker;
import com.bramerel.lab.effect.editor.stickerview.StickerView;
import com.bramerel.lab.effect.editor.stickerview.TextSticker;
import com.bramerel.lab.effect.editor.stickerview.ZoomIconEvent;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.insta.InstaFilter;
import org.opencv.android.OpenCVLoader;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read by FirstLoad; nothing in this class assigns it, so it must be set before this activity
     * starts.
     */
    public static Uri CropUri;
    /**
     * Decoded photo, handed to both the visible square view and the GPU filter view.
     */
    public static Bitmap MainBitmap;

    /**
     * Mode flags that select what a list click does and which selected index the adapter
     * highlights. onClick clears all three and then sets at most one. The brightness icon leaves
     * all three false.
     */
    public static boolean IsMask = false;
    public static boolean IsEffect = false;
    public static boolean IsOverlay = false;
    /**
     * Only ever cleared in this class, in onResume. Each flag gates the one-time pickup of the
     * matching Selected drawable.
     */
    public static boolean IsPickText = false;
    public static boolean IsPickStickers = false;
    /**
     * Per-mode list positions whose cell shows the border. These survive BindList, so the
     * highlight returns when a mode is reopened.
     */
    public static int SelectedMask = 0;
    public static int SelectedEffect = 0;
    public static int SelectedOverlay = 0;
    /**
     * Counts list clicks in any mode. On the third click it resets to 0 and an interstitial is
     * shown.
     */
    public static int AdCount = 0;
    /**
     * Paths shown as thumbnails in the list. The click handler indexes it by list position.
     */
    ArrayList<String> AllList;
    /**
     * Full-size mask paths, looked up with the thumbnail's position. It needs at least as many
     * entries as grid_mask, in matching order. Outside mask mode it is left empty.
     */
    ArrayList<String> AllGridMask;

    /**
     * Replaced by a new adapter on every BindList call.
     */
    HorizontalFrameAdapter adapter;

    /**
     * Overlay runs 0..255 and sets overlay alpha. Brightness runs 255..510 and its value is passed
     * unchanged to SetBrightness.
     */
    DiscreteSeekBar Overlay, Brightness;
    static {
        // Runs once when the class loads, before any instance is created.
        OpenCVLoader.initDebug();
    }

    /**
     * Drawables handed back by the picker activities. Each is added once as a sticker in onResume
     * and then set to null.
     */
    public static Drawable SelectedText;
    public static Drawable SelectedStickers;
    public static Bitmap TempBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // context must be set before FirstLoad, which uses it for decoding, asset listing and
        // Glide.
        context = this;
        handler=new WeakHandler();

        // Static fields outlive the activity, so without these resets a new launch would inherit
        // the previous mode, selections and ad count.
        IsMask = true;
        IsEffect = false;
        IsOverlay = false;

        SelectedMask = 0;
        SelectedEffect = 0;
        SelectedOverlay = 0;
        AdCount = 0;

        FirstLoad();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void FirstLoad() {
        // If decoding returns null, the file is kept and both views are given a null bitmap.
        MainBitmap = GetServices.GetUriToBitmap(CropUri, context);
        if (MainBitmap != null) {
            // TempBitmap keeps the unfiltered bitmap. imgCollageView is later replaced by
            // filtered captures.
            TempBitmap = MainBitmap;
            // The cropped file is deleted once decoded; later filtering and saving work from the
            // bitmap in memory.
            File fdelete = new File(CropUri.getPath());
            if (fdelete.exists()) {
                fdelete.delete();
            }
        }

        divMain = findViewById(R.id.divMain);
        stickerView = findViewById(R.id.sticker_view);
        // Needs stickerView, which is assigned on the line above.
        StickerOperation();
        imgMask = findViewById(R.id.imgMask);
        imgCollageView = findViewById(R.id.imgCollageView);
        imgCollageView.setImageBitmap(MainBitmap);
        imgCollageView.setOnTouchListener(new MultiTouchListener());

        imgCollageViewTest = findViewById(R.id.imgCollageViewTest);
        // The GPU view holds its own copy of the photo so filters can be set on it and captured by
        // LoadFilter.
        imgCollageViewTest.setImage(MainBitmap);

        imgOverlay = findViewById(R.id.imgOverlay);
        imgMaskStyle = findViewById(R.id.imgMaskStyle);
        imgMaskStyle.setOnClickListener(this);
        imgEffectStyle = findViewById(R.id.imgEffectStyle);
        imgEffectStyle.setOnClickListener(this);
        imgOverlayStyle = findViewById(R.id.imgOverlayStyle);
        imgOverlayStyle.setOnClickListener(this);
        imgBrightnessStyle = findViewById(R.id.imgBrightnessStyle);
        imgBrightnessStyle.setOnClickListener(this);
        imgTextStyle = findViewById(R.id.imgTextStyle);
        imgTextStyle.setOnClickListener(this);
        imgStickerStyle = findViewById(R.id.imgStickerStyle);
        imgStickerStyle.setOnClickListener(this);

        Overlay = findViewById(R.id.Overlay);
        Overlay.setMax(255);
        Overlay.setMin(0);
        Overlay.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Maps the seek range to an alpha of 0..1; for example, 128 gives 128/255 ≈ 0.5.
                imgOverlay.setAlpha(value / 255f);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
        // 50 corresponds to an alpha of 50/255 ≈ 0.2.
        Overlay.setProgress(50);

        Brightness = findViewById(R.id.Brightness);
        Brightness.setMax(510);
        Brightness.setMin(255);
        Brightness.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int progress, boolean fromUser) {
                // Always acts on imgCollageView. After a filter is chosen, that view holds the
                // filtered capture.
                GetServices.SetBrightness(imgCollageView, progress);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });
        Brightness.setProgress(255);

        BindData = findViewById(R.id.BindData);
        BindData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // The current mode decides the meaning of the clicked position: mask, filter or
                // overlay.
                if (IsMask == true) {
                    RequestOptions options = new RequestOptions();
                    options.fitCenter();
                    // Loads the full mask at the same index as the thumbnail that was clicked.
                    Glide.with(context).load(AllGridMask.get(position)).apply(options).transition(GenericTransitionOptions.with(R.anim.fade_in)).into(imgMask);
                    SelectedMask = position;
                    // Redraws the cells so the border moves to the new selection.
                    adapter.notifyDataSetChanged();

                } else if (IsEffect == true) {
                    // Any Throwable from building or setting the filter is caught. The capture
                    // below still runs and grabs whatever filter the GPU view already had.
                    try {
                        InstaFilter filter = FilterHelper.getFilter(context, position);
                        if (filter != null) {
                            imgCollageViewTest.setFilter(filter);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Renders the filtered photo in the background and swaps it into
                    // imgCollageView.
                    new LoadFilter().execute();
                    SelectedEffect = position;
                    adapter.notifyDataSetChanged();
                } else if (IsOverlay == true) {
                    // Position 0 clears the overlay, so the first overlay asset acts as "none" and
                    // is never drawn.
                    if (position != 0) {
                        RequestOptions options = new RequestOptions();
                        options.fitCenter();
                        Glide.with(context).load(AllList.get(position)).apply(options).transition(GenericTransitionOptions.with(R.anim.fade_in)).into(imgOverlay);
                    } else {
                        imgOverlay.setImageDrawable(null);
                    }
                    SelectedOverlay = position;
                    adapter.notifyDataSetChanged();
                }

                AdCount++;

                if (AdCount == 3) {
                    AdCount = 0;
                    GetServices.ShowInterstitialAd(context);
                }
            }
        });
        // Fills AllList and AllGridMask for mask mode. It must run before the check below, which
        // reads AllGridMask.
        BindList(1);

        // Shows the first mask at startup, matching SelectedMask 0. Nothing is shown if the mask
        // folder lists no files.
        if (AllGridMask != null && AllGridMask.size() != 0) {
            RequestOptions options = new RequestOptions();
            options.fitCenter();
            Glide.with(context).load(AllGridMask.get(0)).apply(options).transition(GenericTransitionOptions.with(R.anim.fade_in)).into(imgMask);
        }
    }

    Context context;
    Toolbar toolbar;
    public static int height = 0, width = 0;
    private StickerView stickerView;
    FrameLayout divMain;
    SquareImageView imgCollageView, imgMask;
    GPUImageView imgCollageViewTest;
    ImageView imgMaskStyle, imgEffectStyle, imgOverlayStyle, imgOverlay, imgBrightnessStyle, imgTextStyle, imgStickerStyle;
    HorizontalListView BindData;
    private WeakHandler handler;

    @Override
    public void onClick(View view) {
        // Every click gets the press animation, including the text and sticker icons.
        view.startAnimation(GetServices.ButtonPress(context));

        // The text and sticker icons open pickers without changing the mode flags or hiding any
        // panel. Results arrive through onResume.
        if(view==imgTextStyle){
            GetServices.NewIntent(context,PickText.class);
            this.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        }else if(view==imgStickerStyle){
            GetServices.NewIntent(context,PickStickers.class);
            this.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        }else{
            // Clears every mode and hides each visible panel before showing only the one for the
            // clicked icon.
            IsMask = false;
            IsEffect = false;
            IsOverlay = false;
            if (GetServices.VisibilityCheck(BindData))
                GetServices.GoneAnimation(BindData, context);

            if (GetServices.VisibilityCheck(Brightness))
                GetServices.GoneAnimation(Brightness, context);

            if (GetServices.VisibilityCheck(Overlay))
                GetServices.GoneAnimation(Overlay, context);

            if (view == imgMaskStyle) {
                IsMask = true;
                // Rebuilds the list for the mode. The stored Selected index keeps the previous
                // highlight.
                BindList(1);
            }
            if (view == imgEffectStyle) {
                IsEffect = true;
                BindList(2);
            }
            if (view == imgOverlayStyle) {
                IsOverlay = true;
                // The alpha seek bar is shown only in overlay mode, and brightness only for its
                // own icon.
                GetServices.VisibleAnimation(Overlay, context);
                BindList(3);
            }
            if (view == imgBrightnessStyle) {
                GetServices.VisibleAnimation(Brightness, context);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save runs CaptureImage, and the home arrow shows the same leave-or-save dialog as the
        // back key.
        switch (item.getItemId()) {
            case R.id.action_save:
                new CaptureImage().execute();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                // Unhandled items go to the superclass and return its answer rather than true.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void StickerOperation() {
        // Three control icons, each wired to its event: delete, zoom and horizontal flip.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                // Only TextSticker instances are recolored red when clicked. The stickers added in
                // onResume are DrawableSticker, so this branch leaves them untouched.
                if (sticker instanceof TextSticker) {
                    ((TextSticker) sticker).setTextColor(Color.RED);
                    // Reinserts the changed sticker and forces a redraw so the new color appears.
                    stickerView.replace(sticker);
                    stickerView.invalidate();
                }
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
            }
        });
    }


    /**
     * Position 1 selects mask thumbnails and full masks, 2 selects filters, and 3 selects
     * overlays. Any other value leaves both lists empty. For example, BindList(2) fills AllList
     * from "filter" and leaves AllGridMask empty.
     */
    public void BindList(int Position) {
        AllList = new ArrayList<>();
        AllGridMask = new ArrayList<>();
        if (Position == 1) {
            AllList = GetServices.ListAssetFiles(context, "grid_mask");
            AllGridMask = GetServices.ListAssetFiles(context, "mask");
        } else if (Position == 2) {
            AllList = GetServices.ListAssetFiles(context, "filter");
        } else if (Position == 3) {
            AllList = GetServices.ListAssetFiles(context, "overlay");
        }
        // The adapter reads the mode flags when drawing, so the flags must be set before this
        // call, as onClick does.
        adapter = new HorizontalFrameAdapter(AllList, context);
        GetServices.VisibleAnimation(BindData, context);

        BindData.setAdapter(adapter);
    }


    @Override
    protected void onResume() {
        // Each flag is cleared before its drawable is checked, so a return with a null drawable
        // just resets the flag.
        if (IsPickText == true) {
            IsPickText = false;
            if (SelectedText != null) {
                stickerView.addSticker(new DrawableSticker(SelectedText), 1);
                SelectedText = null;
            }
        }
        if (IsPickStickers == true) {
            IsPickStickers = false;
            if (SelectedStickers != null) {
                stickerView.addSticker(new DrawableSticker(SelectedStickers), 1);
                SelectedStickers = null;
            }
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // A dialog that cannot be dismissed by tapping outside it. "Exit" finishes without saving,
        // "No" only closes it, and "Save" runs the same capture as the menu item.
        new LovelyStandardDialog(this)
                .setCancelable(false)
                .setTopColorRes(R.color.colorAccent)
                .setButtonsColorRes(R.color.colorPrimaryDark)
                .setIcon(R.mipmap.ic_save)
                .setTitle("Save your image!")
                .setMessage("Can you leave without saving your image?")
                .setNegativeButton("Exit",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                                MainActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                        })
                .setPositiveButton("No", null).setNeutralButton("Save",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CaptureImage().execute();
                    }
                })

                .show();
    }


    public void SaveImage() {
        // The saved image is whatever the sticker view renders; the PNG holds that bitmap.
        Bitmap SaveBitmap = stickerView.createBitmap();

        Date curDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("dd_MM_yyyy_hh_mm_ss_a");
        // The app name with spaces turned into underscores, then a
        // day_month_year_hour_minute_second_AM/PM stamp on a 12-hour clock, then .png.
        String FileName = getString(R.string.app_name).replace(" ", "_") + "_" + format.format(curDate) + ".png";

        // Goes into a folder named after the app, directly under external storage.
        File direct = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + FileName);
        if (!direct.getParentFile().exists()) {
            // mkdir creates only that one folder, which sits directly under the storage root.
            direct.getParentFile().mkdir();
        }
        if (direct.exists()) {
            // An existing file with the same name, such as one from a save in the same second, is
            // deleted first.
            direct.delete();
        }
        try {
            OutputStream output = new FileOutputStream(direct);
            SaveBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.close();

            GetServices.hideProgressDialog();
            // Set only after a successful write. CaptureImage reads it to decide whether to open
            // ShareImage.
            ShareImage.SelectedFile = direct;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // On failure SelectedFile stays null, so no share screen follows.
            GetServices.ShowMessage(context, "Oops!! Please try again");
        } catch (IOException e) {
            e.printStackTrace();
            GetServices.ShowMessage(context, "Oops!! Please try again");
        }
    }

    /**
     * Draws one thumbnail per path and shows the border only on the cell whose position equals the
     * selected index for the current mode.
     */
    public class HorizontalFrameAdapter extends BaseAdapter {

        Context AdapterContext;
        ArrayList<String> AdapterList;
        LayoutInflater mInflater;

        private HorizontalFrameAdapter(ArrayList<String> files,
                                       Context mContext) {
            // Keeps the list it is given; BindList passes a fresh list each time.
            AdapterList = files;
            AdapterContext = mContext;
            mInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return AdapterList.size();
        }

        @Override
        public Object getItem(int position) {
            return AdapterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // Recycled cells are reused, and a new cell is inflated only when none is supplied.
            if (v == null && mInflater != null) {
                v = mInflater.inflate(R.layout.frame_cell, parent, false);
            }
            RelativeLayout divBorder = v.findViewById(R.id.divBorder);
            final ImageView imgAppLogo = v.findViewById(R.id.imgAppLogo);

            // When no mode flag is set, as after the brightness icon, no cell gets a border.
            if (IsMask == true) {
                if (SelectedMask == position) {
                    divBorder.setVisibility(View.VISIBLE);
                } else {
                    divBorder.setVisibility(View.GONE);
                }
            } else if (IsEffect == true) {
                if (SelectedEffect == position) {
                    divBorder.setVisibility(View.VISIBLE);
                } else {
                    divBorder.setVisibility(View.GONE);
                }
            } else if (IsOverlay == true) {
                if (SelectedOverlay == position) {
                    divBorder.setVisibility(View.VISIBLE);
                } else {
                    divBorder.setVisibility(View.GONE);
                }
            } else {
                divBorder.setVisibility(View.GONE);
            }
            // Each path is loaded center-cropped into the cell, with Glide choosing the disk cache
            // strategy.
            Glide.with(AdapterContext)
                    .load(AdapterList.get(position))
                    .apply(RequestOptions
                            .diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC).centerCrop())
                    .into(imgAppLogo);
            return v;
        }

    }

    /**
     * Saves the edited image in the background, then opens ShareImage if it was written.
     */
    public class CaptureImage extends AsyncTask<String, String, String> {

        /**
         * The progress dialog is posted to the handler rather than shown directly.
         */
        @Override
        protected void onPreExecute() {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    GetServices.showProgressDialog(context);
                }

            });
        }

        @Override
        protected String doInBackground(String... strings) {
            // Cleared first so a file left by an earlier save can't open ShareImage after a failed
            // save.
            ShareImage.SelectedFile = null;
            // The file write happens here, off the main thread.
            SaveImage();
            return "";
        }


        @Override
        protected void onPostExecute(String json) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    GetServices.hideProgressDialog();
                }

            });
            // A null file means the save failed; the user stays on this screen.
            if (ShareImage.SelectedFile == null) return;

            Intent intent = new Intent(getApplicationContext(), ShareImage.class);
            // NEW_TASK together with CLEAR_TASK removes the current task, so going back from
            // ShareImage does not return to this editor.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            MainActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            GetServices.ShowInterstitialAd(context);
        }
    }


    /**
     * Captures the GPU filter view off the main thread and puts the result into the visible view,
     * between a shown and a hidden progress dialog.
     */
    public class LoadFilter extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    GetServices.showProgressDialog(context);
                }

            });
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // capture can block and throws InterruptedException, which is why it runs here and
                // not on the main thread.
                final Bitmap filtered = imgCollageViewTest.capture();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the handler created in onCreate, so the view is updated on
                        // that thread. The capture replaces the unfiltered photo in the visible
                        // view.
                        imgCollageView.setImageBitmap(filtered);
                    }
                });
            } catch (InterruptedException e) {
                // If interrupted, the visible view keeps its previous image.
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is hidden whether or not the capture succeeded.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    GetServices.hideProgressDialog();
                }

            });
        }
    }
}
