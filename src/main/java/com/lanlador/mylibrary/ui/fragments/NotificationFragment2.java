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
import com.lanlador.mylibrary.model.MessagesResponse;
import com.lanlador.mylibrary.ui.Adapters.NotificationAdapter;

/**
 * Shows the notification list fetched once, when the view is created.
 */
public class NotificationFragment2 extends Fragment {

    /**
     * title is ignored. Only firstParam is stored, and loadNotifications reads it back under the
     * same key, so the two keys must stay identical.
     */
    public static NotificationFragment2 newInstance(boolean firstParam,String title) {
        NotificationFragment2 fragment = new NotificationFragment2();
        Bundle args = new Bundle();

        args.putBoolean("",firstParam);
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView notificationList;

    private MessagesResponse notifications;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_notification, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        notificationList=(RecyclerView) view.findViewById(R.id.notificationList);

        LinearLayoutManager llm  = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        notificationList.setLayoutManager(llm);


        loadNotifications();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Sends the stored flag through updateNewsFlag and shows the returned list. getArguments() is
     * non-null only for instances built by newInstance. Each reply replaces the adapter with a new
     * one.
     */
    private void loadNotifications() {

        try{
            APIcallUtill.getInstance(getContext(), new APIcallUtill.APIResponse() {
                @Override
                public void getResponse(String msg) {

                    try {
                        notifications= new Gson().fromJson(msg,new TypeToken<MessagesResponse>(){}.getType());
                        // The list view is hidden when the server returns no items and shown
                        // otherwise.
                        if(notifications.data.data.size()>0){
                            notificationList.setVisibility(View.VISIBLE);
                        }else {
                            notificationList.setVisibility(View.GONE);
                        }

                        notificationList.setAdapter(new NotificationAdapter(notifications.data.data));
                    } catch (Exception e) {
                    }

                }
            }).execute(RequestBuilder.getInstance(getContext()).updateNewsFlag(getArguments().getBoolean("")).toString());
        }catch (Exception e){

        }
    }
}
