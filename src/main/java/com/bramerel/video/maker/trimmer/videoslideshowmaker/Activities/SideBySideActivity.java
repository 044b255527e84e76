/*
 * Collects videos in a list and joins the first two side by side into one mp4 through
 * JoinProcessor. The list starts with the video from the intent. More come from the picker, which
 * refuses files that are not mp4, and rows can be removed through a dialog.
 * JoinProcessor.getInstance() receives start and end values of 1 on each create, before the list
 * is shown.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters.SideBySideAdapter;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.FFmpeg;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.PickedVideos;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.VideoThumbnails;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.model.JoinProcessor;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.model.ThumbnailItem;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.model.VideoThumbnail;

import java.util.ArrayList;

/** Joins the first two listed videos side by side, each at the sound level of its seek bar. */
public class SideBySideActivity extends AppCompatActivity {
    /**
     * Request code of the picker; onActivityResult acts only on it.
     */
    private static final int ADD_VIDEO = 1;
    /**
     * Given to the adapter as the same object; the join reads its first two entries.
     */
    ArrayList<VideoThumbnail> items = new ArrayList<>();
    SideBySideAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_side_by_side);
        // The seek bars start full, so both videos keep their sound until one is moved.
        JoinProcessor.getInstance().setStartValue(1);
        JoinProcessor.getInstance().setEndValue(1);
        Uri uri = Uri.parse(getIntent().getStringExtra("uri"));
        // The intent's video is row 0, the first path handed to join.
        items.add(new VideoThumbnail(VideoThumbnails.getThumbnail(this, uri), VideoPickerActivity.getPathFromUri(this, uri)));
        RecyclerView videoList = findViewById(R.id.videoList);
        videoList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SideBySideAdapter(this, items);
        videoList.setAdapter(adapter);
        findViewById(R.id.buttonAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickedVideos.pick(SideBySideActivity.this, ADD_VIDEO);
            }
        });
        findViewById(R.id.buttonJoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The join needs two paths, so with one row it stops here with a toast.
                if (items.size() < 2) {
                    Toast.makeText(SideBySideActivity.this, "Add a second video", Toast.LENGTH_LONG).show();
                    return;
                }
                // Only rows 0 and 1 are used, and any further rows are ignored. The output is a
                // new sidebysidevid file in the VEditor folder.
                JoinProcessor.getInstance().join(SideBySideActivity.this, items.get(0).getPath(), items.get(1).getPath(),
                        FFmpeg.outputFile("sidebyside", "mp4"));
            }
        });
    }

    public void showOptions(final ArrayList<VideoThumbnail> items, final int position) {
        new AlertDialog.Builder(this).setItems(new String[]{"Remove"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes the entry from the list passed in, at the position fixed when the dialog
                // opened. It then tells the adapter, so the rows below move up.
                items.remove(position);
                adapter.notifyItemRemoved(position);
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_VIDEO && resultCode == RESULT_OK && data != null) {
            // Null means the file was not an mp4 and a toast has already said so; nothing is
            // added.
            ThumbnailItem item = PickedVideos.mp4Item(this, data.getData());
            if (item != null) {
                items.add(item);
                adapter.notifyItemInserted(items.size() - 1);
            }
        }
    }
}
