/*
 * Stand-in for the old drag-select library's DragSelectRecyclerViewAdapter, which no registry
 * serves in a version that has it. Only what ConcatVideoAdapter calls: its rows bind with no
 * drag selection, so none is marked selected.
 */
package com.afollestad.dragselectrecyclerview;

import android.support.v7.widget.RecyclerView;

public abstract class DragSelectRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setActivated(false);
    }
}
