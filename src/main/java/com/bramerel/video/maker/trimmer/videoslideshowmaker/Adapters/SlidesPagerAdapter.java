/*
 * Supplies the three intro pages. Page n gets a SliderFragment numbered n+1, because the slider's
 * view model subtracts one before picking an image, so page 0 shows the first image.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class SlidesPagerAdapter extends FragmentPagerAdapter {

    public SlidesPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return SliderFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
