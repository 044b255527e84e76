/*
 * Exercises the sticker, convert and gallery screens against a 2 second 320x240 mp4 set up on the
 * home screen. The sticker test checks pixels burnt into the saved video. The convert test checks
 * container formats and renaming, both on disk and in the on-screen list. The gallery test seeds
 * the output folder with two files and checks their order and playback. row idles the main looper
 * before reading a list child so that freshly bound rows exist.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.TestVideos;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.FFmpeg;

import com.google.android.exoplayer2.Player;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickersConvertGalleryTest {
    private VideoPickerActivity home;

    @Before
    public void setUp() throws Exception {
        TestVideos.device();
        home = TestVideos.homeWithVideo(TestVideos.publish(TestVideos.mp4("320x240", 2))).get();
    }

    /**
     * ViewGroup.getChildAt returns null for a position that has no child, so a short list shows up
     * as a NullPointerException in the caller.
     */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return list.getChildAt(position);
    }

    @Test
    public void stickerIsBurntIntoTheVideosCentre() throws Exception {
        StickersActivity stickers = TestVideos.openEditor(home, R.id.stickers_card, StickersActivity.class).get();
        TestVideos.click(stickers, R.id.buttonSave);
        // Saving with no sticker picked only shows a toast.
        assertEquals("Choose a sticker first", ShadowToast.getTextOfLatestToast());

        row(stickers.findViewById(R.id.stickerList), 0).performClick();
        // Tapping the first sticker shows it over the video.
        assertEquals(View.VISIBLE, stickers.findViewById(R.id.stickerView).getVisibility());
        TestVideos.click(stickers, R.id.buttonSave);

        File video = TestVideos.saved();
        assertTrue(video.getName().startsWith("stickervid"));
        // Extracts the first frame's central 2x2 block as raw RGB bytes; for a 320x240 frame the
        // offset works out to (159, 119).
        File centre = TestVideos.make("centre.rgb", "-i", video.getPath(), "-frames:v", "1", "-vf", "crop=2:2:(iw-2)/2:(ih-2)/2",
                "-pix_fmt", "rgb24", "-f", "rawvideo");
        byte[] rgb = Files.readAllBytes(centre.toPath());
        // The first sticker is amber: (255, 193, 7).
        assertEquals(255, rgb[0] & 0xff, 12);
        assertEquals(193, rgb[1] & 0xff, 12);
        assertEquals(7, rgb[2] & 0xff, 20);
    }

    @Test
    public void convertListsEachFileAndRenamesItOnDiskAndInTheList() throws Exception {
        ConversionActivity convert = TestVideos.openEditor(home, R.id.convert_card, ConversionActivity.class).get();
        // The first conversion uses the default format, which the later probe shows is Matroska.
        TestVideos.click(convert, R.id.buttonConvert);
        File mkv = TestVideos.saved();
        ((RadioButton) convert.findViewById(R.id.formats_1)).setChecked(true);
        TestVideos.click(convert, R.id.buttonConvert);
        File avi = TestVideos.saved();
        // fileNames records each converted file's name in the order made.
        assertEquals(Arrays.asList(mkv.getName(), avi.getName()), convert.fileNames);
        assertEquals("\"matroska,webm\"", TestVideos.probe(mkv, "format=format_name"));
        assertEquals("avi", TestVideos.probe(avi, "format=format_name"));

        RecyclerView list = convert.findViewById(R.id.fileList);
        // A blank name is tried first and must be refused with a toast; holiday is then accepted
        // for the same row.
        for (String name : new String[]{" ", "holiday"}) {
            row(list, 0).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
            ((EditText) ((ViewGroup) custom.getChildAt(0)).getChildAt(0)).setText(name);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling lets any work posted by the button finish before the next round.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Enter a new name", ShadowToast.getTextOfLatestToast());
        // The rename keeps the extension, so holiday becomes holiday.mkv. The file is renamed in
        // the output folder and the old name no longer exists.
        assertEquals("holiday.mkv", ((TextView) row(list, 0)).getText().toString());
        assertTrue(new File(FFmpeg.outputFolder(), "holiday.mkv").isFile());
        assertTrue(!mkv.exists());
    }

    @Test
    public void galleryListsTheSavedVideosAndPlaysTheTappedOne() throws Exception {
        home.findViewById(R.id.gallery_card).performClick();
        GalleryActivity empty = Robolectric.buildActivity(GalleryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Before any file is saved, the grid is empty.
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.galleryGrid)).getAdapter().getItemCount());

        File older = new File(FFmpeg.outputFolder(), "trimmedvid1.mp4");
        File newer = new File(FFmpeg.outputFolder(), "speedvid2.mp4");
        FileUtils.copyFile(TestVideos.mp4("320x240", 2), older);
        FileUtils.copyFile(TestVideos.mp4("320x240", 4), newer);
        // The older file is dated 60 s before the newer one so the expected order does not depend
        // on copy timing.
        older.setLastModified(newer.lastModified() - 60000);
        // Built with no intent, the gallery still lists the folder's files.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.galleryGrid);
        // Newest first: speedvid2 is listed above trimmedvid1.
        assertEquals("speedvid2.mp4", ((TextView) row(grid, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("trimmedvid1.mp4", ((TextView) row(grid, 1).findViewById(R.id.name)).getText().toString());

        row(grid, 1).performClick();
        Intent play = shadowOf(gallery).getNextStartedActivity();
        // Tapping the second row plays the older file, passed as a file uri string in the uri
        // extra.
        assertEquals(Uri.fromFile(older).toString(), play.getStringExtra("uri"));
        VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, play).setup().get();
        // Once built, the viewer's player has left STATE_IDLE.
        assertNotEquals(Player.STATE_IDLE, player.player.getPlaybackState());
    }
}
