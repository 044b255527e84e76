/*
 * Stretches or shortens each scroll's duration by a settable factor. A factor of 2 turns a 250 ms
 * scroll into 500 ms, and 1.5 gives 375, with any fraction dropped by the int cast. The default of
 * 1 leaves durations unchanged.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SpeedScroller extends Scroller {
    private double scaleFactor = 1;

    public SpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScaleFactor(double factor) {
        scaleFactor = factor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int d) {
        super.startScroll(startX, startY, dx, dy, (int) (d * scaleFactor));
    }
}
