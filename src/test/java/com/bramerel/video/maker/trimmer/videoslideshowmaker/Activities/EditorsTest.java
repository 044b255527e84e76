/*
 * Drives the trim, speed, crop and music editors end to end under Robolectric. setUp puts a 4
 * second 320x240 mp4 on the home screen. Each test opens one editor from its card, sets its inputs
 * and presses its action button, then checks the written file's duration, size or streams with
 * probe queries. The expected numbers follow from that 4 second source, so changing the clip in
 * setUp changes these assertions too.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.TestVideos;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.FFmpeg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trim, speed, crop and music, each started from its home screen card with a real mp4. */
@RunWith(RobolectricTestRunner.class)
public class EditorsTest {
    private VideoPickerActivity home;

    @Before
    public void setUp() throws Exception {
        TestVideos.device();
        home = TestVideos.homeWithVideo(TestVideos.publish(TestVideos.mp4("320x240", 4))).get();
    }

    /**
     * Parses the container duration the probe prints, in seconds; a non-numeric answer throws
     * NumberFormatException and fails the test instead of comparing.
     */
    private static double duration(File file) throws Exception {
        return Double.parseDouble(TestVideos.probe(file, "format=duration"));
    }

    @Test
    public void trimKeepsTheChosenSeconds() throws Exception {
        TrimActivity trim = TestVideos.openEditor(home, R.id.trimvideo_card, TrimActivity.class).get();
        ((EditText) trim.findViewById(R.id.startSeconds)).setText("1");
        ((EditText) trim.findViewById(R.id.endSeconds)).setText("3");
        TestVideos.click(trim, R.id.buttonTrim);

        File trimmed = TestVideos.saved();
        assertTrue(trimmed.getName().matches("trimmedvid\\d+\\.mp4"));
        // Start 1 and end 3 on the 4 second clip keep 3 - 1 = 2 seconds, with 0.1 s of slack.
        assertEquals(2.0, duration(trimmed), 0.1);
    }

    @Test
    public void trimRefusesAnEmptyOrReversedRange() {
        TrimActivity trim = TestVideos.openEditor(home, R.id.trimvideo_card, TrimActivity.class).get();
        ((EditText) trim.findViewById(R.id.startSeconds)).setText("3");
        // Only the start is filled in here, so the end is empty and the range is refused.
        TestVideos.click(trim, R.id.buttonTrim);
        assertEquals("Enter a start and an end after it", ShadowToast.getTextOfLatestToast());
        ((EditText) trim.findViewById(R.id.endSeconds)).setText("2");
        // Clearing the toast record makes the next assertion see a toast raised by the second
        // click, not the one left over from the first.
        ShadowToast.reset();
        TestVideos.click(trim, R.id.buttonTrim);
        assertEquals("Enter a start and an end after it", ShadowToast.getTextOfLatestToast());
        // An empty output folder shows that neither refused attempt wrote a file.
        assertEquals(0, FFmpeg.outputFolder().list().length);
    }

    @Test
    public void speedRetimesPictureAndSound() throws Exception {
        SpeedActivity speed = TestVideos.openEditor(home, R.id.speed_card, SpeedActivity.class).get();
        ((RadioButton) speed.findViewById(R.id.speeds_2)).setChecked(true);
        TestVideos.click(speed, R.id.buttonSave);

        File faster = TestVideos.saved();
        assertEquals(2.0, duration(faster), 0.15);
        // The audio stream is probed on its own, so the sound must be retimed as well as the
        // picture.
        assertEquals(2.0, Double.parseDouble(TestVideos.probe(faster, "stream=duration", "-select_streams", "a")), 0.15);
    }

    @Test
    public void cropCutsTheChosenShapeFromTheCentre() throws Exception {
        home.findViewById(R.id.cropvideo_card).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        // The crop card starts its editor for a result with code 3400, so the test builds
        // CropActivityNew itself from the captured intent.
        assertEquals(3400, request.requestCode);
        CropActivityNew crop = org.robolectric.Robolectric.buildActivity(CropActivityNew.class, request.intent).setup().get();
        ((RadioButton) crop.findViewById(R.id.cropShapes_1)).setChecked(true);
        TestVideos.click(crop, R.id.buttonCrop);

        File cropped = TestVideos.saved();
        // The file must land at the path passed in the outputPath extra.
        assertEquals(request.intent.getStringExtra("outputPath"), cropped.getPath());
        assertTrue(cropped.getName().startsWith("croppedvid"));
        // On the 320x240 source, shape cropShapes_1 should give 320x180, the full width at 16:9
        // (320 * 9 / 16 = 180).
        assertEquals("320,180", TestVideos.probe(cropped, "stream=width,height", "-select_streams", "v"));
        // After saving, the editor hands back RESULT_OK and closes itself.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void musicReplacesTheSoundAndStopsWithTheShorter() throws Exception {
        BgMusicActivity music = TestVideos.openEditor(home, R.id.addaudio_card, BgMusicActivity.class).get();
        TestVideos.click(music, R.id.buttonSave);
        // Saving before any music is chosen only shows a toast.
        assertEquals("Choose music first", ShadowToast.getTextOfLatestToast());

        TestVideos.click(music, R.id.buttonChooseMusic);
        ShadowActivity.IntentForResult choose = shadowOf(music).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, choose.intent.getAction());
        assertEquals("audio/*", choose.intent.getType());
        Uri sound = TestVideos.publish(TestVideos.make("tone.m4a", "-f", "lavfi", "-i", "sine=frequency=880:duration=1.5"));
        // The chooser result is fed back with the uri of a 1.5 second 880 Hz tone.
        shadowOf(music).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().setData(sound));
        TestVideos.click(music, R.id.buttonSave);

        File withMusic = TestVideos.saved();
        // The 4 second video is cut short by the 1.5 second tone, giving about 1.5 s with 0.3 s of
        // slack.
        assertEquals(1.5, duration(withMusic), 0.3);
        // Exactly one video and one audio stream, so the original sound is replaced, not kept
        // beside the music.
        assertEquals("video\naudio", TestVideos.probe(withMusic, "stream=codec_type"));
    }
}
