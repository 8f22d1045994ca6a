package com.bramerel.lab.effect.editor.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bramerel.lab.effect.editor.R;
import com.bramerel.lab.effect.editor.services.GetServices;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Home screen and launcher. A picked photo is cropped to its centred square, written to the cache
 * and handed to MainActivity through CropUri; MainActivity deletes the file after decoding it.
 */
public class FirstLoad extends AppCompatActivity implements View.OnClickListener {
    static final int PICK_IMAGE = 1;
    /**
     * Back asks once per visit before leaving. SavedImages sets it back to true on its way home.
     */
    public static boolean IsFirstTime = true;
    Context context;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_load);
        context = this;
        IsFirstTime = true;
        //==============================================//
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //==============================================//
        FirstLoad();
    }

    public void FirstLoad() {
        findViewById(R.id.btnPickPhoto).setOnClickListener(this);
        findViewById(R.id.btnMyImages).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        view.startAnimation(GetServices.ButtonPress(context));
        if (view.getId() == R.id.btnPickPhoto) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
        } else {
            GetServices.NewIntent(context, SavedImages.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = GetServices.GetUriToBitmap(data.getData(), context);
        if (bitmap == null) {
            GetServices.ShowToast(context, "Unable to open this image");
            return;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap crop = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        File file = new File(getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            crop.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            GetServices.ShowToast(context, "Unable to open this image");
            return;
        }
        MainActivity.CropUri = Uri.fromFile(file);
        GetServices.NewIntent(context, MainActivity.class);
    }

    @Override
    public void onBackPressed() {
        if (IsFirstTime) {
            IsFirstTime = false;
            GetServices.ShowToast(context, "Press back again to exit");
        } else {
            super.onBackPressed();
        }
    }
}
