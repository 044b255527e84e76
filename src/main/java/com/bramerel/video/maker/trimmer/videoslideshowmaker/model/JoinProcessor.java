package com.bramerel.video.maker.trimmer.videoslideshowmaker.model;

import android.content.Context;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.FFmpeg;

import java.io.File;

/**
 * Keeps the sound levels of the two videos joined side by side (1 is unchanged) and joins them.
 */
public class JoinProcessor {
    private static final JoinProcessor instance = new JoinProcessor();
    private static final int HEIGHT = 480;
    private float startValue = 1;
    private float endValue = 1;

    public static JoinProcessor getInstance() {
        return instance;
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public void setEndValue(float endValue) {
        this.endValue = endValue;
    }

    /**
     * Writes one video with first on the left and second on the right, both scaled to one height,
     * and their sounds mixed at the kept levels.
     */
    public void join(Context context, String first, String second, File output) {
        FFmpeg.run(context, output, null, "-i", first, "-i", second, "-filter_complex",
                "[0:v]scale=-2:" + HEIGHT + ",setsar=1[l];[1:v]scale=-2:" + HEIGHT + ",setsar=1[r];[l][r]hstack[v];"
                        + "[0:a]volume=" + startValue + "[a0];[1:a]volume=" + endValue + "[a1];"
                        + "[a0][a1]amix=inputs=2[a]",
                "-map", "[v]", "-map", "[a]");
    }
}
