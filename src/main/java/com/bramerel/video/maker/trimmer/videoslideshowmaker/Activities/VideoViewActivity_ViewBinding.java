/*
 * Binds the video screen's single PlayerView field from the root view by id and type, and clears
 * it once in unbind.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;

public class VideoViewActivity_ViewBinding implements Unbinder {
  private VideoViewActivity target;
  
  public VideoViewActivity_ViewBinding(VideoViewActivity target, View source) {
    this.target = target;
    target.simpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.videoviewActivity, "field 'simpleExoPlayerView'", PlayerView.class);
  }
  
  @Override
  public void unbind() {
    VideoViewActivity videoViewActivity = this.target;
    // A second unbind finds the target already null and throws rather than clearing again.
    if (videoViewActivity == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    videoViewActivity.simpleExoPlayerView = null;
  }
}
