package com.lanlador.mylibrary.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.activity.HomeActivity;
import com.lanlador.mylibrary.preference.AppInstallPreference;
import com.lanlador.mylibrary.ui.Adapters.PendingListAdapter;

import java.util.ArrayList;

/**
 * Lists the keys held in AppInstallPreference, rebuilt each time the host activity finishes
 * fetching product status.
 */
public class PendingListFragment extends Fragment  {

   PendingListAdapter adapter;

    public static PendingListFragment newInstance() {
        return new PendingListFragment();
    }
    private RecyclerView pendingList;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The adapter holds this exact instance, so it is cleared and refilled in place, never
     * reassigned, and the adapter is notified after each change.
     */
    private ArrayList<String> pendingItems=new ArrayList<String>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pendinglist, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        pendingList=(RecyclerView) view.findViewById(R.id.pending_lists);

        refreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swiperefreshlayout);

        // implement setOnRefreshListener event on SwipeRefreshlayout
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        PendingListFragment.this.loadPendingItems();
                    }
                }
        );



        LinearLayoutManager llm  = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        pendingList.setLayoutManager(llm);
        adapter=new PendingListAdapter(getContext(),pendingList,pendingItems);
        pendingList.setAdapter(adapter);

        loadPendingItems();

    }

    /**
     * The host activity must be a HomeActivity, or the cast throws. Items are rebuilt only inside
     * onData, after fetchProductStatus calls back.
     */
    private void loadPendingItems(){
        ((HomeActivity)getActivity()).fetchProductStatus(new HomeActivity.DataCallback() {
            @Override
            public void onData() {
                refreshLayout.setRefreshing(true);
                try {
                    // Clearing before addAll keeps repeated loads from duplicating keys.
                    pendingItems.clear();
                    pendingItems.addAll(AppInstallPreference.getInstance(getContext()).getAllKeys());
                    adapter.notifyDataSetChanged();

                }catch (Exception e){

                }
                refreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Also reloads on every resume. On first display this runs after the load started in
     * onViewCreated.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.loadPendingItems();
    }





}
