/*
 * Crops the video to a chosen width to height ratio and writes it to a path the caller supplies. A
 * caller builds the Intent with createIntent, and crop reads its two extras back. When ffmpeg
 * succeeds, the activity returns RESULT_OK and closes, so the caller learns the file is written.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.FFmpeg;

import java.io.File;

/** Crops the largest rectangle of the chosen shape from the centre of the video. */
public class CropActivityNew extends AppCompatActivity {
    RadioGroup cropShapes;

    public static Intent createIntent(Context context, String inputPath, String outputPath) {
        Intent intent = new Intent(context, CropActivityNew.class);
        intent.putExtra("inputPath", inputPath);
        intent.putExtra("outputPath", outputPath);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropShapes = findViewById(R.id.cropShapes);
        findViewById(R.id.buttonCrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
    }

    private void crop() {
        // The checked button's word, such as "16:9", gives the width and height ratio.
        RadioButton checked = findViewById(cropShapes.getCheckedRadioButtonId());
        // Each button's text must hold one colon, or ratio[1] does not exist.
        String[] ratio = checked.getText().toString().split(":");
        String w = ratio[0], h = ratio[1];
        // Even sizes, as the H.264 encoder needs them.
        String filter = "crop='trunc(min(iw,ih*" + w + "/" + h + ")/2)*2':'trunc(min(ih,iw*" + h + "/" + w + ")/2)*2'";
        FFmpeg.run(this, new File(getIntent().getStringExtra("outputPath")), new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, "-i", getIntent().getStringExtra("inputPath"), "-vf", filter);
    }
}
