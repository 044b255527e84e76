/*
 * Shows sticker drawables given as resource ids, one image per row. Tapping an image passes its
 * resource id to addSticker on the hosting StickersActivity.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities.StickersActivity;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;
import com.squareup.picasso.Picasso;

public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.StickerViewHolder> {
    /**
     * This context inflates rows and also receives taps as a StickersActivity, so any other
     * context makes a tap throw a ClassCastException.
     */
    Context context;
    int[] stickers;

    public StickersAdapter(Context context, int[] stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sticker, viewGroup, false);
        StickerViewHolder viewHolder = new StickerViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(StickerViewHolder stickerViewHolder, int i) {
        // Picasso loads the drawable by its resource id and scales it to 150 by 150 pixels before
        // setting it, so every row's image has the same size whatever the source.
        Picasso.get().load(stickers[i])
                .resize(150, 150)
                .into(stickerViewHolder.imageViewSticker);
    }

    @Override
    public int getItemCount() {
        return stickers.length;
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageViewSticker1)
        ImageView imageViewSticker;

        public StickerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            imageViewSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so a recycled holder reports the sticker
                    // it shows now, not the one it was built for.
                    int sticker = stickers[getAdapterPosition()];
                    ((StickersActivity) context).addSticker(sticker);
                }
            });
        }
    }
}
