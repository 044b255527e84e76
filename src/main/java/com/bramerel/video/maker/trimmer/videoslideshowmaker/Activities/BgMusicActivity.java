/*
 * Lets the user pick a sound file through the system chooser and saves a copy of the video with
 * that sound in place of its own. The chosen Uri is kept in a field between onActivityResult and
 * the Save button, so a save is refused until a sound has been chosen. The work itself goes to
 * FFmpeg.run, which writes a new musicvid file in the VEditor folder.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.FFmpeg;

/** Puts a chosen sound under the video's picture, cut to the shorter of the two. */
public class BgMusicActivity extends AppCompatActivity {
    private static final int CHOOSE_MUSIC = 1;
    String inputPath;
    /**
     * Null until the chooser returns a sound; save checks it before doing anything.
     */
    Uri musicUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bg_music);
        inputPath = VideoPickerActivity.getPathFromUri(this, Uri.parse(getIntent().getStringExtra("uri")));
        findViewById(R.id.buttonChooseMusic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("audio/*");
                startActivityForResult(intent, CHOOSE_MUSIC);
            }
        });
        findViewById(R.id.buttonSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        if (musicUri == null) {
            Toast.makeText(this, "Choose music first", Toast.LENGTH_LONG).show();
            return;
        }
        String musicPath = VideoPickerActivity.getPathFromUri(this, musicUri);
        // Takes the picture from input 0 and the sound from input 1, and copies the picture
        // without re-encoding. -shortest ends the file at the shorter stream, so a 60 second video
        // over a 200 second song gives 60 seconds.
        FFmpeg.run(this, FFmpeg.outputFile("music", "mp4"), null, "-i", inputPath, "-i", musicPath,
                "-map", "0:v", "-map", "1:a", "-c:v", "copy", "-shortest");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_MUSIC && resultCode == RESULT_OK && data != null) {
            musicUri = data.getData();
            ((TextView) findViewById(R.id.musicName)).setText(musicUri.getLastPathSegment());
        }
    }
}
