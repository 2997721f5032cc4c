/*
 * Lists licence key transactions and filters them by type. The full list is kept as given, while
 * shown points at the rows on screen: it starts as that same list, and each filter pass builds a
 * new list from the full one and swaps it in. Count and binding both read shown, so they agree
 * once publishResults has notified the RecyclerView.
 */
package com.ralsarix.kvs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsarix.kvs.model.Transaction;
import com.ralsarix.rapid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Licence key transactions. The filter keeps the rows whose type equals the constraint ("0"
 * credited, "1" used); an empty constraint shows them all.
 */
public class LicenceHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private final Context context;
    private final List<Transaction> transactions;
    private List<Transaction> shown;

    public LicenceHistoryAdapter(Context context, List<Transaction> transactions) {
        this.context = context;
        this.transactions = transactions;
        this.shown = transactions;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.licence_history_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any type other than "0", null included, is labelled Used; keys is an int, so 5 keys of
        // type "0" reads "5 Credit".
        Transaction transaction = shown.get(position);
        ((TextView) holder.itemView.findViewById(R.id.keys)).setText(transaction.getKeys() + ("0".equals(transaction.getType()) ? " Credit" : " Used"));
        ((TextView) holder.itemView.findViewById(R.id.date)).setText(transaction.getDate());
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Each pass starts from the full list, so filters do not stack; the constraint
                // must not be null. Example: types "0", "1", "1" give 1 row for "0", 2 for "1" and
                // 3 for an empty constraint.
                List<Transaction> list = new ArrayList<>();
                for (Transaction transaction : transactions) {
                    if (constraint.length() == 0 || constraint.toString().equals(transaction.getType())) {
                        list.add(transaction);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = list;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // performFiltering runs on a worker thread and publishResults on the main thread,
                // so shown is only swapped where the RecyclerView reads it.
                shown = (List<Transaction>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
