// Small working replacement for the DiscreteSeekBar library (not served): a SeekBar whose value
// runs from min to max (min may be negative), shown as progress value - min.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class DiscreteSeekBar extends FrameLayout {

    public interface OnProgressChangeListener {
        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    private final SeekBar bar;
    private int min = 0, max = 100, value = 0;
    private OnProgressChangeListener listener;

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain platform SeekBar: unlike DiscreteSeekBar, no floating bubble shows the value
        // while dragging.
        bar = new SeekBar(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bar.setMax(max - min);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made by the setters below are reported by update().
                if (fromUser) {
                    update(min + progress, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(DiscreteSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(DiscreteSeekBar.this);
                }
            }
        });
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public void setMin(int min) {
        this.min = min;
        max = Math.max(max, min);
        update(value, false);
    }

    public void setMax(int max) {
        this.max = max;
        min = Math.min(min, max);
        update(value, false);
    }

    public void setProgress(int value) {
        update(value, false);
    }

    // Keeps the value inside min..max, moves the bar to it and tells the listener if it changed.
    private void update(int newValue, boolean fromUser) {
        newValue = Math.max(min, Math.min(max, newValue));
        bar.setMax(max - min);
        bar.setProgress(newValue - min);
        if (newValue != value) {
            value = newValue;
            if (listener != null) {
                listener.onProgressChanged(this, value, fromUser);
            }
        }
    }
}
