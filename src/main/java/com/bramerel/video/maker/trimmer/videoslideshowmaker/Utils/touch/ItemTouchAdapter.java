package com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.touch;

/** An adapter whose rows can be moved and dismissed by touch. */
public interface ItemTouchAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
