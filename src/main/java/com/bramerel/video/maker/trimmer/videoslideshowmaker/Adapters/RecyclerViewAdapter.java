/*
 * Shows a list of slide items, each row a circular image and a name taken from the item's image
 * resource and name. The holder's annotated fields are filled when the holder is built, and
 * binding then writes into them.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.R;
import com.bramerel.video.maker.trimmer.videoslideshowmaker.model.SlideItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private List<SlideItem> items;
    /**
     * Overwritten on every bind, so it holds the item of the most recently bound row, not a
     * selected one.
     */
    SlideItem currentItem;

    public RecyclerViewAdapter(List<SlideItem> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_listitems, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Log.d("RecyclerViewAdapter", "onBindViewHolder: called.");

        // Rows are recycled, so both the text and the image are set on every bind to replace
        // whatever an earlier item left there.
        currentItem = items.get(i);

        viewHolder.name.setText(currentItem.getName());
        viewHolder.image.setImageResource(currentItem.getImageResource());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        String[] joinOptions = {"Side By Side Joining", "End to End Joining"};


        @BindView(R.id.image_view)
        CircleImageView image;
        @BindView(R.id.name)
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);

            // This must run before any use of image or name, since both fields stay null until the
            // binding fills them from the row view.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapterPosition();

                }
            });
        }

    }
}
