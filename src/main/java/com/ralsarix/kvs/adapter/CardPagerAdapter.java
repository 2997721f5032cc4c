/*
 * Feeds a ViewPager2 of counter cards. Each page's layout resource doubles as its view type, so
 * onCreateViewHolder inflates that id directly and pages with the same layout share recycled
 * holders; onBindViewHolder then fills the page's four count views from one flat counter array.
 */
package com.ralsarix.kvs.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsarix.rapid.R;

import java.util.List;

/** The dashboard's card pager: page i shows counters 4i to 4i+3 in the layout layouts.get(i). */
public class CardPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int[] COUNT_IDS = {R.id.count1, R.id.count2, R.id.count3, R.id.count4};
    private final List<Integer> layouts;
    private final int[] counters;

    public CardPagerAdapter(List<Integer> layouts, int... counters) {
        this.layouts = layouts;
        this.counters = counters;
    }

    @Override
    public int getItemViewType(int position) {
        return layouts.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Page i reads counters[4i] to counters[4i+3]; for position 1 that is indices 4 to 7, so
        // the array needs at least four entries per page and every layout must hold all four count
        // ids.
        for (int i = 0; i < 4; i++) {
            ((TextView) holder.itemView.findViewById(COUNT_IDS[i])).setText(String.valueOf(counters[4 * position + i]));
        }
    }

    @Override
    public int getItemCount() {
        return layouts.size();
    }
}
