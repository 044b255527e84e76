/*
 * Immutable pair of a saved video's path and display name, set once in the constructor and read
 * back through two getters.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.model;

/** A saved video in the gallery grid. */
public class GalleryMedia {
    private final String path;
    private final String name;

    public GalleryMedia(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
