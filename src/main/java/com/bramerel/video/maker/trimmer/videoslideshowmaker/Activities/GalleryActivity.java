/*
 * Lists every entry of the VEditor folder in a two column grid, newest change first, and opens
 * VideoViewActivity for the tapped one. Items are built once in onCreate, so files saved while
 * this screen is open appear only after it is created again.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters.AdapterGridSingleLine;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.FFmpeg;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.model.GalleryMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/** A grid of the videos saved in the VEditor folder, newest first; a tap plays one. */
public class GalleryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ArrayList<GalleryMedia> items = new ArrayList<>();
        File[] files = FFmpeg.outputFolder().listFiles();
        // listFiles returns null when the folder cannot be read, and the grid then stays empty.
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Comparing b before a reverses the natural order, putting the newest first.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                items.add(new GalleryMedia(file.getAbsolutePath(), file.getName()));
            }
        }
        RecyclerView galleryGrid = findViewById(R.id.galleryGrid);
        galleryGrid.setLayoutManager(new GridLayoutManager(this, 2));
        galleryGrid.setAdapter(new AdapterGridSingleLine(this, items));
    }

    /**
     * Only position and items are used; the path at that position becomes the playing screen's
     * input.
     */
    public void onGalleryItemClick(int position, ArrayList<GalleryMedia> items, ImageView imageView) {
        Intent intent = new Intent(this, VideoViewActivity.class);
        // Passed as a file Uri string under the same uri key the editor screens read.
        intent.putExtra("uri", Uri.fromFile(new File(items.get(position).getPath())).toString());
        startActivity(intent);
    }
}
