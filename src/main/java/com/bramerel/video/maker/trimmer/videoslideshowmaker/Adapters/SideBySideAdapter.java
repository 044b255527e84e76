/*
 * Shows video thumbnails, each row with a slider from 0 to 1 and an options button. Moving the
 * slider in the first row stores its value as the start value on the shared JoinProcessor
 * instance; in the second row it becomes the end value. Sliders in later rows change only
 * themselves. The options button hands the whole item list and the row's position to the hosting
 * SideBySideActivity, which must be the context passed in.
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

import com.bramerel.video.maker.trimmer.videoslideshowmaker.Activities.SideBySideActivity;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.model.JoinProcessor;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.model.VideoThumbnail;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;

public class SideBySideAdapter extends RecyclerView.Adapter<SideBySideAdapter.ViewHolder> {
    /**
     * Public and passed by reference to showOptions, so the activity works on the same list the
     * adapter displays.
     */
    public ArrayList<VideoThumbnail> items;
    public Context context;

    public SideBySideAdapter(Context context, ArrayList<VideoThumbnail> items) {
        this.items = items;
        this.context = context;
        // Stable ids are turned on here, so getItemId has to give each item a fixed id for as long
        // as it stays in the list.
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.side_by_side_item_new, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.iv_image.setImageBitmap(items.get(i).getBitmap());

    }

    // Each row's id is its item's identity, so it stays with the item when rows move.
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.seekbar)
        BubbleSeekBar seekBar;
        @BindView(R.id.buttonOptions)
        ImageView buttonOptions;
        /**
         * These keep only the last value this holder reported; the value the join uses is the one
         * sent to joiner.
         */
        float startValue, endValue;
        /**
         * Every holder gets the same instance from getInstance, so writes from any row land in one
         * shared place.
         */
        JoinProcessor joiner = JoinProcessor.getInstance();

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


            buttonOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((SideBySideActivity) context).showOptions(items, getAdapterPosition());

                }
            });
            // Values are floats from 0 to 1, and touchToSeek lets a tap on the track jump straight
            // to that point.
            seekBar.getConfigBuilder()
                    .min(0.0F)
                    .max(1.0F)
                    .floatType()
                    .touchToSeek()
                    .build();

            seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar seekBar1, int i, float v) {
                    // The position is read on each change. A holder recycled from row 0 to row 1
                    // therefore switches from writing the start value to writing the end value,
                    // with no reset.
                    if (getAdapterPosition() == 0) {
                        startValue = v;
                        joiner.setStartValue(startValue);
                    } else if (getAdapterPosition() == 1) {
                        endValue = v;
                        joiner.setEndValue(endValue);
                    }

                }

                @Override
                public void getProgressOnActionUp(BubbleSeekBar seekBar, int i, float v) {

                }

                @Override
                public void getProgressOnFinally(BubbleSeekBar seekBar1, int i, float v) {
                }
            });


        }
    }
}
