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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.Utill.APIcallUtill;
import com.lanlador.mylibrary.Utill.api.RequestBuilder;
import com.lanlador.mylibrary.config.Urls;
import com.lanlador.mylibrary.model.EarningsResponse;
import com.lanlador.mylibrary.ui.Adapters.HotListAdapter;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Leaderboard screen with the top monthly earner, up to three weekly earners, and a
 * pull-to-refresh list of daily earnings.
 */
public class HotListFragment extends Fragment {
    private RecyclerView hotList;
    private SwipeRefreshLayout refreshLayout;
    private CircleImageView monthProfile, weekProfile1, weekProfile2, weekProfile3;
    private TextView monthUsername, monthEarnings, weekUsername1, weekEarnings1, weekUsername2, weekEarnings2, weekUsername3, weekEarnings3;
    private HotListAdapter adapter;
    /**
     * Starts empty and is handed to HotListAdapter once, when the view is built.
     */
    private ArrayList<EarningsResponse.DailyEarning> items = new ArrayList<>();

    public HotListFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored and no arguments are stored.
     */
    public static HotListFragment newInstance(String param1, String param2) {
        HotListFragment fragment = new HotListFragment();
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
        return inflater.inflate(R.layout.fragment_hotlist, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        monthProfile = (CircleImageView) view.findViewById(R.id.img_mon_pp);
        weekProfile1 = (CircleImageView) view.findViewById(R.id.img_week_pp_1);
        weekProfile2 = (CircleImageView) view.findViewById(R.id.img_week_pp_2);
        weekProfile3 = (CircleImageView) view.findViewById(R.id.img_week_pp_3);
        monthUsername = (TextView) view.findViewById(R.id.txt_mon_un);
        monthEarnings = (TextView) view.findViewById(R.id.txt_mon_earn);
        weekUsername1 = (TextView) view.findViewById(R.id.txt_week_un_1);
        weekEarnings1 = (TextView) view.findViewById(R.id.txt_week_earn_1);
        weekUsername2 = (TextView) view.findViewById(R.id.txt_week_un_2);
        weekEarnings2 = (TextView) view.findViewById(R.id.txt_week_earn_2);
        weekUsername3 = (TextView) view.findViewById(R.id.txt_week_un_3);
        weekEarnings3 = (TextView) view.findViewById(R.id.txt_week_earn_3);
        hotList = (RecyclerView) view.findViewById(R.id.hot_lists);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiperefreshlayout);
        // Pull-to-refresh reruns the same request the view makes on creation.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHotList();
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        hotList.setLayoutManager(llm);
        adapter = new HotListAdapter(hotList, items);
        hotList.setAdapter(adapter);
        loadHotList();
    }

    private void loadHotList() {
        try {
            // The spinner turns on before the request. It turns off as the first step of the
            // response, before parsing, so a bad reply still stops it.
            refreshLayout.setRefreshing(true);
            APIcallUtill.getInstance(getContext(), new APIcallUtill.APIResponse() {
                @Override
                public void getResponse(String responce) {
                    refreshLayout.setRefreshing(false);
                    try {
                        EarningsResponse hotListResponse = new Gson().fromJson(responce, new TypeToken<EarningsResponse>() {
                        }.getType());
                        showHotList(hotListResponse);
                    } catch (Exception ex) {
                    }
                }
            }).execute(RequestBuilder.getInstance(getContext()).getHotList().toString());
        } catch (Exception ex) {
        }
    }

    /**
     * Clears the daily list before refilling it, so repeated refreshes do not duplicate rows.
     */
    private void showHotList(EarningsResponse hotListResponse) {
        adapter.clear();
        for (EarningsResponse.DailyEarning item : hotListResponse.data.dailyEarnings) {
            adapter.addItem(item);
        }
        // Only the first monthly entry is shown. An empty list leaves the earlier image and text
        // as they were.
        if (hotListResponse.data.monthlyEarnings.size() > 0) {
            EarningsResponse.MonthlyEarning m = hotListResponse.data.monthlyEarnings.get(0);
            // Urls builds the picture address from facebookId. fit and centerCrop scale the image
            // to the circle view.
            Picasso.with(getContext()).load(Urls.getFacebookPictureUrlById(m.facebookId)).fit().centerCrop().into(monthProfile);
            monthUsername.setText(m.userName);
            monthEarnings.setText(String.valueOf(m.amount));
        }

        if (hotListResponse.data.weeklyEarnings.size() > 0) {
            // Each weekly slot has its own try, so one or two entries fill those slots. An
            // out-of-range get throws, is caught, and leaves the remaining slots unchanged.
            try {
                EarningsResponse.WeeklyEarning w = hotListResponse.data.weeklyEarnings.get(0);
                Picasso.with(getContext()).load(Urls.getFacebookPictureUrlById(w.facebookId)).fit().centerCrop().into(weekProfile1);
                weekUsername1.setText(w.userName);
                weekEarnings1.setText(String.valueOf(w.amount));
            } catch (Exception ex) {

            }
            try {
                EarningsResponse.WeeklyEarning w = hotListResponse.data.weeklyEarnings.get(1);
                Picasso.with(getContext()).load(Urls.getFacebookPictureUrlById(w.facebookId)).fit().centerCrop().into(weekProfile2);
                weekUsername2.setText(w.userName);
                weekEarnings2.setText(String.valueOf(w.amount));
            } catch (Exception ex) {

            }
            try {
                EarningsResponse.WeeklyEarning w = hotListResponse.data.weeklyEarnings.get(2);
                Picasso.with(getContext()).load(Urls.getFacebookPictureUrlById(w.facebookId)).fit().centerCrop().into(weekProfile3);
                weekUsername3.setText(w.userName);
                weekEarnings3.setText(String.valueOf(w.amount));
            } catch (Exception ex) {

            }


        }
    }
}
