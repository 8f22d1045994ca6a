/*
 * Pages through the list that SavedImages built, starting at SavedImages.SelectedImage, with a row
 * of dot indicators, share icons, a wallpaper action and a full-screen popup on tap. AllImages is
 * the static SavedImages.AllSavedImages object itself, so that screen must load the list and set
 * the index before this one starts. The pager listener keeps SelectedFile in step with the page
 * shown. Each share or wallpaper action works on SelectedFile, not on a page index. The dots are
 * rebuilt on every page selection.
 */
package com.bramerel.lab.effect.editor.activities;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bramerel.lab.effect.editor.R;
import com.bramerel.lab.effect.editor.services.GetServices;
import com.bramerel.lab.effect.editor.services.PhotoFullPopupWindow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ShowImages extends AppCompatActivity implements View.OnClickListener {
    Context context;
    Toolbar toolbar;
    /**
     * Refers to SavedImages.AllSavedImages itself, not a copy.
     */
    ArrayList<File> AllImages;
    ViewPager viewPager;
    CustomPagerAdapter adapter;
    LinearLayout divIndicator;
    private TextView[] dots;
    /**
     * The file every share and wallpaper action uses. FirstLoad sets it from the start index, and
     * the pager listener updates it.
     */
    File SelectedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_images);
        context = this;
        GetServices.BannerAD(context, this.findViewById(R.id.adView));
        //==============================================//
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //==============================================//
        FirstLoad();
    }

    public void FirstLoad() {
        AllImages = new ArrayList<>();
        AllImages = SavedImages.AllSavedImages;
        divIndicator = findViewById(R.id.divIndicator);
        // The dots are drawn before the pager is set up. addBottomDots needs only AllImages and
        // divIndicator, which are assigned just above.
        addBottomDots(SavedImages.SelectedImage);
        //==============================================//
        viewPager = findViewById(R.id.viewPager);
        adapter = new CustomPagerAdapter(context, AllImages);
        viewPager.setAdapter(adapter);
        // Example: SelectedImage 2 opens the pager on the third file and sets SelectedFile to that
        // file, so the actions work before any swipe.
        viewPager.setCurrentItem(SavedImages.SelectedImage);
        SelectedFile = AllImages.get(SavedImages.SelectedImage);
        //=============================================//
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The position here is the first visible page, so during a swipe it may name the
                // page to the left. Once the swipe settles it is the page shown.
                SelectedFile = AllImages.get(position);
            }

            @Override
            public void onPageSelected(int position) {
                // A selection only redraws the dots. SelectedFile is kept current by
                // onPageScrolled above.
                addBottomDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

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
     * Clears the row and creates one bullet TextView per file on each call, then colours the
     * current one. For five files and currentPage 3, the fourth dot gets colorPrimaryDark and the
     * rest colorDarkGrey. With no files no dot is created or coloured.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[AllImages.size()];
        divIndicator.removeAllViews();
        //===========================================//
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(ContextCompat.getColor(context, R.color.colorDarkGrey));
            divIndicator.addView(dots[i]);
        }
        //===========================================//
        if (dots.length > 0)
            dots[currentPage].setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
    }

    /**
     * The shared file is whatever onPageScrolled last stored. Each icon is matched by comparing
     * the clicked view with its id. The only video test is a case-sensitive .mp4 suffix.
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
                    view.startAnimation(GetServices.ButtonPress(context));
                    //============================================//
                    WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    try {
                        // Decodes the whole selected file on each tap. A file that does not decode
                        // gives null and leaves the wallpaper unchanged. An IOException from
                        // setBitmap is only printed.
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

    /**
     * Only closes this screen. Nothing is reloaded or reset here.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Each page is a newly inflated show_images_cell. isViewFromObject and destroyItem cast the
     * page object to RelativeLayout, so that layout's root must be a RelativeLayout.
     */
    public class CustomPagerAdapter extends PagerAdapter {
        Context AdapterContext;
        ArrayList<File> AdapterList;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context mContext, ArrayList<File> DataList) {
            this.AdapterContext = mContext;
            this.AdapterList = DataList;
            this.mLayoutInflater = (LayoutInflater) AdapterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return AdapterList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((RelativeLayout) object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without being attached. It is added to the container below and returned as
            // the page object that destroyItem later removes.
            View itemView = mLayoutInflater.inflate(R.layout.show_images_cell, container, false);
            ImageView imageView = itemView.findViewById(R.id.imgData);
            //===============================================//
            Glide.with(AdapterContext).load(AdapterList.get(position))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.raw.loading).centerCrop())
                    .into(imageView);
            //===============================================//
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the file at this page's position, not SelectedFile, so the popup always
                    // matches the tapped page.
                    new PhotoFullPopupWindow(context, R.layout.popup_photo_full, v, AdapterList.get(position).getAbsolutePath(), null);
                }
            });
            //===============================================//
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);
        }
    }
}
