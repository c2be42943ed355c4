/*
 * Lists image records in a RecyclerView, shows their running total, lets the user load more pages
 * and filters the list from a toolbar search field. The caller must set recordData before the view
 * is created, because onViewCreated reads its records at once. The same records list is passed to
 * RecordAdapter, so records appended by the More button show up in the adapter after
 * notifyDataSetChanged. Paging asks PagedImageRecordViewModel for records starting at the current
 * count, and every typed or submitted query goes to the adapter's filter.
 */
package com.ai.ai_disc;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.model.ImageRecordList;
import com.ai.ai_disc.viewmodel.PagedImageRecordViewModel;

import java.util.List;

public class SecondFragment extends Fragment {
    RecordAdapter adapter;
    Button moreButton;
    RecyclerView recyclerView;
    /**
     * The caller sets this before onViewCreated; its records list is shared with adapter and grows
     * with each loaded page.
     */
    ImageRecordList recordData;
    TextView recordCountView;
    PagedImageRecordViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Without this call the fragment never receives onCreateOptionsMenu, so no search field
        // would appear.
        setHasOptionsMenu(true);
        return layoutInflater.inflate(R.layout.fragment_second, viewGroup, false);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.view_image_toolbar, menu);
        MenuItem searchItem = menu.findItem(R.id.search);
        final MenuItem refreshItem = menu.findItem(R.id.refresh);
        refreshItem.setVisible(false);
        refreshItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                return false;
            }
        });
        SearchView searchView = (SearchView) searchItem.getActionView();
        // search_src_text is the appcompat SearchView's own text field, so recoloring it turns
        // both typed text and hint black.
        EditText editText = (EditText) searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(requireContext().getResources().getColor(R.color.black));
        editText.setHintTextColor(requireContext().getResources().getColor(R.color.black));
        searchView.setQueryHint("Search Record ");
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                refreshItem.setVisible(false);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public final boolean onQueryTextSubmit(String query) {
                Log.i("SecondFragment", "onQueryTextSubmit: " + query);
                SecondFragment.this.filterRecords(query);
                // Returning false leaves SearchView to its default handling; the filter already
                // ran on each text change, so a submit filters again with the same text.
                return false;
            }

            @Override
            public final boolean onQueryTextChange(String query) {
                Log.i("SecondFragment", "onQueryTextChange: " + query);
                SecondFragment.this.filterRecords(query);
                return false;
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public final boolean onClose() {
                Log.i("SecondFragment", "onClose: ");
                // Returning false keeps SearchView's default behaviour of clearing the query and
                // closing; the adapter's last filter is not reset here.
                return false;
            }
        });
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.list);
        this.moreButton = (Button) view.findViewById(R.id.more);
        this.recordCountView = (TextView) view.findViewById(R.id.number_record);
        StringBuilder sb = new StringBuilder();
        sb.append("TOTAL RECORD :");
        // For example, with 20 records handed in, the label reads "TOTAL RECORD :20".
        sb.append(this.recordData.records.size());
        this.recordCountView.setText(sb.toString());
        // Scoped to the activity, so the ViewModel outlives this fragment's view and is shared
        // with other fragments of that activity.
        this.viewModel = new ViewModelProvider(getActivity()).get(PagedImageRecordViewModel.class);
        this.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The current size is the paging offset: with 20 records loaded, the request
                // starts after the first 20. The activity is the lifecycle owner of each observer.
                SecondFragment.this.viewModel.getRecords(UserSession2.getInstance().userId, SecondFragment.this.recordData.records.size()).observe(SecondFragment.this.getActivity(), new Observer<ImageRecordList>() {
                    @Override
                    public final void onChanged(ImageRecordList imageRecordList) {
                        List<RecordItem> list = imageRecordList.records;
                        // An empty page only adds a toast; the steps below still run and leave the
                        // count unchanged.
                        if (list.size() == 0) {
                            Toast.makeText(SecondFragment.this.getActivity(), "No more record found", Toast.LENGTH_LONG).show();
                        }
                        SecondFragment.this.recordData.records.addAll(list);
                        StringBuilder sb = new StringBuilder();
                        sb.append("TOTAL RECORD :");
                        sb.append(SecondFragment.this.recordData.records.size());
                        SecondFragment.this.recordCountView.setText(sb.toString());
                        SecondFragment.this.adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        // The adapter gets the same records list, not a copy made here, so the addAll in the More
        // handler changes what it shows.
        this.adapter = new RecordAdapter(getActivity(), this.recordData.records, this.moreButton);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
    }

    public final void filterRecords(String query) {
        // Filtering is delegated to RecordAdapter's Filter, which Android runs off the main thread
        // and then publishes back to the list.
        this.adapter.getFilter().filter(query);
    }
}
