/*
 * Drives the two joining screens that the home screen's join dialog opens. choose selects a dialog
 * option and builds the screen it starts; addWideVideo feeds a second clip back through the add
 * button. setUp supplies two clips: a 4 second 320x240 mp4 as the given video, and a 2 second
 * 640x360 all-white clip with a 660 Hz tone as the added one. The outputs can therefore be told
 * apart by size, length and brightness.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.TestVideos;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Side by side and end to end joining, from the home screen's join dialog. */
@RunWith(RobolectricTestRunner.class)
public class JoinTest {
    private VideoPickerActivity home;
    private File wide;

    @Before
    public void setUp() throws Exception {
        TestVideos.device();
        home = TestVideos.homeWithVideo(TestVideos.publish(TestVideos.mp4("320x240", 4))).get();
        wide = TestVideos.make("white.mp4", "-f", "lavfi", "-i", "color=white:size=640x360:rate=25:duration=2",
                "-f", "lavfi", "-i", "sine=frequency=660:duration=2", "-pix_fmt", "yuv420p");
    }

    /**
     * Option 0 should open side by side and option 1 merge; the started intent's class is checked
     * before the screen is built from it, so a wrong mapping fails here.
     */
    private <T extends Activity> T choose(int option, Class<T> screen) {
        home.findViewById(R.id.addvideo_card).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(option);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void addWideVideo(Activity screen) {
        TestVideos.click(screen, R.id.buttonAdd);
        // The add button's started intent is answered at once with the white clip's uri.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(TestVideos.publish(wide)));
        // Idling half a second lets the list bind the new row before a test reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void sideBySideMakesOneVideoAsWideAsBothAtTheSeekBarsSoundLevels() throws Exception {
        SideBySideActivity sideBySide = choose(0, SideBySideActivity.class);
        addWideVideo(sideBySide);
        RecyclerView rows = sideBySide.findViewById(R.id.videoList);
        for (int row = 0; row < 2; row++) {
            ((SeekBar) rows.getChildAt(row).findViewById(R.id.seekbar)).setProgress(0);
        }
        TestVideos.click(sideBySide, R.id.buttonJoin);

        File joined = TestVideos.saved();
        assertTrue(joined.getName().startsWith("sidebysidevid"));
        // Both inputs are scaled to height 480 with even widths, which matches scale=-2:480.
        // 320x240 becomes 640 wide and 640x360 becomes 853.3, made even as 854, so the result is
        // 640 + 854 = 1494 wide.
        assertEquals("1494,480", TestVideos.probe(joined, "stream=width,height", "-select_streams", "v"));
        String volume = TestVideos.run("ffmpeg", "-i", joined.getPath(), "-af", "volumedetect", "-f", "null", "-");
        // volumedetect reports -inf dB for pure silence, and a -91 dB peak is accepted as well.
        assertTrue(volume, volume.contains("max_volume: -inf dB") || volume.contains("max_volume: -91"));
    }

    @Test
    public void mergeJoinsInTheDraggedOrderAndRemoveDropsARow() throws Exception {
        MergeActivity merge = choose(1, MergeActivity.class);
        addWideVideo(merge);
        RecyclerView rows = merge.findViewById(R.id.videoList);
        // The given video is dragged below the added one, which so comes to the top.
        View first = rows.getChildAt(0);
        View image = first.findViewById(R.id.iv_image);
        // The gesture is anchored 10 px inside the first row's image.
        float x = image.getLeft() + 10, y = image.getTop() + 10;
        long time = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twelve moves of an eighth of a row height each carry the finger 1.5 rows down, with the
        // looper idled between moves so each one is processed; the UP lands at the same 1.5 rows.
        for (int step = 1; step <= 12; step++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() / 8f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(time, time + 300, MotionEvent.ACTION_UP, x, y + first.getHeight() * 1.5f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After the drop, the added white clip must lead the list.
        assertEquals(wide.getPath(), merge.items.get(0).getPath());
        TestVideos.click(merge, R.id.buttonMerge);

        File merged = TestVideos.saved();
        assertTrue(merged.getName().startsWith("mergedvid"));
        // Joined end to end, the 2 s and 4 s clips last 6 s.
        assertEquals(6.0, Double.parseDouble(TestVideos.probe(merged, "format=duration")), 0.2);
        String firstFrame = TestVideos.run("ffmpeg", "-i", merged.getPath(), "-frames:v", "1", "-vf",
                "signalstats,metadata=print:key=lavfi.signalstats.YAVG", "-f", "null", "-");
        // The regex keeps only the YAVG number from the filter's log. An average above 200 on the
        // 0 to 255 scale means a white first frame, so the white clip plays first.
        double luma = Double.parseDouble(firstFrame.replaceAll("(?s).*YAVG=([0-9.]+).*", "$1"));
        assertTrue(firstFrame, luma > 200);

        // The first entry of row 0's options menu removes that row, leaving one video.
        rows.getChildAt(0).findViewById(R.id.buttonOptions).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertEquals(1, merge.items.size());
        TestVideos.click(merge, R.id.buttonAdd);
        // An invalid add is refused and does not bring the count back to two.
        shadowOf(merge).receiveResult(shadowOf(merge).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(TestVideos.publish(null)));
        assertEquals("File format is not supported", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        TestVideos.click(merge, R.id.buttonMerge);
        // With one video left, merging is refused.
        assertEquals("Add at least two videos", ShadowToast.getTextOfLatestToast());
    }
}
