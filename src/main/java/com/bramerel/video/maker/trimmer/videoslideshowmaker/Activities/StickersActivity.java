/*
 * Shows the video's thumbnail with a sticker chosen from three built-in drawables, and saves a
 * copy of the video with that sticker drawn in the middle of every frame. addSticker records the
 * chosen drawable id and shows it on the preview. save writes that drawable to a PNG in the cache
 * folder and hands both files to FFmpeg.run.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters.StickersAdapter;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.FFmpeg;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.VideoThumbnails;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Burns a chosen sticker into the centre of the video. */
public class StickersActivity extends AppCompatActivity {
    private static final int[] STICKERS = {R.drawable.sticker_circle, R.drawable.sticker_square, R.drawable.sticker_triangle};
    ImageView stickerView;
    String inputPath;
    /**
     * Stays 0 until addSticker runs. Resource ids are never 0, so save reads 0 as no choice.
     */
    int stickerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickers);
        Uri uri = Uri.parse(getIntent().getStringExtra("uri"));
        inputPath = VideoPickerActivity.getPathFromUri(this, uri);
        ((ImageView) findViewById(R.id.preview)).setImageBitmap(VideoThumbnails.getThumbnail(this, uri));
        stickerView = findViewById(R.id.stickerView);
        RecyclerView stickerList = findViewById(R.id.stickerList);
        stickerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        stickerList.setAdapter(new StickersAdapter(this, STICKERS));
        findViewById(R.id.buttonSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    public void addSticker(int id) {
        stickerId = id;
        stickerView.setImageResource(id);
        stickerView.setVisibility(View.VISIBLE);
    }

    private void save() {
        if (stickerId == 0) {
            Toast.makeText(this, "Choose a sticker first", Toast.LENGTH_LONG).show();
            return;
        }
        // One fixed cache file, overwritten by each save.
        File sticker = new File(getCacheDir(), "sticker.png");
        // try-with-resources closes the file before ffmpeg is started to read it. If writing
        // fails, ffmpeg is not run.
        try (FileOutputStream out = new FileOutputStream(sticker)) {
            // decodeResource scales the drawable to the screen density, so the sticker's size in
            // pixels, and so in the video, depends on the device.
            BitmapFactory.decodeResource(getResources(), stickerId).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Could not make the video", Toast.LENGTH_LONG).show();
            return;
        }
        // The sticker is centred by size, so a 200 by 200 sticker on a 1280 by 720 video lands at
        // 540, 260. The ? makes the sound optional, so a silent video still works.
        FFmpeg.run(this, FFmpeg.outputFile("sticker", "mp4"), null, "-i", inputPath, "-i", sticker.getAbsolutePath(),
                "-filter_complex", "[0:v][1:v]overlay=(W-w)/2:(H-h)/2[v]", "-map", "[v]", "-map", "0:a?");
    }
}
