/*
 * Immutable pairing of a display name with an int image resource id, both fixed at construction
 * and exposed only through getters.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.model;

/** A named picture from the app's resources. */
public class SlideItem {
    private final String name;
    private final int imageResource;

    public SlideItem(String name, int imageResource) {
        this.name = name;
        this.imageResource = imageResource;
    }

    public String getName() {
        return name;
    }

    public int getImageResource() {
        return imageResource;
    }
}
