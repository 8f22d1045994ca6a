/*
 * Shows a full-screen popup with a zoomable PhotoView, either of a bitmap passed in or of an image
 * loaded from a URL with Glide. The constructor inflates the layout and wires the close button. It
 * fills the background behind the image with a blurred thumbnail, or on older platforms with a
 * palette colour through onPalette. With a URL, a progress bar spins until the Glide listener puts
 * the bitmap in place or marks the failure.
 */
package com.bramerel.lab.effect.editor.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.graphics.Palette;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.bramerel.lab.effect.editor.R;

public class PhotoFullPopupWindow extends PopupWindow {
    private static PhotoFullPopupWindow instance = null;
    PhotoView photoView;
    ProgressBar loading;
    ViewGroup parent;
    Context mContext;
    View view;

    public PhotoFullPopupWindow(final Context context, int layoutId, View v, String url, Bitmap bitmap) {
        // The popup fills the window in both directions.
        super(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_photo_full, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // setElevation exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setElevation(5.0f);
        }
        mContext = context;
        view = this.getContentView();
        ImageButton close = view.findViewById(R.id.ib_close);
        setOutsideTouchable(true);
        setFocusable(true);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PhotoFullPopupWindow.this.dismiss();
            }
        });

        photoView = view.findViewById(R.id.image);
        loading = view.findViewById(R.id.loading);
        // Zoom is capped at a scale of 6.
        photoView.setMaximumScale(6);
        // Immediate container of the image. It receives the blurred background, while onPalette
        // colours the container one level higher.
        parent = (ViewGroup) photoView.getParent();
        if (bitmap != null) {
            loading.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // The bitmap is scaled to 50x50 first, so the blur runs on a small copy.
                // setBackground needs API 16; below that a palette colour is used instead.
                parent.setBackground(new BitmapDrawable(mContext.getResources(), Constants.fastblur(Bitmap.createScaledBitmap(bitmap, 50, 50, true))));
            } else
                onPalette(Palette.from(bitmap).generate());
            photoView.setImageBitmap(bitmap);
        } else {
            loading.setIndeterminate(true);
            loading.setVisibility(View.VISIBLE);

            // Glide caches both source and transformed data on disk, and the launcher icon is
            // shown if loading fails.
            Glide.with(context).asBitmap().load(url).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).error(R.mipmap.ic_launcher))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            loading.setIndeterminate(false);
                            loading.setBackgroundColor(Color.LTGRAY);
                            // Returning false lets Glide go on to show the error image in
                            // photoView. The progress bar stays visible but stops spinning and
                            // turns grey.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                parent.setBackground(new BitmapDrawable(mContext.getResources(), Constants.fastblur(Bitmap.createScaledBitmap(resource, 50, 50, true))));
                            } else
                                onPalette(Palette.from(resource).generate());
                            photoView.setImageBitmap(resource);
                            loading.setVisibility(View.GONE);
                            // Returning false lets Glide also deliver the bitmap into photoView as
                            // usual.
                            return false;
                        }
                    }).into(photoView);

            // Only the URL branch shows the popup here. When a bitmap is passed, the constructor
            // sets everything up but does not display it.
            this.showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Sets photoView's grandparent to the palette's dark vibrant colour, or grey if the palette
     * has none. A null palette leaves the background unchanged.
     */
    public void onPalette(Palette palette) {
        if (null != palette) {
            ViewGroup parent = (ViewGroup) photoView.getParent().getParent();
            parent.setBackgroundColor(palette.getDarkVibrantColor(Color.GRAY));
        }
    }
}
