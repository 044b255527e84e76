/*
 * Saves the part of the video between two times typed in seconds. The trim is refused when a field
 * is empty or the end is not after the start.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.FFmpeg;

/** Keeps the part of the video between a start and an end second. */
public class TrimActivity extends AppCompatActivity {
    EditText startSeconds;
    EditText endSeconds;
    String inputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim);
        inputPath = VideoPickerActivity.getPathFromUri(this, Uri.parse(getIntent().getStringExtra("uri")));
        startSeconds = findViewById(R.id.startSeconds);
        endSeconds = findViewById(R.id.endSeconds);
        findViewById(R.id.buttonTrim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trim();
            }
        });
    }

    private void trim() {
        String start = startSeconds.getText().toString();
        String end = endSeconds.getText().toString();
        // The parses run only when both fields are filled. Start 5 and end 12.5 pass; start 5 and
        // end 5 do not.
        if (start.isEmpty() || end.isEmpty() || Double.parseDouble(end) <= Double.parseDouble(start)) {
            Toast.makeText(this, "Enter a start and an end after it", Toast.LENGTH_LONG).show();
            return;
        }
        // Placed after -i, -ss and -to cut by decoding, keeping input time 5 to 12.5 for 7.5
        // seconds of output. -to is a point in the input, not a length.
        FFmpeg.run(this, FFmpeg.outputFile("trimmed", "mp4"), null, "-i", inputPath, "-ss", start, "-to", end);
    }
}
