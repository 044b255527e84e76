/*
 * Connects a picker activity's view fields to the views inside a given root, and later disconnects
 * them. The constructor looks up each view by id, checks it against the field's type and assigns
 * it to the target. unbind sets the same fields back to null. The target is kept until unbind,
 * which works once: a second call finds it null and throws.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;

public class VideoPickerActivity_ViewBinding implements Unbinder {
  private VideoPickerActivity target;

  public VideoPickerActivity_ViewBinding(VideoPickerActivity target,
      View source) {
    this.target = target;
    // Each lookup throws if the id is missing from the root or the view is not of the given class,
    // and the quoted text names the field in that message. So every one of these views must exist
    // in the layout with the expected type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarVideoPicker, "field 'progressBar'", ProgressBar.class);
    target.captureNewVideo = Utils.findRequiredViewAsType(source, R.id.captureNewVideo, "field 'captureNewVideo'", ImageView.class);
    target.imageViewBlurredImg = Utils.findRequiredViewAsType(source, R.id.imgViewBlurred, "field 'imageViewBlurredImg'", ImageView.class);
    target.trimVideoCard = Utils.findRequiredViewAsType(source, R.id.trimvideo_card, "field 'trimVideoCard'", LinearLayout.class);
    target.cropVideoCard = Utils.findRequiredViewAsType(source, R.id.cropvideo_card, "field 'cropVideoCard'", LinearLayout.class);
    target.addAudioCard = Utils.findRequiredViewAsType(source, R.id.addaudio_card, "field 'addAudioCard'", LinearLayout.class);
    target.speedCard = Utils.findRequiredViewAsType(source, R.id.speed_card, "field 'speedCard'", LinearLayout.class);
    target.stickersCard = Utils.findRequiredViewAsType(source, R.id.stickers_card, "field 'stickersCard'", LinearLayout.class);
    target.convertCard = Utils.findRequiredViewAsType(source, R.id.convert_card, "field 'convertCard'", LinearLayout.class);
    target.galleryCard = Utils.findRequiredViewAsType(source, R.id.gallery_card, "field 'galleryCard'", LinearLayout.class);
    target.simpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.exoPlayerView, "field 'simpleExoPlayerView'", PlayerView.class);
    target.addVideoCard = Utils.findRequiredViewAsType(source, R.id.addvideo_card, "field 'addVideoCard'", LinearLayout.class);
    // The field is filled from the view with this id, so that view has to be an ImageView for the
    // typed lookup to pass.
    target.imageViewCaptureCamera = Utils.findRequiredViewAsType(source, R.id.linearLayoutTakeVideo, "field 'imageViewCaptureCamera'", ImageView.class);
    target.linearLayoutCardViewItems = Utils.findRequiredViewAsType(source, R.id.cardViewItemsLayout, "field 'linearLayoutCardViewItems'", LinearLayout.class);
  }
  
  @Override
  public void unbind() {
    // The target is copied and cleared before the fields are nulled, so the null check makes
    // unbind one-shot and a repeat call throws instead of touching the activity again.
    VideoPickerActivity videoPickerActivity = target;
    if (videoPickerActivity == null) 
      throw new IllegalStateException("Bindings already cleared."); 
    target = null;
    videoPickerActivity.progressBar = null;
    videoPickerActivity.captureNewVideo = null;
    videoPickerActivity.imageViewBlurredImg = null;
    videoPickerActivity.trimVideoCard = null;
    videoPickerActivity.cropVideoCard = null;
    videoPickerActivity.addAudioCard = null;
    videoPickerActivity.speedCard = null;
    videoPickerActivity.stickersCard = null;
    videoPickerActivity.convertCard = null;
    videoPickerActivity.galleryCard = null;
    videoPickerActivity.simpleExoPlayerView = null;
    videoPickerActivity.addVideoCard = null;
    videoPickerActivity.imageViewCaptureCamera = null;
    videoPickerActivity.linearLayoutCardViewItems = null;
  }
}
