/*
 * Fills a grid cell holder's image, name and parent layout fields from the cell view by id, and
 * nulls them again in unbind, which may run only once.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;

public class AdapterGridSingleLine$OriginalViewHolder_ViewBinding implements Unbinder {
  private AdapterGridSingleLine.OriginalViewHolder target;
  
  public AdapterGridSingleLine$OriginalViewHolder_ViewBinding(AdapterGridSingleLine.OriginalViewHolder target, View source) {
    this.target = target;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The parent layout is looked up without a type check, since the field is a plain View.
    target.lyt_parent = Utils.findRequiredView(source, R.id.lyt_parent, "field 'lyt_parent'");
  }
  
  @Override
  public void unbind() {
    AdapterGridSingleLine.OriginalViewHolder originalViewHolder = this.target;
    // A null target means unbind already ran, so the call throws.
    if (originalViewHolder == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    originalViewHolder.image = null;
    originalViewHolder.name = null;
    originalViewHolder.lyt_parent = null;
  }
}
