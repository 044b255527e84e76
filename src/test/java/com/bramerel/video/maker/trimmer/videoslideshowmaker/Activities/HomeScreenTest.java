/*
 * Covers the home screen under Robolectric: the permission request and auto-turning slides on
 * first start, taking a video by picking or recording, refusing non-videos, guarding the editor
 * cards, the exit dialog, reopening with a draft or clear status, and rebuilding the player after
 * an editor. A video counts as taken when three things hold: its uri string is stored under key
 * video in the path preferences, the blurred background is set, and the ExoPlayer has left
 * STATE_IDLE. setUp publishes a 2 second 320x240 mp4 for the tests that need one.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.TestVideos;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.Constants;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.ThumbnailCache;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private Uri video;

    @Before
    public void setUp() throws Exception {
        TestVideos.device();
        video = TestVideos.publish(TestVideos.mp4("320x240", 2));
    }

    /**
     * Any state other than STATE_IDLE counts, whether buffering, ready or ended, since a prepared
     * player leaves idle and a released one returns to it.
     */
    private static boolean prepared(SimpleExoPlayer player) {
        return player.getPlaybackState() != Player.STATE_IDLE;
    }

    @Test
    public void firstStartAsksForMissingPermissionsAndTurnsTheSlides() {
        // Denying CAMERA before the activity is built makes the startup request include it, as the
        // first entry under code 100.
        shadowOf(TestVideos.device()).denyPermissions(Manifest.permission.CAMERA);
        VideoPickerActivity home = Robolectric.buildActivity(VideoPickerActivity.class).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The cards stay visible while the request is pending.
        assertEquals(View.VISIBLE, home.findViewById(R.id.trimvideo_card).getVisibility());
        ViewPager pager = home.findViewById(R.id.view_pager);
        int[] pages = new int[4];
        // Samples the current page, then advances the main looper clock by 2.5 s. The expected [0,
        // 1, 2, 0] means one page per interval and a wrap from the third page back to the first.
        for (int i = 0; i < 4; i++) {
            pages[i] = pager.getCurrentItem();
            shadowOf(home.getMainLooper()).idleFor(Duration.ofMillis(2500));
        }
        assertEquals("[0, 1, 2, 0]", java.util.Arrays.toString(pages));
        // The first page's image is set, so the slides are filled and not just paged.
        assertNotNull(((ImageView) pager.getChildAt(0).findViewById(R.id.imageView)).getDrawable());
    }

    @Test
    public void pickingAnMp4KeepsItBlursItsFrameAndPreparesThePlayer() {
        VideoPickerActivity home = TestVideos.homeWithVideo(video).get();

        assertEquals(video.toString(), home.getSharedPreferences("path", 0).getString("video", null));
        // The blurred frame is shown, and the process-wide cache is given a bitmap that a draft
        // reopen shows again.
        assertTrue(((ImageView) home.findViewById(R.id.imgViewBlurred)).getDrawable() instanceof BitmapDrawable);
        assertNotNull(ThumbnailCache.getInstance().getBitmap());
        // Once a video is loaded, the slides and the spinner are hidden.
        assertEquals(View.GONE, home.findViewById(R.id.view_pager).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.progressBarVideoPicker).getVisibility());
        assertTrue(prepared(home.exoPlayer));
    }

    @Test
    public void pickerAsksForAVideoAndRefusesOtherFiles() throws Exception {
        VideoPickerActivity home = Robolectric.buildActivity(VideoPickerActivity.class).setup().get();
        // The captureNewVideo button starts an ACTION_PICK request with code 1400.
        home.findViewById(R.id.captureNewVideo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1400, pick.requestCode);

        // A one frame 16x16 PNG is returned as the picked file and must be refused with a toast.
        Uri image = TestVideos.publish(TestVideos.make("frame.png", "-f", "lavfi", "-i", "color=red:size=16x16", "-frames:v", "1"));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals("File format is not supported", ShadowToast.getTextOfLatestToast());
        // Resetting the toast record lets the next assertion catch the second refusal on its own.
        ShadowToast.reset();
        // publish(null) gives a second invalid pick, which is refused as well; neither pick stores
        // a video in preferences.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(TestVideos.publish(null)));
        assertEquals("File format is not supported", ShadowToast.getTextOfLatestToast());
        assertNull(home.getSharedPreferences("path", 0).getString("video", null));
    }

    @Test
    public void recordingGivesAVideoLikeAPickEvenWithNoFrameToShow() {
        // Resetting the shadow retriever clears its registered sources, so the recorded video
        // yields no frame and taking it must still work without a thumbnail.
        ShadowMediaMetadataRetriever.reset();
        VideoPickerActivity home = Robolectric.buildActivity(VideoPickerActivity.class).setup().get();
        home.findViewById(R.id.linearLayoutTakeVideo).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        // Recording uses ACTION_VIDEO_CAPTURE with code 700, and its result is handled like a
        // pick: the uri is stored, the spinner hidden and the player prepared.
        assertEquals(700, capture.requestCode);

        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(video));
        assertEquals(video.toString(), home.getSharedPreferences("path", 0).getString("video", null));
        assertEquals(View.GONE, home.findViewById(R.id.progressBarVideoPicker).getVisibility());
        assertTrue(prepared(home.exoPlayer));
    }

    @Test
    public void aCardWithNoVideoPickedAsksForOne() {
        VideoPickerActivity home = Robolectric.buildActivity(VideoPickerActivity.class).setup().get();
        home.findViewById(R.id.trimvideo_card).performClick();

        // This toast uses a custom view, so its message is read from the view's first child and
        // not through getTextOfLatestToast.
        TextView message = (TextView) ((android.view.ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
        assertEquals(home.getString(R.string.select_video_first), message.getText().toString());
        // Without a picked video, no editor is started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aDeniedPermissionOpensNoEditor() {
        VideoPickerActivity home = TestVideos.homeWithVideo(video).get();
        // Calls the permission callback directly with the TRIM request code and a denied result.
        home.onRequestPermissionsResult(Constants.TRIM, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permissions denied", ShadowToast.getTextOfLatestToast());
        // A refusal only shows a toast and starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeLeaving() {
        VideoPickerActivity home = TestVideos.homeWithVideo(video).get();
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // The negative button keeps the activity; idling runs any posted work before checking that
        // it is not finishing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(home.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(home.getMainLooper()).idle();
        // Confirming finishes the activity and leaves the player idle, so it was released on exit.
        assertTrue(home.isFinishing());
        assertEquals(Player.STATE_IDLE, home.exoPlayer.getPlaybackState());
    }

    @Test
    public void reopeningWithADraftPlaysItAndClearShowsTheSlides() {
        // A 4x4 bitmap is put in the cache so the draft path can be seen to reuse exactly that
        // bitmap as the background.
        android.graphics.Bitmap background = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        ThumbnailCache.getInstance().setBitmap(background);
        // Status savedraft with a uri extra reopens the home screen on that video, with the player
        // visible at once.
        Intent draft = new Intent().putExtra("status", "savedraft").putExtra("uri", video.toString());
        VideoPickerActivity home = Robolectric.buildActivity(VideoPickerActivity.class, draft).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.exoPlayerView).getVisibility());
        assertEquals(background, ((BitmapDrawable) ((ImageView) home.findViewById(R.id.imgViewBlurred)).getDrawable()).getBitmap());
        assertTrue(prepared(home.exoPlayer));

        // Status clear brings the slides back and hides the player.
        VideoPickerActivity cleared = Robolectric.buildActivity(VideoPickerActivity.class, new Intent().putExtra("status", "clear")).setup().get();
        assertEquals(View.VISIBLE, cleared.findViewById(R.id.view_pager).getVisibility());
        assertEquals(View.GONE, cleared.findViewById(R.id.exoPlayerView).getVisibility());
    }

    @Test
    public void nextStartShowsTheLastVideosThumbnail() {
        // The first home screen takes the video; a new one built with no intent still shows a
        // thumbnail in the circle view.
        TestVideos.homeWithVideo(video);
        VideoPickerActivity again = Robolectric.buildActivity(VideoPickerActivity.class).setup().get();
        assertNotNull(((ImageView) again.findViewById(R.id.circleThumbnail)).getDrawable());
    }

    @Test
    public void comingBackFromAnEditorBuildsThePlayerAgain() {
        ActivityController<VideoPickerActivity> home = TestVideos.homeWithVideo(video);
        // Opening an editor releases the player, which returns it to STATE_IDLE.
        home.get().findViewById(R.id.trimvideo_card).performClick();
        SimpleExoPlayer released = home.get().exoPlayer;
        assertEquals(Player.STATE_IDLE, released.getPlaybackState());

        // Resuming builds a new player instance and prepares it.
        home.pause().resume();
        assertNotSame(released, home.get().exoPlayer);
        assertTrue(prepared(home.get().exoPlayer));
        SimpleExoPlayer rebuilt = home.get().exoPlayer;
        // A second pause and resume replaces the player again, so the one built by the first
        // resume ends up idle.
        home.pause().resume();
        assertEquals(Player.STATE_IDLE, rebuilt.getPlaybackState());
    }
}
