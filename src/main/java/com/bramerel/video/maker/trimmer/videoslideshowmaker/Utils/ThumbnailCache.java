package com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils;

import android.graphics.Bitmap;

/**
 * Keeps the blurred background of the last picked video while the process lives.
 */
public class ThumbnailCache {
    private static final ThumbnailCache instance = new ThumbnailCache();
    private Bitmap bitmap;

    public static ThumbnailCache getInstance() {
        return instance;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
