/*
 * Builds one of five editing panels for the shared label PickText.lblYourName, picked by the
 * "Position" argument: 0 font list, 1 text colour, 2 shadow, 3 bitmap texture shaders, 4
 * two-colour gradients. onCreateView reads Position and inflates the matching layout, then
 * onViewCreated wires that same layout's controls, so both must agree on the index. Every control
 * writes straight to the label's paint, colour, shadow or typeface rather than returning a value.
 * The chosen font, colours and shadow values are kept in static fields, so a panel rebuilt later
 * starts from the last choice. Three inner adapters fill the font list, the gradient list and the
 * texture grid.
 */
package com.bramerel.lab.effect.editor.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bramerel.lab.effect.editor.R;
import com.bramerel.lab.effect.editor.controler.ColorPickerSeekBar;
import com.bramerel.lab.effect.editor.controler.SquareImageView;
import com.bramerel.lab.effect.editor.module.FontData;
import com.bramerel.lab.effect.editor.module.GradientData;
import com.bramerel.lab.effect.editor.services.GetServices;
import com.bramerel.lab.effect.editor.services.GradientManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import yuku.ambilwarna.AmbilWarnaDialog;

public class TextViewFragment extends Fragment {
    /**
     * Panel index read from the arguments in onCreateView; onViewCreated branches on the same
     * value, so it must be set first.
     */
    int Position = 0;
    /**
     * Index into the font list of the font in use; BindFont uses it as the default, so it must
     * stay below the number of fonts found.
     */
    public static int SelectedPosition = 0;
    /**
     * Last plain text colour, from either the slider or the dialog; it is reapplied each time the
     * colour panel opens.
     */
    public static int SelectedColor = Color.BLACK;
    /**
     * Slider positions kept so the colour bars reopen where they were left; the dialog's onOk does
     * not update them.
     */
    public static int SelectedShadowColorPosition = 0;
    public static int SelectedColorPosition = 0;
    /**
     * Starts at 0, which as an ARGB int is fully transparent, so no shadow shows until a colour is
     * picked.
     */
    public static int SelectedShadowColor = 0;
    /**
     * Radius and offsets of the shadow. Every shadow listener passes all four shadow fields to
     * setShadowLayer, so changing one keeps the other three.
     */
    public static int ShadowRadius = 0;
    public static int ShadowX = 0;
    public static int ShadowY = 0;
    /**
     * Static so the most recently built adapter can be reached from outside this instance; each
     * Bind call replaces it.
     */
    public static FontListAdapter fontListAdapter;
    public static GradientListAdapter gradientListAdapter;
    List<FontData> AllFont;
    List<GradientData> AllGradient;
    ListView DataBind;
    ColorPickerSeekBar ColorPicker;
    ColorPickerSeekBar ShadowColorPicker;
    DiscreteSeekBar ColorIntensity;
    DiscreteSeekBar ColorAngleX;
    DiscreteSeekBar ColorAngleY;
    RelativeLayout divColorPicker;
    ImageView imgColorPicker;
    RelativeLayout divRandomText;
    AmbilWarnaDialog dialog;
    GridView GridData;
    Button btnCandy, btnWood, btnTexture;
    /**
     * Holds only the last random gradient from the gradient panel; the other shader paths use
     * locals.
     */
    Shader shader;
    /**
     * Paths currently shown in the texture grid, indexed by grid position; BindShader replaces it
     * when the category changes.
     */
    ArrayList<String> AllShader;
    GradientManager mGradientManager;
    Button btnRandom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = null;

        // getArguments() must hold "Position"; a missing key reads as 0, so the font panel is
        // shown.
        Position = getArguments().getInt("Position");
        // Any index other than 0 to 4 leaves rootView null, and the fragment then has no view.
        if (Position == 0) {
            rootView = inflater.inflate(R.layout.text_view_fragment, container, false);
        } else if (Position == 1) {
            rootView = inflater.inflate(R.layout.text_view_color, container, false);
        } else if (Position == 2) {
            rootView = inflater.inflate(R.layout.text_view_shadow, container, false);
        } else if (Position == 3) {
            rootView = inflater.inflate(R.layout.text_view_shader, container, false);
        } else if (Position == 4) {
            rootView = inflater.inflate(R.layout.text_view_gradient, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (Position == 0) {
            DataBind = getView().findViewById(R.id.DataBind);
            BindFont();
        } else if (Position == 1) {
            ColorPicker = getView().findViewById(R.id.ColorPicker);
            ColorPicker.setProgress(SelectedColorPosition);
            // Reapplies the stored colour as soon as the panel opens, before the user touches
            // anything.
            PickText.lblYourName.setTextColor(SelectedColor);
            ColorPicker.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
                @Override
                public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
                    // Both the slider position and the colour are stored, so reopening restores
                    // the thumb and the colour together.
                    SelectedColorPosition = seekBar.getProgress();
                    SelectedColor = color;

                    // A paint shader overrides the text colour, so the shader is cleared first.
                    // Rebuilding the text from its plain string drops the per-letter colour spans
                    // set by the random button, so the single colour shows everywhere.
                    PickText.lblYourName.getPaint().setShader(null);
                    PickText.lblYourName.setText(new SpannableString(PickText.lblYourName.getText().toString()));
                    PickText.lblYourName.setTextColor(SelectedColor);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            divColorPicker = getView().findViewById(R.id.divColorPicker);
            divColorPicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens on the current SelectedColor; cancelling leaves everything
                    // unchanged.
                    dialog = new AmbilWarnaDialog(getContext(), SelectedColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        @Override
                        public void onCancel(AmbilWarnaDialog dialog) {

                        }

                        @Override
                        public void onOk(AmbilWarnaDialog dialog, int color) {
                            SelectedColor = color;
                            // Same clearing as the slider path: drop any shader and any per-letter
                            // spans before applying the picked colour.
                            PickText.lblYourName.getPaint().setShader(null);
                            PickText.lblYourName.setText(new SpannableString(PickText.lblYourName.getText().toString()));
                            PickText.lblYourName.setTextColor(SelectedColor);
                        }
                    });

                    dialog.show();
                }
            });
            divRandomText = getView().findViewById(R.id.divRandomText);
            divRandomText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Name and the spannable come from the same text, so their lengths match and
                    // each span index stays in range; empty text adds no spans.
                    String Name = PickText.lblYourName.getText().toString();
                    PickText.lblYourName.getPaint().setShader(null);
                    Spannable spannableString = new SpannableString(PickText.lblYourName.getText().toString());
                    for (int i = 0; i < Name.length(); i++) {
                        Random rnd = new Random();
                        // This local shadows the static SelectedColor, so random colouring never
                        // changes the stored colour. Alpha is fixed at 255, so each letter is
                        // opaque.
                        int SelectedColor = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                        // One span per character: for "Ann" the spans cover [0,1), [1,2) and
                        // [2,3), each with its own random colour.
                        spannableString.setSpan(new ForegroundColorSpan(SelectedColor), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    PickText.lblYourName.setText(spannableString);
                }
            });
        } else if (Position == 2) {
            ShadowColorPicker = getView().findViewById(R.id.ShadowColorPicker);
            ShadowColorPicker.setProgress(SelectedShadowColorPosition);
            ShadowColorPicker.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
                @Override
                public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
                    SelectedShadowColorPosition = seekBar.getProgress();
                    SelectedShadowColor = color;
                    // The colour changes while radius and offsets stay at their stored values.
                    PickText.lblYourName.setShadowLayer(ShadowRadius, ShadowX, ShadowY, SelectedShadowColor);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            imgColorPicker = getView().findViewById(R.id.imgColorPicker);
            imgColorPicker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog starts from the current shadow colour; onOk applies it with the
                    // stored radius and offsets.
                    dialog = new AmbilWarnaDialog(getContext(), SelectedShadowColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        @Override
                        public void onCancel(AmbilWarnaDialog dialog) {

                        }

                        @Override
                        public void onOk(AmbilWarnaDialog dialog, int color) {
                            SelectedShadowColor = color;
                            PickText.lblYourName.setShadowLayer(ShadowRadius, ShadowX, ShadowY, SelectedShadowColor);
                        }
                    });

                    dialog.show();
                }
            });


            ColorIntensity = getView().findViewById(R.id.ColorIntensity);
            // Radius runs from 0 to 20. The listener is attached after setProgress, so the
            // starting value of 5 is not written to ShadowRadius until the bar is moved.
            ColorIntensity.setMax(20);
            ColorIntensity.setProgress(5);
            ColorIntensity.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                    ShadowRadius = value;
                    PickText.lblYourName.setShadowLayer(ShadowRadius, ShadowX, ShadowY, SelectedShadowColor);
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                }
            });

            // Horizontal offset runs from -10 to 10 and starts at 0; negative values move the
            // shadow left.
            ColorAngleX = getView().findViewById(R.id.ColorAngleX);
            ColorAngleX.setMax(10);
            ColorAngleX.setProgress(0);
            ColorAngleX.setMin(-10);
            ColorAngleX.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                    ShadowX = value;
                    PickText.lblYourName.setShadowLayer(ShadowRadius, ShadowX, ShadowY, SelectedShadowColor);
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                }
            });

            // Vertical offset uses the same -10 to 10 range; negative values move the shadow up.
            ColorAngleY = getView().findViewById(R.id.ColorAngleY);
            ColorAngleY.setMax(10);
            ColorAngleY.setProgress(0);
            ColorAngleY.setMin(-10);
            ColorAngleY.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                    ShadowY = value;
                    PickText.lblYourName.setShadowLayer(ShadowRadius, ShadowX, ShadowY, SelectedShadowColor);
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                }
            });
        } else if (Position == 3) {
            GridData = getView().findViewById(R.id.GridData);
            btnCandy = getView().findViewById(R.id.btnCandy);
            btnWood = getView().findViewById(R.id.btnWood);
            btnTexture = getView().findViewById(R.id.btnTexture);

            // The panel opens on the candy category, and that button is highlighted to match.
            BindShader(1);
            btnCandy.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            btnWood.setTextColor(getResources().getColor(R.color.colorDarkGrey));
            btnTexture.setTextColor(getResources().getColor(R.color.colorDarkGrey));

            // Each category button reloads the grid and highlights itself, greying the other two,
            // so exactly one button shows the primary colour.
            btnCandy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BindShader(1);
                    btnCandy.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    btnWood.setTextColor(getResources().getColor(R.color.colorDarkGrey));
                    btnTexture.setTextColor(getResources().getColor(R.color.colorDarkGrey));
                }
            });
            btnWood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BindShader(2);
                    btnCandy.setTextColor(getResources().getColor(R.color.colorDarkGrey));
                    btnWood.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    btnTexture.setTextColor(getResources().getColor(R.color.colorDarkGrey));
                }
            });
            btnTexture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BindShader(3);
                    btnCandy.setTextColor(getResources().getColor(R.color.colorDarkGrey));
                    btnWood.setTextColor(getResources().getColor(R.color.colorDarkGrey));
                    btnTexture.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                }
            });
            GridData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Drawable yourDrawable;
                    try {
                        InputStream inputStream = getActivity().getAssets().open(AllShader.get(position).replace("file:///android_asset/", ""));
                        yourDrawable = Drawable.createFromStream(inputStream, AllShader.get(position));
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If the asset cannot be opened, the app logo is used instead, so a shader
                        // is still built.
                        yourDrawable = getResources().getDrawable(R.drawable.app_logo);
                    }
                    // convert drawable to bitmap
                    Bitmap bitmap = GetServices.DrawableToBitmap(yourDrawable);
                    // REPEAT on both axes tiles the texture across the whole label whatever its
                    // size.
                    Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                    // The label is switched to a software layer before the shader is set; the
                    // gradient paths below do the same.
                    PickText.lblYourName.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    PickText.lblYourName.getPaint().setShader(shader);

                }
            });
        } else if (Position == 4) {
            DataBind = getView().findViewById(R.id.DataBind);
            btnRandom = getView().findViewById(R.id.btnRandom);
            btnRandom.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View v) {
                    // The random gradient is sized to the label's current laid-out width and
                    // height.
                    Point size = new Point(PickText.lblYourName.getWidth(), PickText.lblYourName.getHeight());
                    mGradientManager = new GradientManager(getContext(), size);
                    shader = mGradientManager.getRandomLinearGradient();

                    PickText.lblYourName.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    PickText.lblYourName.getPaint().setShader(shader);
                }
            });
            // The list is filled before its click listener is set; clicks index into AllGradient,
            // which BindGradient builds.
            BindGradient();
            DataBind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Shader.TileMode tile_mode = Shader.TileMode.MIRROR;
                    // A vertical gradient from y=0 to y=50 with stops at 0 and 1. MIRROR reflects
                    // it, so from 50 to 100 px the colours run back from the second to the first,
                    // and so on down the label.
                    LinearGradient lin_grad = new LinearGradient(0, 0, 0, 50, AllGradient.get(position).getGradient(), new float[]{0, 1}, tile_mode);

                    PickText.lblYourName.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    PickText.lblYourName.getPaint().setShader(lin_grad);
                }
            });
        }
    }

    /**
     * 1, 2 and 3 pick the candy, wood and texture asset folders; any other value leaves an empty
     * list, so the grid shows nothing.
     */
    public void BindShader(int position) {
        AllShader = new ArrayList<>();
        if (position == 1) {
            AllShader = GetServices.ListAssetFiles(getContext(), "candy");
        }
        if (position == 2) {
            AllShader = GetServices.ListAssetFiles(getContext(), "wood");
        }
        if (position == 3) {
            AllShader = GetServices.ListAssetFiles(getContext(), "texture");
        }
        // A new adapter is made on each call, so the grid always matches AllShader, and the item
        // click reads paths from that list.
        GridData.setAdapter(new GridViewAdapter(AllShader, getContext()));
    }

    public void BindGradient() {
        AllGradient = new ArrayList<>();
        // The loop runs 11 times. i = 0 and i = 10 both reach the final else, so entries 0 and 10
        // both use the style10 colours.
        for (int i = 0; i < 11; i++) {
            GradientData gData = new GradientData();
            int[] gradient;
            if (i == 1) {
                gradient = new int[]{getResources().getColor(R.color.style1_1), getResources().getColor(R.color.style1_2)};
            } else if (i == 2) {
                gradient = new int[]{getResources().getColor(R.color.style2_1), getResources().getColor(R.color.style2_2)};
            } else if (i == 3) {
                gradient = new int[]{getResources().getColor(R.color.style3_1), getResources().getColor(R.color.style3_2)};
            } else if (i == 4) {
                gradient = new int[]{getResources().getColor(R.color.style4_1), getResources().getColor(R.color.style4_2)};
            } else if (i == 5) {
                gradient = new int[]{getResources().getColor(R.color.style5_1), getResources().getColor(R.color.style5_2)};
            } else if (i == 6) {
                gradient = new int[]{getResources().getColor(R.color.style6_1), getResources().getColor(R.color.style6_2)};
            } else if (i == 7) {
                gradient = new int[]{getResources().getColor(R.color.style7_1), getResources().getColor(R.color.style7_2)};
            } else if (i == 8) {
                gradient = new int[]{getResources().getColor(R.color.style8_1), getResources().getColor(R.color.style8_2)};
            } else if (i == 9) {
                gradient = new int[]{getResources().getColor(R.color.style9_1), getResources().getColor(R.color.style9_2)};
            } else {
                gradient = new int[]{getResources().getColor(R.color.style10_1), getResources().getColor(R.color.style10_2)};
            }
            gData.setGradient(gradient);
            // No gradient starts selected, so no check mark shows in this list.
            gData.setSelect(false);
            AllGradient.add(gData);
        }
        // The adapter keeps this same list, so later changes to AllGradient show after a refresh.
        gradientListAdapter = new GradientListAdapter(getContext(), AllGradient);
        DataBind.setAdapter(gradientListAdapter);
    }

    public void BindFont() {
        AllFont = new ArrayList<>();
        // The font list comes from the "fonts" asset folder; if it is empty, the get below throws,
        // because SelectedPosition is at least 0.
        AllFont = GetServices.ListAssetFontFiles(getContext(), "fonts");

        //Init Default Font
        PickText.lblYourName.setTypeface(AllFont.get(SelectedPosition).getFont());
        AllFont.get(SelectedPosition).setSelect(true);

        fontListAdapter = new FontListAdapter(getContext(), AllFont);
        DataBind.setAdapter(fontListAdapter);
        DataBind.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All flags are cleared before one is set, so only one font is ever marked as
                // selected.
                for (int i = 0; i < AllFont.size(); i++) {
                    AllFont.get(i).setSelect(false);
                }
                SelectedPosition = position;
                AllFont.get(position).setSelect(true);
                PickText.lblYourName.setTypeface(AllFont.get(position).getFont());
                // Refreshes the rows so the check mark moves to the tapped font.
                fontListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Each row previews the label's current text in one font, with a check mark on the selected
     * entry.
     */
    public class FontListAdapter extends BaseAdapter {
        Context AdapterContext;
        List<FontData> AdapterList;

        public FontListAdapter(Context mContext, List<FontData> fonts) {
            AdapterContext = mContext;
            AdapterList = fonts;
        }

        @Override
        public int getCount() {
            return AdapterList.size();
        }

        @Override
        public Object getItem(int i) {
            return AdapterList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // Recycled row views are reused as they are; only a new row is inflated.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) AdapterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.font_cell, null);
            }
            TextView lblFontName = view.findViewById(R.id.lblFontName);
            ImageView imgChecked = view.findViewById(R.id.imgChecked);
            // The text is read again on every bind, so rows redrawn after an edit show the new
            // text.
            lblFontName.setText(PickText.lblYourName.getText().toString());
            lblFontName.setTypeface(AdapterList.get(position).getFont());
            // The check mark's visibility is set in both branches, because a recycled row may
            // still show the previous row's state.
            if (AdapterList.get(position).getSelect() == true) {
                imgChecked.setVisibility(View.VISIBLE);
            } else {
                imgChecked.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Shows the label's text painted with each two-colour gradient, reusing the font row layout.
     */
    public class GradientListAdapter extends BaseAdapter {
        Context AdapterContext;
        List<GradientData> AdapterList;

        public GradientListAdapter(Context mContext, List<GradientData> gradients) {
            AdapterContext = mContext;
            AdapterList = gradients;
        }

        @Override
        public int getCount() {
            return AdapterList.size();
        }

        @Override
        public Object getItem(int i) {
            return AdapterList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) AdapterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.font_cell, null);
            }
            TextView lblFontName = view.findViewById(R.id.lblFontName);
            ImageView imgChecked = view.findViewById(R.id.imgChecked);
            // Leading and trailing spaces are trimmed for the preview only; the label itself is
            // not changed.
            lblFontName.setText(PickText.lblYourName.getText().toString().trim());

            Shader.TileMode tile_mode = Shader.TileMode.MIRROR;
            // Uses the same 0 to 50 px mirrored gradient as the click handler, so the preview
            // matches what tapping a row applies.
            LinearGradient lin_grad = new LinearGradient(0, 0, 0, 50, AdapterList.get(position).getGradient(), new float[]{0, 1}, tile_mode);

            lblFontName.getPaint().setShader(lin_grad);
            lblFontName.setGravity(Gravity.CENTER);
            // Size 30 in the default unit, with centred text, so the 50 px gradient band spans
            // most of the glyph height.
            lblFontName.setTextSize(30);
            // Visibility is set both ways so recycled rows do not keep an old check mark.
            if (AdapterList.get(position).getSelect() == true) {
                imgChecked.setVisibility(View.VISIBLE);
            } else {
                imgChecked.setVisibility(View.GONE);
            }
            return view;
        }
    }


    /**
     * Shows the texture files of one category as square thumbnails, indexed to match AllShader.
     */
    public class GridViewAdapter extends BaseAdapter {
        Context AdapterContext;
        ArrayList<String> AdapterList;

        /**
         * Private, but the enclosing fragment can still call it, since this is an inner class.
         */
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
        public View getView(int position, final View view, ViewGroup parent) {
            View grid;
            SquareImageView imgAppLogo;

            // A new cell is inflated against the parent without being attached; a recycled cell
            // only needs its image view looked up again.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) AdapterContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                grid = inflater.inflate(R.layout.activity_main_cell, parent, false);
                imgAppLogo = grid.findViewById(R.id.imgAppLogo);
            } else {
                grid = view;
                imgAppLogo = grid.findViewById(R.id.imgAppLogo);
            }

            // Glide loads the path string into the cell, showing R.raw.loading until it is ready,
            // and crops to fill the square. Loading into a reused image view replaces that view's
            // earlier request, so a recycled cell does not end up with the previous texture.
            Glide.with(AdapterContext)
                    .load(AdapterList.get(position))
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.raw.loading)
                            .centerCrop())
                    .into(imgAppLogo);

            return grid;
        }
    }

}
