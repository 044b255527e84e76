package com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities.VideoPickerActivity;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.model.ThumbnailItem;

import org.apache.commons.io.FilenameUtils;

/** Picking one more video to join, with the home screen's mp4 check. */
public class PickedVideos {

    public static void pick(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/mp4"});
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picked video as a row to join, or null after a toast when it is not an mp4. */
    public static ThumbnailItem mp4Item(Context context, Uri uri) {
        String path = VideoPickerActivity.getPathFromUri(context, uri);
        if ("mp4".equals(FilenameUtils.getExtension(path))) return new ThumbnailItem(VideoThumbnails.getThumbnail(context, uri), path);
        Toast.makeText(context, "File format is not supported", Toast.LENGTH_LONG).show();
        return null;
    }
}
