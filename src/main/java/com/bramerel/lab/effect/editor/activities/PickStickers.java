package com.bramerel.lab.effect.editor.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bramerel.lab.effect.editor.R;
import com.bramerel.lab.effect.editor.controler.SquareImageView;
import com.bramerel.lab.effect.editor.services.GetServices;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Grid of assets/stickers. A tap hands the picture to MainActivity through SelectedStickers,
 * which its onResume adds as a sticker.
 */
public class PickStickers extends AppCompatActivity {
    Context context;
    Toolbar toolbar;
    GridView BindData;
    ArrayList<String> AllStickers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_stickers);
        context = this;
        //==============================================//
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //==============================================//
        FirstLoad();
    }

    public void FirstLoad() {
        AllStickers = GetServices.ListAssetFiles(context, "stickers");
        BindData = findViewById(R.id.BindData);
        BindData.setAdapter(new GridViewAdapter(AllStickers, context));
        BindData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    InputStream inputStream = getAssets().open(AllStickers.get(position).replace("file:///android_asset/", ""));
                    MainActivity.SelectedStickers = Drawable.createFromStream(inputStream, AllStickers.get(position));
                } catch (IOException e) {
                    e.printStackTrace();
                    GetServices.ShowToast(context, "Oops!! Please try again!");
                    return;
                }
                MainActivity.IsPickStickers = true;
                finish();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public class GridViewAdapter extends BaseAdapter {
        Context AdapterContext;
        ArrayList<String> AdapterList;

        private GridViewAdapter(ArrayList<String> files, Context mContext) {
            AdapterList = files;
            AdapterContext = mContext;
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
            View grid = convertView;
            if (grid == null) {
                LayoutInflater inflater = (LayoutInflater) AdapterContext.getSystemService(LAYOUT_INFLATER_SERVICE);
                grid = inflater.inflate(R.layout.activity_main_cell, parent, false);
            }
            SquareImageView imgAppLogo = grid.findViewById(R.id.imgAppLogo);
            //===============================================//
            Glide.with(AdapterContext).load(AdapterList.get(position))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.raw.loading).fitCenter())
                    .into(imgAppLogo);
            return grid;
        }
    }
}
