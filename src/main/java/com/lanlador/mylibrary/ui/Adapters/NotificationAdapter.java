package com.lanlador.mylibrary.ui.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanlador.mylibrary.R;

import java.util.List;

/**
 * Shows each notification string as HTML in a WebView row.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> notifications;

    public NotificationAdapter(List<String> notifications) {
        this.notifications = notifications;
    }

    private class NotificationHolder extends RecyclerView.ViewHolder{
        protected  WebView webView;

        public NotificationHolder(View view) {
            super(view);
            webView=(WebView)view.findViewById(R.id.notification);
            // The layout's read button is hidden in every row this adapter creates.
            view.findViewById(R.id.btn_read).setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notifications, parent, false);


        return new NotificationHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

       if (holder instanceof  NotificationHolder)
       {
           ((NotificationHolder) holder).webView.loadData(notifications.get(position),"text/html; charset=UTF-8",null);


       }
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }
}
