/*
 * Shows thumbnails in an order the user can change by dragging, and lets items be removed. Through
 * ItemTouchAdapter, onItemMove swaps entries and onItemDismiss removes one; both change the given
 * list in place and notify the view. A press on a thumbnail asks the DragStartListener to start a
 * drag. The options button hands the list and position to MergeActivity.showItemOptions, and the
 * ItemSelectable hooks gray the row while it is selected.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities.MergeActivity;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.touch.DragStartListener;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.touch.ItemSelectable;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.touch.ItemTouchAdapter;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.model.ThumbnailItem;

import java.util.ArrayList;
import java.util.Collections;

public class RecyclerListAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {
  Context context;
  
  private final DragStartListener dragStartListener;
  
  /**
   * The list passed in, not a copy, so moves and removals here change it for the caller too.
   */
  ArrayList<ThumbnailItem> items;
  
  public RecyclerListAdapter(Context context, DragStartListener dragStartListener, ArrayList<ThumbnailItem> items) {
    this.dragStartListener = dragStartListener;
    this.context = context;
    this.items = items;
  }
  
  public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.concat_item, parent, false));
  }
  
  @Override
  public int getItemCount() {
    return this.items.size();
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((ItemViewHolder)holder, position);
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }
  
  @Override
  public void onItemDismiss(int position) {
    // Removal shifts later items down by one, and notifyItemRemoved updates only that row:
    // removing index 1 from [A, B, C] leaves [A, C].
    this.items.remove(position);
    notifyItemRemoved(position);
  }
  
  @Override
  public boolean onItemMove(int fromPosition, int toPosition) {
    // The two entries trade places, which for a one-step drag equals a move: 0 to 1 turns [A, B,
    // C] into [B, A, C]. Every move is accepted.
    Collections.swap(this.items, fromPosition, toPosition);
    notifyItemMoved(fromPosition, toPosition);
    return true;
  }
  
  public void bindViewHolder(final ItemViewHolder holder, int position) {
    holder.iv_image.setImageBitmap(this.items.get(position).getBitmap());
    holder.iv_image.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View view, MotionEvent event) {
            // a press on the image starts dragging the item
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN)
              dragStartListener.onStartDrag(holder); 
            // Returning false leaves the touch unconsumed, so the view still receives the rest of
            // the gesture.
            return false;
          }
        });
  }
  
  public class ItemViewHolder extends RecyclerView.ViewHolder implements ItemSelectable {
    @BindView(R.id.buttonOptions)
    ImageView buttonOptions;
    
    @BindView(R.id.iv_image)
    ImageView iv_image;
    
    public ItemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // The position is read at click time, and the context must be a MergeActivity for the cast
      // to work.
      this.buttonOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              ((MergeActivity) context).showItemOptions(items, getAdapterPosition());
            }
          });
    }
    
    @Override
    public void onItemClear() {
      // Removes the highlight set in onItemSelected.
      this.itemView.setBackgroundColor(Color.TRANSPARENT);
    }
    
    @Override
    public void onItemSelected() {
      // An opaque light gray shown while the item is selected.
      this.itemView.setBackgroundColor(Color.LTGRAY);
    }
  }
}
