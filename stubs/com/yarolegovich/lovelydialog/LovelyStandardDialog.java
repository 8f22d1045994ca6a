// Small working replacement for the LovelyDialog library (not served): an AlertDialog with a
// coloured title bar (icon + title), a message and three buttons in one colour.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class LovelyStandardDialog {

    private final Context context;
    private final AlertDialog.Builder builder;
    private final TextView title;
    private Integer buttonsColor;
    private AlertDialog dialog;

    public LovelyStandardDialog(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        title = new TextView(context);
        title.setPadding(pad, pad, pad, pad);
        title.setCompoundDrawablePadding(pad);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        builder.setCustomTitle(title);
    }

    public LovelyStandardDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public LovelyStandardDialog setTopColorRes(int colorRes) {
        title.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        buttonsColor = ContextCompat.getColor(context, colorRes);
        return this;
    }

    public LovelyStandardDialog setIcon(int iconRes) {
        title.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        return this;
    }

    public LovelyStandardDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public LovelyStandardDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public LovelyStandardDialog setPositiveButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, clickOf(listener));
        return this;
    }

    public LovelyStandardDialog setPositiveButton(int textRes, View.OnClickListener listener) {
        return setPositiveButton(context.getString(textRes), listener);
    }

    public LovelyStandardDialog setNegativeButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, clickOf(listener));
        return this;
    }

    public LovelyStandardDialog setNegativeButton(int textRes, View.OnClickListener listener) {
        return setNegativeButton(context.getString(textRes), listener);
    }

    public LovelyStandardDialog setNeutralButton(String text, View.OnClickListener listener) {
        builder.setNeutralButton(text, clickOf(listener));
        return this;
    }

    public AlertDialog show() {
        dialog = builder.create();
        dialog.show();
        if (buttonsColor != null) {
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
                Button button = dialog.getButton(which);
                if (button != null) {
                    button.setTextColor(buttonsColor);
                }
            }
        }
        return dialog;
    }

    // The AlertDialog dismisses itself after any button click; the listener gets the button.
    private DialogInterface.OnClickListener clickOf(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.onClick(dialog.getButton(which));
                }
            }
        };
    }
}
