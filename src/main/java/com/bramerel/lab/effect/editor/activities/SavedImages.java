/*
 * Lists the saved files returned by GetServices.GetSavedImages in a grid, where each cell loads
 * its file with Glide and offers view, share and delete. The list is kept in the static
 * AllSavedImages and the tapped position in the static SelectedImage. ShowImages reads both after
 * NewIntent opens it, so both must be set before that screen starts. A delete goes through
 * ConfirmBox and then DeleteFile, which rebuilds the whole list and adapter through BindListData
 * instead of removing one entry. Going back sets FirstLoad.IsFirstTime and closes the screen.
 */
package com.bramerel.lab.effect.editor.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bramerel.lab.effect.editor.R;
import com.bramerel.lab.effect.editor.controler.SquareImageView;
import com.bramerel.lab.effect.editor.services.GetServices;

import java.io.File;
import java.util.ArrayList;

public class SavedImages extends AppCompatActivity {
    /**
     * Static so ShowImages can page through the same list object. BindListData replaces the
     * reference on each reload instead of changing the list in place.
     */
    public static ArrayList<File> AllSavedImages; //All Images
    /**
     * FirstLoad resets it to 0, and a thumbnail tap sets it before ShowImages opens. ShowImages
     * uses it as the starting pager index and as the highlighted dot.
     */
    public static int SelectedImage = 0; // Position of the image opened in the viewer
    Context context;
    Toolbar toolbar;
    GridView BindData;
    AlertDialog.Builder builder;
    GridViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saved_images);
        context = this;
        GetServices.BannerAD(context, this.findViewById(R.id.adView));
        //==============================================//
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //==============================================//
        FirstLoad();
    }

    /**
     * The empty view is attached before the adapter is set, so the lblEmpty label shows by itself
     * when no files come back.
     */
    public void FirstLoad() {
        SelectedImage = 0;
        BindData = findViewById(R.id.BindData);
        BindData.setEmptyView(findViewById(R.id.lblEmpty));
        //==============================================//
        BindListData(0);
    }

    /**
     * Reads the files from disk on every call and builds a new adapter for them. The position only
     * scrolls the grid, and it is skipped on an empty list because there is no cell to select.
     */
    public void BindListData(int position) {
        AllSavedImages = new ArrayList<>();
        AllSavedImages = GetServices.GetSavedImages(context);
        adapter = new GridViewAdapter(AllSavedImages, context);
        BindData.setAdapter(adapter);
        if (AllSavedImages.size() != 0) {
            BindData.setSelection(position);
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, with a centred, coloured TextView as its title.
     * Only Yes acts: it passes the grid position captured here to DeleteFile. No just closes the
     * dialog.
     */
    public void ConfirmBox(final int Position) {
        this.builder = new AlertDialog.Builder(context);
        this.builder.setCancelable(false);
        TextView myMsg = new TextView(context);
        myMsg.setText("Delete Image");
        myMsg.setGravity(Gravity.CENTER);
        myMsg.setPadding(0, 40, 0, 40);
        myMsg.setTextSize(20);
        myMsg.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        myMsg.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
        this.builder.setCustomTitle(myMsg);
        this.builder.setMessage("Are you sure you want to delete this image!");
        this.builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        DeleteFile(Position);
                    }
                });
        this.builder.setNegativeButton("No", null);
        this.builder.show();
    }

    /**
     * The position indexes AllSavedImages as the last BindListData loaded it, so it matches the
     * grid cell. After a successful delete the list is reloaded and scrolled to the previous cell.
     * For example, deleting position 3 scrolls to 2, and deleting 0 stays at 0. A failed delete
     * leaves the list as it is and only shows a toast.
     */
    public void DeleteFile(int Position) {
        if (AllSavedImages.get(Position).delete()) {
            GetServices.ShowToast(context, "Image deleted successfully");
            if (Position != 0) {
                BindListData(Position - 1);
            } else {
                BindListData(0);
            }
        } else {
            GetServices.ShowToast(context, "Oops!! Please try again!");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        FirstLoad.IsFirstTime = true; //Set Back to First Time
        finish();
        super.onBackPressed();
    }

    /**
     * Keeps the list object it is given, so it shows AllSavedImages as BindListData loaded it.
     * Item ids are just positions.
     */
    public class GridViewAdapter extends BaseAdapter {
        Context AdapterContext;
        ArrayList<File> AdapterList;

        private GridViewAdapter(ArrayList<File> files, Context mContext) {
            this.AdapterList = files;
            this.AdapterContext = mContext;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused as they are. The image and all three listeners are set
            // again below, so a reused cell never keeps the actions of its previous position.
            View gridView = convertView;
            if (gridView == null) {
                LayoutInflater inflater = (LayoutInflater) AdapterContext.getSystemService(LAYOUT_INFLATER_SERVICE);
                gridView = inflater.inflate(R.layout.activity_main_cell, parent, false);
            }
            SquareImageView imgAppLogo = gridView.findViewById(R.id.imgAppLogo);
            LinearLayout divShareDelete = gridView.findViewById(R.id.divShareDelete);
            ImageView btnShare = gridView.findViewById(R.id.btnShare);
            ImageView btnDelete = gridView.findViewById(R.id.btnDelete);
            //===============================================//
            Glide.with(AdapterContext).load(AdapterList.get(position))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.raw.loading).fitCenter())
                    .into(imgAppLogo);
            //===============================================//
            divShareDelete.setVisibility(View.VISIBLE);
            //===============================================//
            imgAppLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must be set before NewIntent, because ShowImages reads it in its own
                    // FirstLoad to choose the first page.
                    SelectedImage = position;
                    GetServices.NewIntent(context, ShowImages.class);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetServices.shareOthers(AdapterContext, Uri.fromFile(AdapterList.get(position)), false);
                }
            });
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfirmBox(position);
                }
            });
            //===============================================//
            return gridView;
        }
    }
}
