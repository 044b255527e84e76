/*
 * Checks that VideoViewActivity, given a file uri as a string in the "uri" extra, starts playing
 * at once and leaves its player idle after a back press and, separately, after a plain destroy.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities;

import android.content.Intent;
import android.net.Uri;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.TestVideos;

import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

    @Test
    public void playsTheGivenVideoAndBackReleasesThePlayer() throws Exception {
        // TestVideos.mp4 makes this two-second 320x240 clip with the ffmpeg command on first use
        // and reuses the file afterwards.
        Uri uri = Uri.fromFile(TestVideos.mp4("320x240", 2));
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class, new Intent().putExtra("uri", uri.toString())).setup().get();
        assertTrue(activity.player.getPlayWhenReady());
        // Any state but idle shows that the player was given a source and prepared.
        assertNotEquals(Player.STATE_IDLE, activity.player.getPlaybackState());

        activity.onBackPressed();
        assertEquals(Player.STATE_IDLE, activity.player.getPlaybackState());
        assertTrue(activity.isFinishing());

        // This second activity is destroyed without a back press, as on rotation, so only its
        // destroy path can return the player to idle.
        VideoViewActivity rotated = Robolectric.buildActivity(VideoViewActivity.class, new Intent().putExtra("uri", uri.toString())).setup().destroy().get();
        assertEquals(Player.STATE_IDLE, rotated.player.getPlaybackState());
    }
}
