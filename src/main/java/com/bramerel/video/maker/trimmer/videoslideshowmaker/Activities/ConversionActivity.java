/*
 * Saves the video in the format named by the checked radio button and keeps a list of the files
 * made on this screen, which the user can rename. Each convert call hands the input to FFmpeg.run
 * with only -i, so ffmpeg chooses the container and codecs from the output file's extension. When
 * it succeeds, the new file name is appended to fileNames and the adapter is told. The list lives
 * only in this activity and starts empty on every create.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters.ConversionAdapter;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.FFmpeg;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.util.ArrayList;

/** Saves the video in another container format; the saved files are listed and can be renamed. */
public class ConversionActivity extends AppCompatActivity {
    RadioGroup formats;
    String inputPath;
    ArrayList<String> fileNames = new ArrayList<>();
    ConversionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversion);
        inputPath = VideoPickerActivity.getPathFromUri(this, Uri.parse(getIntent().getStringExtra("uri")));
        formats = findViewById(R.id.formats);
        RecyclerView fileList = findViewById(R.id.fileList);
        fileList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConversionAdapter(this, fileNames, this);
        fileList.setAdapter(adapter);
        findViewById(R.id.buttonConvert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convert();
            }
        });
    }

    private void convert() {
        RadioButton checked = findViewById(formats.getCheckedRadioButtonId());
        // A button reading mkv, for example, gives convertedvid plus the time in seconds plus
        // .mkv.
        final File output = FFmpeg.outputFile("converted", checked.getText().toString());
        FFmpeg.run(this, output, new Runnable() {
            @Override
            public void run() {
                fileNames.add(output.getName());
                // The name was just appended, so its index is size minus one.
                adapter.notifyItemInserted(fileNames.size() - 1);
            }
        }, "-i", inputPath);
    }

    /** Renames a listed file in the VEditor folder, keeping its extension. */
    public void renameVideo(String oldName, String newName) {
        // Only blank names are refused; any other name is used as typed, without trimming.
        if (newName.trim().isEmpty()) {
            Toast.makeText(this, "Enter a new name", Toast.LENGTH_LONG).show();
            return;
        }
        File folder = FFmpeg.outputFolder();
        // The extension comes from the old name, so convertedvid123.mkv renamed to holiday becomes
        // holiday.mkv.
        File renamed = new File(folder, newName + "." + FilenameUtils.getExtension(oldName));
        if (new File(folder, oldName).renameTo(renamed)) {
            // The list entry is replaced in place, so the row keeps its position.
            fileNames.set(fileNames.indexOf(oldName), renamed.getName());
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, "Could not rename the video", Toast.LENGTH_LONG).show();
        }
    }
}
