package com.bramerel.lab.effect.editor.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bramerel.lab.effect.editor.R;
import com.bramerel.lab.effect.editor.services.GetServices;

/**
 * Types and styles a text. The TextViewFragment tabs style lblYourName directly; Save hands it to
 * MainActivity as a drawable through SelectedText.
 */
public class PickText extends AppCompatActivity {
    public static TextView lblYourName;
    static final String[] TITLES = {"Font", "Color", "Shadow", "Texture", "Gradient"};
    Context context;
    Toolbar toolbar;
    EditText txtYourName;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_text);
        context = this;
        //==============================================//
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //==============================================//
        FirstLoad();
    }

    public void FirstLoad() {
        // Set before the pager creates any tab, since every tab styles this label.
        lblYourName = findViewById(R.id.lblYourName);
        txtYourName = findViewById(R.id.txtYourName);
        txtYourName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                lblYourName.setText(s.toString());
                // The font and gradient rows preview the label's text.
                if (TextViewFragment.fontListAdapter != null) {
                    TextViewFragment.fontListAdapter.notifyDataSetChanged();
                }
                if (TextViewFragment.gradientListAdapter != null) {
                    TextViewFragment.gradientListAdapter.notifyDataSetChanged();
                }
            }
        });
        //==============================================//
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
    }

    /**
     * Draws the label as styled (typeface, colours, shadow, shader) into a bitmap of its size.
     */
    public void SaveText() {
        if (lblYourName.getText().toString().trim().length() == 0) {
            GetServices.ShowToast(context, "Please type your text");
            return;
        }
        if (lblYourName.getWidth() == 0 || lblYourName.getHeight() == 0) {
            lblYourName.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            lblYourName.layout(0, 0, lblYourName.getMeasuredWidth(), lblYourName.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(lblYourName.getWidth(), lblYourName.getHeight(), Bitmap.Config.ARGB_8888);
        lblYourName.draw(new Canvas(bitmap));
        MainActivity.SelectedText = new BitmapDrawable(getResources(), bitmap);
        MainActivity.IsPickText = true;
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            SaveText();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * One TextViewFragment per tab, chosen by its "Position" argument.
     */
    public class TabAdapter extends FragmentPagerAdapter {

        TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("Position", position);
            TextViewFragment fragment = new TextViewFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
