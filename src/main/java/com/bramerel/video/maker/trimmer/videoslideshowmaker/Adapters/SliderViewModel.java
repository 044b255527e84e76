package com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters;

import android.arch.core.util.Function;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;

/**
 * Holds the slide number set by the fragment. It exposes that number shifted to a zero-based index
 * into the image array.
 */
public class SliderViewModel extends ViewModel {

    // Variable to store the current position
    private MutableLiveData<Integer> position = new MutableLiveData<>();

    // Variable LiveData for the current displayed position
    // This is the value that will be used in the view by Fragments
    private LiveData<Integer> displayPosition = Transformations.map(position, new Function<Integer, Integer>() {
        /**
         * return current position - 1
         * @param input Position in the slider
         */
        @Override
        public Integer apply(Integer input) {
            // Slide numbers start at 1, so they are shifted here. For example, pager page 0
            // arrives as slide 1 and maps to index 0.
            return input - 1;
        }
    });

    /**
     * set the value of the position
     * @param newPos Position in the slider
     */
    public void setPosition(int newPos) {
        position.setValue(newPos);
    }

    public LiveData<Integer> getDisplayPosition() {
        return displayPosition;
    }
}
