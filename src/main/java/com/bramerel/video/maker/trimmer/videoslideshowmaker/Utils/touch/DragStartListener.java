package com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.touch;

import android.support.v7.widget.RecyclerView;

/** Asked to start dragging a row, when the user presses that row's handle. */
public interface DragStartListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
