/*
 * Shows the user's key balance and key transfer history. bindView caches the views and then starts
 * getData, which requests the history with the stored bearer token. On status 1 with at least one
 * transaction, it writes the available, credited and used counts, and setData installs the list
 * adapter and then the filter click handlers. An empty list shows the no-data view instead.
 * Tapping the three summary layouts passes "0", "1" or an empty string to the adapter's filter.
 */
package com.ralsarix.kvs.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsarix.kvs.adapter.LicenceHistoryAdapter;
import com.ralsarix.kvs.api.RetrofitClint;
import com.ralsarix.kvs.model.Status;
import com.ralsarix.kvs.model.Transaction;
import com.ralsarix.rapid.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LicenceHistoryFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView availableKey;
    private TextView creditKey;
    private TextView usedKey;
    private LinearLayout creditLayout;
    private LinearLayout usedLayout;
    private LinearLayout keyLayout;
    private LinearLayout noData;
    private ProgressBar progressBar;
    LicenceHistoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_licence_history, container, false);
        // bindView also starts the network request, so the views are looked up before getData uses
        // them.
        bindView(view);

        return view;
    }

    private void bindView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        availableKey = view.findViewById(R.id.key);
        creditKey = view.findViewById(R.id.creditKey);
        usedKey = view.findViewById(R.id.usedKey);
        keyLayout = view.findViewById(R.id.keyLayout);
        creditLayout = view.findViewById(R.id.creditLayout);
        usedLayout = view.findViewById(R.id.usedLayout);
        progressBar = view.findViewById(R.id.progressBar12);
        noData = view.findViewById(R.id.npData);

        getData();
    }

    private void getData() {
        progressBar.setVisibility(View.VISIBLE);
        SharedPreferences pref = requireActivity().getSharedPreferences("userDetail", Context.MODE_PRIVATE);
        String token = pref.getString("token", null);
        String authHeader = "Bearer " + token;
        Call<Status> call = RetrofitClint.getInstance().getApi().transfer_key_history(authHeader);
        call.enqueue(new Callback<Status>() {
            @Override
            public void onResponse(Call<Status> call, Response<Status> response) {

                // A null body counts as status 0, so nothing on screen changes for it.
                int status = response.body() != null ? response.body().getStatus() : 0;
                if (status == 1) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body().getTransactions().size() > 0) {
                        // Counts up to 1 take the singular label and larger counts the plural: a
                        // balance of 1 gives "1 Key\nAvailable", 3 gives "3 Keys\nAvailable", and
                        // 0 also takes the singular.
                        availableKey.setText(response.body().getBal() <= 1 ? response.body().getBal() + " Key\nAvailable" : response.body().getBal() + " Keys\nAvailable");
                        creditKey.setText(response.body().getCreditedBalance() <= 1 ? response.body().getCreditedBalance() + " Key \nCredit" : response.body().getCreditedBalance() + " Keys\nCredit");
                        usedKey.setText(response.body().getDebitedBalance() <= 1 ? response.body().getDebitedBalance() + " Key\nUsed" : response.body().getDebitedBalance() + " Keys\nUsed");
                        setData(response.body().getTransactions());

                    } else {
                        noData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Status> call, Throwable t) {

            }
        });
    }

    /**
     * The adapter and divider are set only while a context is available, but filter is wired in
     * either case and its handlers check adapter for null.
     */
    private void setData(List<Transaction> transactions) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        if (getContext() != null) {
            adapter = new LicenceHistoryAdapter(getContext(), transactions);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                    DividerItemDecoration.VERTICAL);
            recyclerView.addItemDecoration(dividerItemDecoration);
            recyclerView.setAdapter(adapter);
        }

        filter();
    }

    /**
     * Each layout sends a fixed query to the adapter's Filter: "0" for credit, "1" for used, empty
     * for all keys. These handlers are attached only after data arrives, so taps before a
     * successful load do nothing.
     */
    private void filter() {

        creditLayout.setOnClickListener(v -> {
            if (adapter != null) {
                adapter.getFilter().filter("0");
            }
        });

        usedLayout.setOnClickListener(v -> {
            if (adapter != null) {
                adapter.getFilter().filter("1");
            }
        });

        keyLayout.setOnClickListener(v -> {
            if (adapter != null) {
                adapter.getFilter().filter("");
            }
        });

    }


}
