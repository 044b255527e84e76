/*
 * Shows gallery media in a RecyclerView, each cell loading its picture with Glide from the item's
 * path and showing its name. Tapping a cell's parent layout passes the current position, the whole
 * list and the cell's image view to GalleryActivity.onGalleryItemClick. For that reason the
 * context given here must be that activity.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities.GalleryActivity;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.model.GalleryMedia;

import java.util.ArrayList;

public class AdapterGridSingleLine extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context context;
  
  /**
   * Kept as passed in, so the caller's list and this adapter see the same items.
   */
  ArrayList<GalleryMedia> items;
  
  public AdapterGridSingleLine(Context context, ArrayList<GalleryMedia> items) {
    this.items = items;
    this.context = context;
  }
  
  @Override
  public int getItemCount() {
    return this.items.size();
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof OriginalViewHolder) {
      OriginalViewHolder originalViewHolder = (OriginalViewHolder)holder;
      // Glide loads asynchronously; when a holder is reused for a new position, a new load is
      // started into the same image view.
      Glide.with(this.context).load(this.items.get(position).getPath()).into(originalViewHolder.image);
      originalViewHolder.name.setText(this.items.get(position).getName());
    } 
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated with attach set to false because the RecyclerView adds the cell itself.
    return new OriginalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_image_single_line, parent, false));
  }
  
  public class OriginalViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.image)
    public ImageView image;
    
    @BindView(R.id.lyt_parent)
    View lyt_parent;
    
    @BindView(R.id.name)
    public TextView name;
    
    public OriginalViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // The position is read at click time rather than at bind time, so it follows later moves. It
      // can be NO_POSITION (-1) while a change is still pending.
      this.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              ((GalleryActivity) context).onGalleryItemClick(getAdapterPosition(), items, image);
            }
          });
    }
  }
}
