package com.bramerel.video.maker.trimmer.videoslideshowmaker.model;

import android.graphics.Bitmap;

/** A video's file path and a frame of it to show. */
public class VideoThumbnail {
    private final Bitmap bitmap;
    private final String path;

    public VideoThumbnail(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getPath() {
        return path;
    }
}
