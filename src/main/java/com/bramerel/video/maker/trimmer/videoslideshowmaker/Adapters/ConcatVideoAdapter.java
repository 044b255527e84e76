/*
 * Shows thumbnail bitmaps in a drag-select list and keeps one item marked as selected.
 * selectedStates holds a 0 or 1 for each item index, and binding colors each frame from it. An
 * image tap sets only the tapped index to 1 before redrawing every row. The framework's create and
 * bind calls forward to createItemViewHolder and bindViewHolder, and selectedPosition changes only
 * when a checkbox becomes checked.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerViewAdapter;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.model.ThumbnailItem;

import java.util.ArrayList;

public class ConcatVideoAdapter extends DragSelectRecyclerViewAdapter {
  Context context;
  
  ArrayList<ThumbnailItem> items;
  
  /**
   * Starts at 0. Only the checkbox listener in bindViewHolder writes it, and resetSelection leaves
   * it as it is.
   */
  int selectedPosition;
  
  /**
   * Holds one entry per item, 1 for selected and 0 otherwise, matched to items by index.
   */
  private ArrayList<Integer> selectedStates = new ArrayList<>();
  
  public ConcatVideoAdapter(Context context, ArrayList<ThumbnailItem> items) {
    this.context = context;
    this.items = items;
  }
  
  public void bindViewHolder(final ViewHolder holder, final int position) {
    super.onBindViewHolder(holder, position);
    // Rebuilt whenever its size no longer matches the item list, which also drops any selection:
    // with 3 states and 4 items, all four entries become 0.
    if (this.selectedStates.size() != this.items.size())
      resetSelection(); 
    holder.iv_image.setImageBitmap(this.items.get(position).getBitmap());
    if (this.selectedStates.get(position) == 1) {
      holder.checkBox.setChecked(true);
      holder.frameLayout.setBackgroundColor(this.context.getResources().getColor(R.color.colorPrimary));
    } else {
      holder.checkBox.setChecked(false);
      holder.frameLayout.setBackgroundColor(this.context.getResources().getColor(R.color.white));
    } 
    // The tapped index is the position captured at this bind; tapping index 1 of three items
    // leaves the states as [0, 1, 0].
    holder.iv_image.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // only the tapped item stays marked as selected
            for (int i = 0; i < selectedStates.size(); i++) {
              if (i == position) {
                selectedStates.set(i, 1);
                holder.frameLayout.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
              } else {
                selectedStates.set(i, 0);
                holder.frameLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
              } 
            } 
            // Inside the loop only this holder's frame is recolored, ending with the last index's
            // color. The full redraw rebinds every row, so each frame then takes its color from
            // the new states.
            notifyDataSetChanged();
          }
        });
    // Only a check records a position; unchecking leaves selectedPosition unchanged. The old
    // listener may still fire for the checkbox change above, so it reads the holder's position.
    holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (isChecked)
              selectedPosition = holder.getAdapterPosition(); 
          }
        });
  }
  
  /**
   * Inflates the same item layout that RecyclerListAdapter uses; onCreateViewHolder forwards here.
   */
  public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.concat_item, parent, false));
  }
  
  @Override
  public int getItemCount() {
    return this.items.size();
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder returns only this adapter's ViewHolder.
    bindViewHolder((ViewHolder)holder, position);
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }
  
  // replaces the states with an unselected state for every item
  public void resetSelection() {
    this.selectedStates.clear();
    for (int i = 0; i < this.items.size(); i++)
      this.selectedStates.add(0); 
  }
  
  /**
   * Holds one row's views. The whole row takes clicks with an empty handler and consumes long
   * presses with a toast, while the image inside it carries the tap listener set during binding.
   */
  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    
    @BindView(R.id.frame)
    FrameLayout frameLayout;
    
    @BindView(R.id.iv_image)
    ImageView iv_image;
    
    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // The checkbox takes no space and only reflects the state set in
      // bindViewHolder.
      this.checkBox.setVisibility(View.GONE);
      this.itemView.setOnClickListener(this);
      this.itemView.setOnLongClickListener(this);
    }
    
    @Override
    public void onClick(View view) {}
    
    @Override
    public boolean onLongClick(View view) {
      // Returning true consumes the long press.
      Toast.makeText(context, "OnLongPressListener", Toast.LENGTH_LONG).show();
      return true;
    }
  }
}
