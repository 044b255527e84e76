/*
 * Saves a copy of the video played at the speed named by the checked radio button, changing
 * picture and sound together so they stay in step.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.FFmpeg;

/** Plays the video's picture and sound faster or slower. */
public class SpeedActivity extends AppCompatActivity {
    RadioGroup speeds;
    String inputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed);
        inputPath = VideoPickerActivity.getPathFromUri(this, Uri.parse(getIntent().getStringExtra("uri")));
        speeds = findViewById(R.id.speeds);
        findViewById(R.id.buttonSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked button's word, such as "0.5x", names the speed.
                RadioButton checked = findViewById(speeds.getCheckedRadioButtonId());
                // Removing x leaves a plain number, so 0.5x gives 0.5.
                String speed = checked.getText().toString().replace("x", "");
                // setpts divides the picture timestamps and atempo scales the sound by the same
                // factor. At 2, a 10 second video lasts 5 seconds; at 0.5, it lasts 20.
                FFmpeg.run(SpeedActivity.this, FFmpeg.outputFile("speed", "mp4"), null,
                        "-i", inputPath, "-vf", "setpts=PTS/" + speed, "-af", "atempo=" + speed);
            }
        });
    }
}
