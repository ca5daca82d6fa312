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
 * Fetches history once the view exists and shows or hides the list depending on whether it has
 * entries.
 */
public class RechargeHistoryFragment extends Fragment {

    private ListResponse historyData;


    private RecyclerView historyList;


    /**
     * These must match the literal keys used in newInstance.
     */
    private  final String ARG_PARAM1 = "param1";
    private  final String ARG_PARAM2 = "param2";


    private String firstArg;
    private String secondArg;


    public static RechargeHistoryFragment newInstance(String param1, String param2) {
        RechargeHistoryFragment fragment = new RechargeHistoryFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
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

        historyList=(RecyclerView)view.findViewById(R.id.recyclerview_history);

        loadHistory();



    }

    /**
     * Requests getReferralHistory. Each reply replaces historyData and then updates the list.
     */
    private void loadHistory() {
      try {
          APIcallUtill.getInstance(getContext(), new APIcallUtill.APIResponse() {
              @Override
              public void getResponse(String msg) {

                  try {
                      historyData = new Gson().fromJson(msg, new TypeToken<ListResponse>() {
                      }.getType());

                      showHistory();
                  } catch (Exception e) {
                  }

              }
          }).execute(RequestBuilder.getInstance(getContext()).getReferralHistory().toString());
      }catch (Exception e){

      }
    }


    /**
     * Called on every reply. The list is visible only when data.items has at least one entry.
     */
    private void showHistory(){


        // A new layout manager is set each time a reply arrives.
        LinearLayoutManager llm  = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        historyList.setLayoutManager(llm);

        if(historyData.data.items.size()>0) {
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
