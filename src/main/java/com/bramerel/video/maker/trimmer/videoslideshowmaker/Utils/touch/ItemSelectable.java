package com.bramerel.video.maker.trimmer.videoslideshowmaker.Utils.touch;

/** A row that shows whether it is being dragged. */
public interface ItemSelectable {
    void onItemSelected();

    void onItemClear();
}
