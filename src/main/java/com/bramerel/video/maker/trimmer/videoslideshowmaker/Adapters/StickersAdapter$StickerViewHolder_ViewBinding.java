/*
 * Looks up a sticker row holder's image view by id in the row view and stores it in its field,
 * then clears that field on unbind. The lookup throws, naming the field, if the view is absent or
 * not an ImageView. Unbinding twice throws because the target was already cleared.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;

public class StickersAdapter$StickerViewHolder_ViewBinding implements Unbinder {
    private StickersAdapter.StickerViewHolder target;

    public StickersAdapter$StickerViewHolder_ViewBinding(StickersAdapter.StickerViewHolder target, View source) {
        this.target = target;

        target.imageViewSticker = Utils.findRequiredViewAsType(source, R.id.imageViewSticker1, "field 'imageViewSticker'", ImageView.class);
    }

    @Override
    public void unbind() {
        StickersAdapter.StickerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageViewSticker = null;
    }
}
