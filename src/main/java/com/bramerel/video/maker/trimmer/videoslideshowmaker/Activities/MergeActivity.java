/*
 * Builds an ordered list of videos and joins them end to end into one mp4. The list starts with
 * the video from the intent. More are added through the picker, which refuses files that are not
 * mp4; rows are reordered by dragging and removed through a dialog. Drags run through one
 * ItemTouchHelper and start from onStartDrag rather than by long press. merge reads items in their
 * current order to build a single filter graph for FFmpeg.run.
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
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Toast;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters.RecyclerListAdapter;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.FFmpeg;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.PickedVideos;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.VideoThumbnails;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.touch.DragStartListener;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.touch.ItemSelectable;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.model.ThumbnailItem;

import java.util.ArrayList;
import java.util.List;

/** Joins the listed videos one after another, in the order the user drags them to. */
public class MergeActivity extends AppCompatActivity implements DragStartListener {
    /**
     * Request code for the picker; only results carrying it add a row.
     */
    private static final int ADD_VIDEO = 1;
    /**
     * Given to the adapter as the same object; merge reads it at the moment Merge is pressed.
     */
    ArrayList<ThumbnailItem> items = new ArrayList<>();
    RecyclerListAdapter adapter;
    ItemTouchHelper itemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge);
        Uri uri = Uri.parse(getIntent().getStringExtra("uri"));
        items.add(new ThumbnailItem(VideoThumbnails.getThumbnail(this, uri), VideoPickerActivity.getPathFromUri(this, uri)));
        RecyclerView videoList = findViewById(R.id.videoList);
        videoList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerListAdapter(this, this, items);
        videoList.setAdapter(adapter);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Allows up and down drags only; the swipe directions are 0, so rows are not
                // swiped away.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Dragging starts when the row's image is pressed, through onStartDrag.
                return false;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // The adapter reports whether the move happened, and ItemTouchHelper uses that
                // answer to carry on the drag.
                return adapter.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                adapter.onItemDismiss(viewHolder.getAdapterPosition());
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Lets the row show that it is held. Idle means the drag has ended, which
                // clearView handles.
                if (viewHolder instanceof ItemSelectable && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    ((ItemSelectable) viewHolder).onItemSelected();
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                if (viewHolder instanceof ItemSelectable) ((ItemSelectable) viewHolder).onItemClear();
            }
        });
        itemTouchHelper.attachToRecyclerView(videoList);
        findViewById(R.id.buttonAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickedVideos.pick(MergeActivity.this, ADD_VIDEO);
            }
        });
        findViewById(R.id.buttonMerge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                merge();
            }
        });
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts a drag on the given row without waiting for a long press.
        itemTouchHelper.startDrag(viewHolder);
    }

    public void showItemOptions(ArrayList<ThumbnailItem> items, final int position) {
        new AlertDialog.Builder(this).setItems(new String[]{"Remove"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // position was fixed when the dialog opened.
                adapter.onItemDismiss(position);
            }
        }).show();
    }

    /** Each video is fitted into one frame size, then all are joined in the list's order. */
    private void merge() {
        if (items.size() < 2) {
            Toast.makeText(this, "Add at least two videos", Toast.LENGTH_LONG).show();
            return;
        }
        List<String> args = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        StringBuilder segments = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            args.add("-i");
            args.add(items.get(i).getPath());
            // Each input is shrunk to fit inside 1280 by 720 keeping its shape, then padded to
            // exactly 1280 by 720 with the picture centred. For example, 640 by 480 scales to 960
            // by 720 and gets 160 pixels of padding on each side. setsar=1 gives every part the
            // same pixel shape, which concat needs.
            filter.append("[").append(i).append(":v]scale=1280:720:force_original_aspect_ratio=decrease,")
                    .append("pad=1280:720:(ow-iw)/2:(oh-ih)/2,setsar=1[v").append(i).append("];");
            // The video and sound of one input are listed as a pair, and concat takes them in this
            // order. Every input therefore needs a sound stream; one without makes ffmpeg fail,
            // and the failure toast shows.
            segments.append("[v").append(i).append("][").append(i).append(":a]");
        }
        // For two inputs, the graph ends [v0][0:a][v1][1:a]concat=n=2:v=1:a=1[v][a]. The two -map
        // options below send those labels to the file.
        filter.append(segments).append("concat=n=").append(items.size()).append(":v=1:a=1[v][a]");
        args.add("-filter_complex");
        args.add(filter.toString());
        args.add("-map");
        args.add("[v]");
        args.add("-map");
        args.add("[a]");
        FFmpeg.run(this, FFmpeg.outputFile("merged", "mp4"), null, args.toArray(new String[0]));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_VIDEO && resultCode == RESULT_OK && data != null) {
            // mp4Item returns null after its own toast when the file is not an mp4.
            ThumbnailItem item = PickedVideos.mp4Item(this, data.getData());
            if (item != null) {
                items.add(item);
                adapter.notifyItemInserted(items.size() - 1);
            }
        }
    }
}
