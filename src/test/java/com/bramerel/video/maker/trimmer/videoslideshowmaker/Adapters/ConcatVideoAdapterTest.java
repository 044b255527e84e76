/*
 * Checks that the adapter keeps the selection as an adapter position, not as a holder. After row 1
 * is tapped, the holder made for row 0 is bound again at position 1, the way recycling would reuse
 * it, and selectedPosition must still read 1.
 */
package com.bramerel.video.maker.trimmer.videoslideshowmaker.Adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bramerel.video.maker.trimmer.videoslideshowmaker.model.ThumbnailItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** The thumbnail list that no screen shows yet, laid out in a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class ConcatVideoAdapterTest {
    @Test
    public void aTappedThumbnailStaysSelectedWhenAnotherRowsHolderShowsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ThumbnailItem> items = new ArrayList<>();
        // Two rows are needed so that a holder other than the tapped one exists to be rebound.
        for (int i = 0; i < 2; i++) items.add(new ThumbnailItem(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "v" + i));
        ConcatVideoAdapter adapter = new ConcatVideoAdapter(activity, items);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.measure(0, 0);
        // Until it is laid out, the list creates no holders, and findViewHolderForAdapterPosition
        // gives null for both rows.
        list.layout(0, 0, 500, 1000);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        ((ConcatVideoAdapter.ViewHolder) list.findViewHolderForAdapterPosition(1)).iv_image.performClick();
        // This second layout applies any change the click posted before the manual rebind.
        list.layout(0, 0, 500, 1000);
        ((RecyclerView.Adapter) adapter).bindViewHolder(first, 1);
        assertEquals(1, adapter.selectedPosition);
    }
}
