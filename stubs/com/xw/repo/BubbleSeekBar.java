/*
 * Stand-in for com.xw.repo.BubbleSeekBar, which no registry serves: a plain SeekBar that reports
 * its position as a float between the configured min and max. Only the members that the app calls.
 */
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Positions come from the SeekBar's whole-number progress: with getMax 100 and range 0 to 2,
 * progress 37 gives 0.74, so values step by 0.02, while the library's thumb moves continuously.
 */
public class BubbleSeekBar extends SeekBar {
    private float min = 0;
    private float max = 100;
    private boolean floatType;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) listener.onProgressChanged(BubbleSeekBar.this, getProgressInt(), getProgressFloat());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.getProgressOnActionUp(BubbleSeekBar.this, getProgressInt(), getProgressFloat());
                    listener.getProgressOnFinally(BubbleSeekBar.this, getProgressInt(), getProgressFloat());
                }
            }
        });
    }

    /** The position between min and max; a whole number unless floatType was configured. */
    private float getProgressFloat() {
        float value = min + (max - min) * getProgress() / getMax();
        return floatType ? value : Math.round(value);
    }

    private int getProgressInt() {
        return Math.round(getProgressFloat());
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public class ConfigBuilder {
        private float min = BubbleSeekBar.this.min;
        private float max = BubbleSeekBar.this.max;
        private boolean floatType = BubbleSeekBar.this.floatType;

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder floatType() {
            floatType = true;
            return this;
        }

        /** A touch anywhere on the track moves the thumb there, as a SeekBar always does. */
        public ConfigBuilder touchToSeek() {
            // The library needs this call before a tap on the track moves the thumb; this stub
            // ignores it.
            return this;
        }

        public void build() {
            BubbleSeekBar.this.min = min;
            BubbleSeekBar.this.max = max;
            BubbleSeekBar.this.floatType = floatType;
        }
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }
}
