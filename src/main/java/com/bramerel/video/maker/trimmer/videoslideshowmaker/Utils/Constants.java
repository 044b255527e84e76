package com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils;

/**
 * Request codes of the home screen's actions, for permission requests. Each differs from the
 * codes used as literals there (100, 700, 800, 1400 and 3400).
 */
public class Constants {
    public static final int TRIM = 201;
    public static final int BG_MUSIC = 202;
    public static final int CROP = 203;
    public static final int JOIN = 204;
    public static final int SPEED = 205;
    public static final int STICKERS = 206;
    public static final int CONVERSION = 207;
    public static final int GALLERY = 208;
    public static final int PICK_VIDEO = 209;
    public static final int CAPTURE_VIDEO = 210;
}
