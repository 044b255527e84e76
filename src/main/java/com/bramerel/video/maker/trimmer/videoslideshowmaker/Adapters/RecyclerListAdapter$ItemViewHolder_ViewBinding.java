/*
 * Fills a reorderable item holder's thumbnail and options button fields from the item view by id,
 * and nulls them in an unbind that may run only once.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;

public class RecyclerListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RecyclerListAdapter.ItemViewHolder target;
  
  public RecyclerListAdapter$ItemViewHolder_ViewBinding(RecyclerListAdapter.ItemViewHolder target, View source) {
    this.target = target;
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    // The options button must be an ImageView in the inflated layout, or the lookup throws.
    target.buttonOptions = Utils.findRequiredViewAsType(source, R.id.buttonOptions, "field 'buttonOptions'", ImageView.class);
  }
  
  @Override
  public void unbind() {
    RecyclerListAdapter.ItemViewHolder itemViewHolder = this.target;
    // A cleared target means unbind already ran, so this throws.
    if (itemViewHolder == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    itemViewHolder.iv_image = null;
    itemViewHolder.buttonOptions = null;
  }
}
