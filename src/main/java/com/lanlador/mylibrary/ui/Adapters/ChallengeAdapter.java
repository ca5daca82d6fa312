package com.lanlador.mylibrary.ui.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlador.mylibrary.model.AppDownloadStatusResponse;

import java.util.List;

/**
 * Each campaign's name, and whether this user downloaded its app.
 */
public class ChallengeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AppDownloadStatusResponse.AppDownloadItem> apps;

    /**
     * The list is kept by reference, so the caller must notify this adapter after changing it.
     */
    public ChallengeAdapter(List<AppDownloadStatusResponse.AppDownloadItem> apps) {
        this.apps = apps;
    }

    private class ChallengeHolder extends RecyclerView.ViewHolder {
        protected TextView nameText;
        protected TextView statusText;

        public ChallengeHolder(View view) {
            super(view);
            // Ids from the platform's simple_list_item_2 layout inflated below: text1 shows the
            // name and text2 the download status.
            nameText = (TextView) view.findViewById(android.R.id.text1);
            statusText = (TextView) view.findViewById(android.R.id.text2);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChallengeHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChallengeHolder challenge = (ChallengeHolder) holder;
        challenge.nameText.setText(apps.get(position).name);
        challenge.statusText.setText(apps.get(position).isAppDownload ? "Downloaded" : "Not downloaded");
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
