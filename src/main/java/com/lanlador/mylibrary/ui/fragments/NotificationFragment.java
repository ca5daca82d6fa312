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
import com.lanlador.mylibrary.model.AppDownloadStatusResponse;
import com.lanlador.mylibrary.ui.Adapters.ChallengeAdapter;

/**
 * Shows a vertical list of entries fetched from the server and rendered with ChallengeAdapter.
 */
public class NotificationFragment extends Fragment {
    private AppDownloadStatusResponse notifications;
    private RecyclerView notificationList;

    public NotificationFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored and no arguments are stored, so the fragment has no state of its
     * own to restore.
     */
    public static NotificationFragment newInstance(String param1, String param2) {
        NotificationFragment fragment = new NotificationFragment();
        return fragment;
    }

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
        notificationList = (RecyclerView) view.findViewById(R.id.notificationList);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        notificationList.setLayoutManager(llm);
        // Loading starts only after notificationList is found, because the response callback
        // writes to it.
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
     * Runs once per view creation. The reply is parsed into AppDownloadStatusResponse, and the
     * list is hidden when apps is empty.
     */
    private void loadNotifications() {
        try {
            APIcallUtill.getInstance(getContext(), new APIcallUtill.APIResponse() {
                @Override
                public void getResponse(String data) {
                    try {
                        notifications = new Gson().fromJson(data, new TypeToken<AppDownloadStatusResponse>() {
                        }.getType());

                        if (notifications.apps.size() > 0) {
                            notificationList.setVisibility(View.VISIBLE);
                        } else {
                            notificationList.setVisibility(View.GONE);
                        }

                        // A new adapter is set on every response and replaces any earlier one.
                        ChallengeAdapter appDownloadAdapter = new ChallengeAdapter(notifications.apps);
                        notificationList.setAdapter(appDownloadAdapter);
                    } catch (Exception ex) {
                    }
                }
            }).execute(RequestBuilder.getInstance(getContext()).getCashLog().toString());

        } catch (Exception ex) {
        }
    }

}
