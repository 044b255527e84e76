package com.bramerel.video.maker.trimmer.videoslideshowmaker.model;

import android.graphics.Bitmap;

/** A row of the end to end joining list: a video's frame and path. */
public class ThumbnailItem extends VideoThumbnail {

    public ThumbnailItem(Bitmap bitmap, String path) {
        super(bitmap, path);
    }
}
