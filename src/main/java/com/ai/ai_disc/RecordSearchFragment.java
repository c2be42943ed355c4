/*
 * Shows a searchable, growable list of image records. onViewCreated shows the current count, gets
 * a PagedImageRecordViewModel scoped to the host activity and builds a RecordListAdapter over
 * records.records. The more button asks the view model for records from the current size onward
 * and appends what comes back. The toolbar search view sends each typed or submitted query to the
 * adapter's filter through filterRecords, which relies on the adapter built in onViewCreated.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.ai_disc.model.ImageRecordList;
import com.ai.ai_disc.viewmodel.PagedImageRecordViewModel;

import java.util.List;

public class RecordSearchFragment extends androidx.fragment.app.Fragment
{
    RecordListAdapter adapter;
    RecyclerView recyclerView;
    /**
     * The host activity must assign this before the view is created. Its records list is handed to
     * the adapter and grown in place by the more button.
     */
    ImageRecordList records;
    Button moreButton;
    PagedImageRecordViewModel viewModel;
    TextView totalText;
    /**
     * The host stores the user id here, and it is sent as the first argument of getRecords.
     */
    String userId = "";

    @Override
    public final View onCreateView (LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate (R.layout.fragment_second_fragment2, container, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called, so the search view would
        // never be installed.
        setHasOptionsMenu (true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.view_image_toolbar, menu);
        final MenuItem searchItem = menu.findItem(R.id.search);
        final MenuItem menuRefresh = menu.findItem(R.id.refresh);
        // The refresh item is hidden here and again when the search field opens; its listener
        // returns false, so a click is not consumed there.
        menuRefresh.setVisible (false);
        menuRefresh.setOnMenuItemClickListener (new MenuItem.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick (MenuItem item)
            {

                return false;
            }
        });
        SearchView searchView = (SearchView) searchItem.getActionView();
        // The search view's text field; both typed text and hint are coloured black.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(requireContext().getResources().getColor(R.color.black));
        searchEditText.setHintTextColor(requireContext().getResources().getColor(R.color.black));

        searchView.setQueryHint ("Search Record ");
        searchView.setOnSearchClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                menuRefresh.setVisible (false);
            }
        });


        // Typing and submitting run the same filter, so the list follows each keystroke; returning
        // false leaves the search view's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public final boolean onQueryTextSubmit(String s)
            {
                Log.i ("Second_fragment2", "onQueryTextSubmit: " + s);
                filterRecords (s);
                return false;
            }

            @Override
            public final boolean onQueryTextChange(String s)
            {

                Log.i ("Second_fragment2", "onQueryTextChange: " + s);
                filterRecords (s);
                return false;
            }
        });
        searchView.setOnCloseListener (new SearchView.OnCloseListener()
        {
            @Override
            public final boolean onClose()
            {
                Log.i ("Second_fragment2", "onClose: ");
                return false;
            }
        });
    }



    @Override
    public final void onViewCreated (View view, Bundle savedInstanceState)
    {
        super.onViewCreated (view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById (R.id.list);
        moreButton = (Button) view.findViewById (R.id.more);
        totalText = (TextView) view.findViewById (R.id.number_record);
        // records must already be set here. The count is refreshed again after each getRecords
        // result.
        totalText.setText ("TOTAL RECORD :" + records.records.size ());
        // Scoped to the activity, so the instance is shared with anything else asking the
        // activity's provider for this class.
        viewModel = new androidx.lifecycle.ViewModelProvider (getActivity ()).get (PagedImageRecordViewModel.class);



        moreButton.setOnClickListener (new View.OnClickListener ()
        {
            @Override
            public void onClick (View view)
            {
                // loadedCount holds the current item count, so each request depends on how many
                // records are already loaded.
                int loadedCount = records.records.size ();
                // Each click subscribes a new observer tied to the activity's lifecycle, not the
                // fragment view's; with 20 records loaded the call is getRecords(userId, 20).
                viewModel.getRecords (userId, loadedCount).observe (getActivity (), new androidx.lifecycle.Observer () {
                    @Override
                    public final void onChanged(Object value)
                    {
                        ImageRecordList page = (ImageRecordList) value;
                        List<RecordItem> items = page.records;
                        // An empty page only adds the toast; the append and count update below
                        // still run and leave the list unchanged.
                        if (items.size () == 0)
                            Toast.makeText (getActivity (), "No more record found", Toast.LENGTH_LONG).show ();
                        // Appending to records.records, the list given to the adapter at
                        // construction, is why the data-changed notification below is enough.
                        records.records.addAll (items);
                        totalText.setText ("TOTAL RECORD :" + records.records.size ());
                        // notify the adapter that its data changed
                        adapter.notifyDataSetChanged ();

                    }
                });
            }
        });

        // The adapter gets the same list object the more button appends to, together with the
        // button itself.
        adapter = new RecordListAdapter (getActivity (), records.records, moreButton);
        LinearLayoutManager layoutManager = new LinearLayoutManager (getActivity ());
        recyclerView.setLayoutManager (layoutManager);
        recyclerView.setItemAnimator (new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter (adapter);
    }

    /**
     * Delegates to the adapter's Filter, so search results depend entirely on how that filter
     * matches the key.
     */
    public final void filterRecords(String searchKey)
    {
        adapter.getFilter (). filter (searchKey);
    }
}
