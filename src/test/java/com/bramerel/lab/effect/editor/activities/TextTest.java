/*
 * Robolectric tests for PickText, the text editor whose ViewPager holds font, colour, shadow,
 * texture and gradient tabs. Every tab edits the shared label PickText.lblYourName, and the
 * fragments keep their choices in static TextViewFragment fields, so reset restores them before
 * each test. Saving hands the label on through MainActivity.SelectedText and IsPickText. tab()
 * pages the pager and finds the fragment under the tag FragmentPagerAdapter gives it,
 * "android:switcher:<pager id>:<index>". Checks read the label's text, spans, shadow and paint
 * shader.
 */
package com.bramerel.lab.effect.editor.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramerel.lab.effect.editor.R;
import com.bramerel.lab.effect.editor.module.FontData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TextTest {
    /**
     * Read once when the class loads, before any test can change it, so reset can put back the
     * starting colour.
     */
    static final int FIRST_COLOR = TextViewFragment.SelectedColor;

    @Before
    public void reset() {
        TextViewFragment.SelectedPosition = 0;
        TextViewFragment.SelectedColor = FIRST_COLOR;
        TextViewFragment.SelectedColorPosition = 0;
        TextViewFragment.SelectedShadowColorPosition = 0;
        TextViewFragment.SelectedShadowColor = 0;
        // The chained assignment sets all three shadow values to 0.
        TextViewFragment.ShadowRadius = TextViewFragment.ShadowX = TextViewFragment.ShadowY = 0;
        MainActivity.SelectedText = null;
        MainActivity.IsPickText = false;
    }

    private PickText start(String text) {
        PickText a = Robolectric.buildActivity(PickText.class,
                new Intent(RuntimeEnvironment.getApplication(), PickText.class)).setup().get();
        // null leaves the field empty, which the save-without-text test relies on.
        if (text != null) ((EditText) a.findViewById(R.id.txtYourName)).setText(text);
        idle();
        return a;
    }

    private View tab(PickText a, int i) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Uses a smooth scroll; the idle that follows completes it and creates the page's
        // fragment.
        pager.setCurrentItem(i);
        idle();
        return a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + i).getView();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The discrete control is a ViewGroup whose first child takes the key. A right or left D-pad
     * press steps its value up or down by one step.
     */
    private static void key(View discrete, int code) {
        ((ViewGroup) discrete).getChildAt(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    private static Shader shader() {
        // Returns null when no shader is set, which the colour test relies on.
        return PickText.lblYourName.getPaint().getShader();
    }

    @Test
    public void saveHandsTheLabelOnAsDrawable() {
        PickText a = start("Ann");
        TextView label = PickText.lblYourName;
        assertEquals("Ann", label.getText().toString());
        shadowOf(a).clickMenuItem(R.id.action_save);
        // The drawable's intrinsic size must equal the label's laid-out width and height.
        assertEquals(label.getWidth(), MainActivity.SelectedText.getIntrinsicWidth());
        assertEquals(label.getHeight(), MainActivity.SelectedText.getIntrinsicHeight());
        assertTrue(MainActivity.IsPickText);
        assertTrue(a.isFinishing());
    }

    @Test
    public void saveWithoutTextOnlyWarns() {
        PickText a = start(null);
        shadowOf(a).clickMenuItem(R.id.action_save);
        assertEquals("Please type your text", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(MainActivity.SelectedText);
    }

    @Test
    public void fontTabSetsTypefaceAndMovesCheck() {
        PickText a = start("Ann");
        ListView list = tab(a, 0).findViewById(R.id.DataBind);
        assertEquals(3, list.getCount());
        assertSame(((FontData) list.getItemAtPosition(0)).getFont(), PickText.lblYourName.getTypeface());
        // Clicks row 2 with no view and id 2; the label takes that row's font and only row 2 shows
        // the check mark.
        list.performItemClick(null, 2, 2);
        assertSame(((FontData) list.getItemAtPosition(2)).getFont(), PickText.lblYourName.getTypeface());
        for (int i = 0; i < 3; i++) {
            View check = list.getAdapter().getView(i, null, list).findViewById(R.id.imgChecked);
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, check.getVisibility());
        }
    }

    @Test
    public void colorTabColoursTheLabel() {
        PickText a = start("Ann");
        TextView label = PickText.lblYourName;
        // The starting text colour is fully opaque.
        assertEquals(255, Color.alpha(label.getCurrentTextColor()));
        View v = tab(a, 1);
        // A gradient is set first so the test can see that picking a colour removes any shader.
        label.getPaint().setShader(new LinearGradient(0, 0, 0, 50, Color.RED, Color.BLUE, Shader.TileMode.MIRROR));
        ((SeekBar) v.findViewById(R.id.ColorPicker)).setProgress(100);
        assertEquals(Color.WHITE, label.getCurrentTextColor());
        assertNull(shader());

        v.findViewById(R.id.divRandomText).performClick();
        // The random button sets one colour span per character: three spans for "Ann".
        assertEquals(3, ((Spanned) label.getText()).getSpans(0, 3, ForegroundColorSpan.class).length);

        v.findViewById(R.id.divColorPicker).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the colour picker removes those spans, and the label stays white.
        assertEquals(0, ((Spanned) label.getText()).getSpans(0, 3, ForegroundColorSpan.class).length);
        assertEquals(Color.WHITE, label.getCurrentTextColor());
    }

    @Test
    public void shadowTabReachesTheLabelShadow() {
        PickText a = start("Ann");
        View v = tab(a, 2);
        // One step each gives a radius of 10, an X offset of -5 and a Y offset of 5, and the
        // shadow colour bar at 100 gives white.
        key(v.findViewById(R.id.ColorIntensity), KeyEvent.KEYCODE_DPAD_RIGHT);
        key(v.findViewById(R.id.ColorAngleX), KeyEvent.KEYCODE_DPAD_LEFT);
        key(v.findViewById(R.id.ColorAngleY), KeyEvent.KEYCODE_DPAD_RIGHT);
        ((SeekBar) v.findViewById(R.id.ShadowColorPicker)).setProgress(100);
        TextView label = PickText.lblYourName;
        assertEquals(10f, label.getShadowRadius(), 0);
        assertEquals(-5f, label.getShadowDx(), 0);
        assertEquals(5f, label.getShadowDy(), 0);
        assertEquals(Color.WHITE, label.getShadowColor());
    }

    @Test
    public void textureTabSwitchesSetsAndTilesTheLabel() {
        PickText a = start("Ann");
        View v = tab(a, 3);
        AdapterView<?> grid = v.findViewById(R.id.GridData);
        int[] ids = {R.id.btnCandy, R.id.btnWood, R.id.btnTexture};
        String[] sets = {"candy", "wood", "texture"};
        // Each set button must switch the grid to two items whose second path contains "/<set>/".
        // Only the active button shows colorPrimaryDark; the others show colorDarkGrey.
        for (int i = 2; i >= 0; i--) {
            v.findViewById(ids[i]).performClick();
            assertEquals(2, grid.getCount());
            assertTrue(grid.getItemAtPosition(1).toString().contains("/" + sets[i] + "/"));
            for (int j = 0; j < 3; j++) {
                int color = a.getResources().getColor(j == i ? R.color.colorPrimaryDark : R.color.colorDarkGrey);
                assertEquals(color, ((Button) v.findViewById(ids[j])).getCurrentTextColor());
            }
        }
        // Picking a texture tiles the label with a BitmapShader; its bitmap is read by reflection
        // because Shader does not expose it.
        grid.performItemClick(null, 1, 1);
        assertTrue(shader() instanceof BitmapShader);
        // 64 px is the asset's width; the app_logo fallback would be 128
        assertEquals(64, ((Bitmap) ReflectionHelpers.getField(shader(), "mBitmap")).getWidth());
    }

    @Test
    public void gradientTabPutsGradients() {
        PickText a = start("Ann");
        View v = tab(a, 4);
        ListView list = v.findViewById(R.id.DataBind);
        // Eleven gradient rows; row 3 sets a LinearGradient on the label.
        assertEquals(11, list.getCount());
        list.performItemClick(null, 3, 3);
        Shader row = shader();
        assertTrue(row instanceof LinearGradient);
        // The label is collapsed to zero size first. The random button must still put on a new
        // LinearGradient, different from the row's.
        PickText.lblYourName.layout(0, 0, 0, 0);
        v.findViewById(R.id.btnRandom).performClick();
        assertTrue(shader() instanceof LinearGradient);
        assertNotSame(row, shader());
    }
}
