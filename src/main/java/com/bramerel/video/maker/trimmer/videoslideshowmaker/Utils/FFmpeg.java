package com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the ffmpeg program off the main thread, and tells the user on the main thread how it went.
 */
public class FFmpeg {

    /** The VEditor folder under external storage, where the editors save their videos. */
    public static File outputFolder() {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/VEditor");
        mediaStorageDir.mkdirs();
        return mediaStorageDir;
    }

    /** A new file in the VEditor folder, named kind + "vid" + the time in seconds. */
    public static File outputFile(String kind, String extension) {
        return new File(outputFolder(), kind + "vid" + System.currentTimeMillis() / 1000 + "." + extension);
    }

    /**
     * Runs ffmpeg with args and output last. On success a toast shows the saved path and then
     * onSuccess, when given, runs; on failure a toast says so.
     */
    public static void run(final Context context, final File output, final Runnable onSuccess, String... args) {
        final List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y"));
        command.addAll(Arrays.asList(args));
        command.add(output.getAbsolutePath());
        final File log = new File(context.getCacheDir(), "ffmpeg.log");
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done;
                try {
                    Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log).start();
                    done = process.waitFor() == 0;
                } catch (IOException | InterruptedException e) {
                    done = false;
                }
                final boolean success = done;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            Toast.makeText(context, "Saved to " + output.getAbsolutePath(), Toast.LENGTH_LONG).show();
                            if (onSuccess != null) onSuccess.run();
                        } else {
                            Toast.makeText(context, "Could not make the video", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }).start();
    }
}
