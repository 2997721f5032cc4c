/*
 * Shows DashboardList rows in a RecyclerView. Every row uses the same item layout, and binding
 * copies the row's icon resource, title and already formatted amount text into it.
 */
package com.ralsarix.kvs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsarix.kvs.model.DashboardList;
import com.ralsarix.rapid.R;

import java.util.List;

/** The dashboard's payments list: icon, title and formatted amount per row. */
public class DashboardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<DashboardList> list;

    public DashboardListAdapter(Context context, List<DashboardList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view; the
        // views are then looked up by id on each bind rather than cached in the holder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.dashboard_list_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The list is read at bind time, so changes to it show only after the adapter is notified.
        View view = holder.itemView;
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(list.get(position).getIcon());
        ((TextView) view.findViewById(R.id.title)).setText(list.get(position).getTitle());
        ((TextView) view.findViewById(R.id.amount)).setText(list.get(position).getAmount());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
