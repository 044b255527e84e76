package com.bramerel.video.maker.trimmer.videoslideshowmaker;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities.VideoPickerActivity;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the device's parts: real media made with ffmpeg, a MediaStore provider that
 * serves them by content uri, frames for the metadata retriever, and the picker's result.
 */
public class TestVideos {
    private static final List<File> published = new ArrayList<>();
    private static File folder;

    /** The MediaStore's part: the _data path of a published file, and its bytes. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            File file = published.get(Integer.parseInt(uri.getLastPathSegment()));
            cursor.addRow(new Object[]{file == null ? null : file.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(published.get(Integer.parseInt(uri.getLastPathSegment())), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Grants the permissions and registers the providers that the device would have. */
    public static Application device() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Robolectric.setupContentProvider(PicassoProvider.class);
        return app;
    }

    /** Runs a command of the ffmpeg suite and returns what it printed. */
    public static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) out.append(line).append('\n');
        }
        assertEquals(out.toString(), 0, process.waitFor());
        return out.toString().trim();
    }

    /** ffprobe's value of one entry, such as "format=duration" or "stream=width,height". */
    public static String probe(File file, String entry, String... streams) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error", "-show_entries", entry, "-of", "csv=p=0"));
        command.addAll(Arrays.asList(streams));
        command.add(file.getPath());
        return run(command.toArray(new String[0]));
    }

    /** A file made with ffmpeg from test sources: lavfi inputs, output options and its name. */
    public static File make(String name, String... args) throws Exception {
        if (folder == null) folder = Files.createTempDirectory("media").toFile();
        File file = new File(folder, name);
        if (!file.exists()) {
            List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-v", "error", "-y"));
            command.addAll(Arrays.asList(args));
            command.add(file.getPath());
            run(command.toArray(new String[0]));
        }
        return file;
    }

    /** An mp4 with a test picture of the given size and a sine sound. */
    public static File mp4(String size, int seconds) throws Exception {
        return make("video" + size + "_" + seconds + ".mp4", "-f", "lavfi", "-i", "testsrc=size=" + size + ":rate=25:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-pix_fmt", "yuv420p", "-shortest");
    }

    /** Puts the file (null: one with no path) in the MediaStore, with a frame for the retriever, and returns its uri. */
    public static Uri publish(File file) {
        published.add(file);
        Uri uri = Uri.parse("content://media/external/video/media/" + (published.size() - 1));
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.MAGENTA);
        ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(), uri, 1, frame);
        return uri;
    }

    /** The home screen after the user picked this video in the gallery. */
    public static ActivityController<VideoPickerActivity> homeWithVideo(Uri uri) {
        ActivityController<VideoPickerActivity> home = Robolectric.buildActivity(VideoPickerActivity.class).setup();
        home.get().findViewById(R.id.captureNewVideo).performClick();
        Intent picked = new Intent().setData(uri);
        home.pause();
        shadowOf(home.get()).receiveResult(shadowOf(home.get()).getNextStartedActivity(), Activity.RESULT_OK, picked);
        return home.resume();
    }

    /** Taps a card on the home screen and starts the editor it opens. */
    public static <T extends Activity> ActivityController<T> openEditor(VideoPickerActivity home, int card, Class<T> editor) {
        home.findViewById(card).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(editor.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(editor, intent).setup();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
    }

    /** Idles the main looper until ffmpeg's run just started has been reported, and returns the toast. */
    public static String awaitResult() throws InterruptedException {
        ShadowToast.reset();
        for (int i = 0; i < 1200; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && (toast.startsWith("Saved to ") || toast.startsWith("Could not"))) return toast;
            Thread.sleep(50);
        }
        throw new AssertionError("ffmpeg did not finish");
    }

    /** The file whose path the "Saved to" toast names. */
    public static File saved() throws InterruptedException {
        String toast = awaitResult();
        assertTrue(toast, toast.startsWith("Saved to "));
        File file = new File(toast.substring("Saved to ".length()));
        assertTrue(file.isFile());
        return file;
    }
}
