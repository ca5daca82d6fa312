package com.lanlador.mylibrary.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.Utill.APIcallUtill;
import com.lanlador.mylibrary.Utill.api.RequestBuilder;
import com.lanlador.mylibrary.model.ListResponse;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link RechargeHistoryFragment2#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RechargeHistoryFragment2 extends Fragment{
    /**
     * These keys must match the ones read back in onCreate; the values are stored but nothing else
     * in this class reads them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private RecyclerView historyList;
    /**
     * Stays null until the history response is parsed, and showHistory dereferences it, so
     * showHistory must only run from the response callback.
     */
    private ListResponse rechargeHistory;

    public RechargeHistoryFragment2() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RechargeHistoryFragment2.
     */
    public static RechargeHistoryFragment2 newInstance(String param1, String param2) {
        RechargeHistoryFragment2 fragment = new RechargeHistoryFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor instead of
        // newInstance; both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sub_recharge_history, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        historyList = view.findViewById(R.id.recyclerview_history);

        // Runs after historyList is bound because the response callback writes to it.
        loadHistory();
    }

    private void loadHistory(){
        try {
            APIcallUtill.getInstance(getContext(), new APIcallUtill.APIResponse() {
                @Override
                public void getResponse(String result) {
                    try {
                        rechargeHistory = new Gson().fromJson(result, new TypeToken<ListResponse>() {}.getType());
                        showHistory();
                    } catch (Exception ignored) {
                    }
                }
            }).execute(RequestBuilder.getInstance(getContext()).getReferralHistory().toString());
        }catch (Exception ignored){

        }

    }

    /**
     * Sets a vertical layout manager but no adapter; it only decides whether the list is shown. An
     * empty items list hides it with GONE.
     */
    private void showHistory() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        historyList.setLayoutManager(layoutManager);
        if (rechargeHistory.data.items.size()>0){
            historyList.setVisibility(View.VISIBLE);
        }else {
            historyList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
