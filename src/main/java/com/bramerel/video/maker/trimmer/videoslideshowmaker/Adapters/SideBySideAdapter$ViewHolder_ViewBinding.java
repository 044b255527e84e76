/*
 * Looks up a side-by-side row holder's thumbnail, slider and options button by id in the row view
 * and stores them in its fields, then clears all three on unbind. A missing or wrongly typed view
 * makes the lookup throw, with the field named in the message. A second unbind throws because the
 * target was already set to null.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;
import com.xw.repo.BubbleSeekBar;

public class SideBySideAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SideBySideAdapter.ViewHolder target;

    public SideBySideAdapter$ViewHolder_ViewBinding(SideBySideAdapter.ViewHolder target, View source) {
        this.target = target;

        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", BubbleSeekBar.class);
        target.buttonOptions = Utils.findRequiredViewAsType(source, R.id.buttonOptions, "field 'buttonOptions'", ImageView.class);
    }

    @Override
    public void unbind() {
        SideBySideAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_image = null;
        target.seekBar = null;
        target.buttonOptions = null;
    }
}
