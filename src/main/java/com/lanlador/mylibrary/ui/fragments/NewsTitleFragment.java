package com.lanlador.mylibrary.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.activity.DailyNewsActivity;
import com.lanlador.mylibrary.model.NewsResponse;

/**
 * Lists each news item's content in a WebView row, with a read button that opens the detail view
 * for that row.
 */
public class NewsTitleFragment extends Fragment {

    private static NewsTitleFragment instance;
    private NewsResponse news;
    private RecyclerView titleList;

    public NewsTitleFragment() {

    }

    // Reuses one shared instance until it is destroyed
    public static NewsTitleFragment newInstance(NewsResponse newsModel) {
        if (instance == null) {
            instance = new NewsTitleFragment();
            Bundle args = new Bundle();
            args.putParcelable("arg_news_model", newsModel);
            instance.setArguments(args);
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // news must be set before the adapter is attached, since getItemCount reads news.newsList
        // directly.
        news = getArguments().getParcelable("arg_news_model");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daily_news_title, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleList = (RecyclerView) view.findViewById(R.id.rec_news_title);

        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        titleList.setLayoutManager(llm);
        titleList.setAdapter(new NewsTitleAdapter());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    private class NewsTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notifications, parent, false);
            return new NewsTitleViewHolder(view);
        }

        /**
         * Rows are bound by position into news.newsList, and content is loaded as UTF-8 HTML.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof NewsTitleViewHolder) {
                ((NewsTitleViewHolder) holder).content.loadData(news.newsList.get(position).content, "text/html; charset=UTF-8", null);
            }
        }

        @Override
        public int getItemCount() {
            return news.newsList.size();
        }

        private class NewsTitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            protected WebView content;
            protected Button readButton;

            /**
             * The holder is its own click listener and is set once here, not on each bind, so the
             * position is read at click time.
             */
            public NewsTitleViewHolder(View itemView) {
                super(itemView);
                content = (WebView) itemView.findViewById(R.id.notification);
                readButton = (Button) itemView.findViewById(R.id.btn_read);
                readButton.setOnClickListener(this);
            }

            /**
             * getAdapterPosition gives the row's current place. The host activity must be a
             * DailyNewsActivity or the cast throws.
             */
            @Override
            public void onClick(View v) {
                ((DailyNewsActivity) getActivity()).showNewsDetail(getAdapterPosition());
            }
        }
    }

}
