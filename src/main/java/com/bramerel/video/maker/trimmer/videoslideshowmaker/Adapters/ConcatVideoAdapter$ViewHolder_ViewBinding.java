/*
 * Fills a concat item holder's thumbnail, frame and checkbox fields from the item view by id and
 * type, and nulls them in unbind.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;

public class ConcatVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConcatVideoAdapter.ViewHolder target;
  
  public ConcatVideoAdapter$ViewHolder_ViewBinding(ConcatVideoAdapter.ViewHolder target, View source) {
    this.target = target;
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    // The frame is the view whose background bindViewHolder colors to show selection.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frameLayout'", FrameLayout.class);
    // The checkbox must exist in the layout even though the holder hides it, because the lookup is
    // required.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }
  
  @Override
  public void unbind() {
    ConcatVideoAdapter.ViewHolder viewHolder = this.target;
    // Unbind runs once; after the target is cleared, a repeat call throws.
    if (viewHolder == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    viewHolder.iv_image = null;
    viewHolder.frameLayout = null;
    viewHolder.checkBox = null;
  }
}
