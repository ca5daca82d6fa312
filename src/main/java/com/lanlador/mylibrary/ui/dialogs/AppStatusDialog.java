package com.lanlador.mylibrary.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlador.mylibrary.MyApp;
import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.coins.InstallTracker;
import com.lanlador.mylibrary.model.AppListResponse.AppInfo;
import com.lanlador.mylibrary.model.response.EventMessage;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks at most one alert from the server status, in priority order: blocked user, then forced
 * update, then installed blocked apps. If none applies, show() does nothing.
 */
public class AppStatusDialog {

    private AlertDialog.Builder alertBuilder;
    private Context context;
    private TextView messageView;
    private ImageView iconView;
    private AppCompatButton actionButton;
    private EventMessage appStatus;
    private boolean hasAlert = false;
    private ListView blockList;

    // status 2 means the user is blocked
    public AppStatusDialog(Context context, EventMessage appStatus) {
        this.context = context;
        this.appStatus = appStatus;

        alertBuilder = new AlertDialog.Builder(this.context);
        View promptsView = LayoutInflater.from(this.context).inflate(R.layout.initalert_dialog, null);
        alertBuilder.setView(promptsView);
        iconView = (ImageView) promptsView.findViewById(R.id.alert_icon);
        messageView = (TextView) promptsView.findViewById(R.id.alert_txt_msg);
        actionButton = (AppCompatButton) promptsView.findViewById(R.id.alert_btn);
        blockList = (ListView) promptsView.findViewById(R.id.app_block_list);

        // Stored globally during construction, whether or not an alert is later shown.
        MyApp.status = appStatus.data.status;
        if (MyApp.status == 2) {
            actionButton.setText("Block");
            messageView.setText("You Are Block");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appending "" turns a null blockUrl into the text "null" instead of passing
                    // null to Uri.parse.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appStatus.data.blockUrl + ""));
                    context.startActivity(intent);
                }
            });
            hasAlert = true;
        } else if (appStatus.data.forceUpdate) {
            actionButton.setText("Update");
            messageView.setText("Please, Update this App");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens this app's own store page, identified by its package name.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                    context.startActivity(intent);
                }
            });
            hasAlert = true;
        } else if (appStatus.data.blockedApps != null && appStatus.data.blockedApps.size() > 0) {
            hasAlert = true;
            actionButton.setVisibility(View.GONE);
            messageView.setText("Please, Remove these App");
            iconView.setImageResource(R.drawable.ic_bad);

            List<AppInfo> appList = new ArrayList<>();

            // keep only the listed apps that are installed
            for (AppInfo app : appStatus.data.blockedApps) {
                // Only listed apps present on the device are shown.
                if (InstallTracker.getInstance(context).isInstalled(app.packageName)) {
                    appList.add(app);
                }
            }

            // If none of the listed apps is installed, no alert is shown even though the server
            // sent a list.
            if (appList.size() == 0) {
                hasAlert = false;
            }

            // In this branch the button is hidden, so the alert has no control that closes it.
            blockList.setAdapter(new BlockedAppAdapter(appList));
        }

    }

    public void show() {
        if (hasAlert) {
            AlertDialog alertDialog = alertBuilder.create();
            // Both flags stop back press and outside taps from dismissing the alert.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * Lists only the blocked apps found installed, in server order.
     */
    private class BlockedAppAdapter extends BaseAdapter {

        private List<AppInfo> apps;
        private LayoutInflater inflater;

        @Override
        public Object getItem(int position) {
            return getApp(position);
        }

        public BlockedAppAdapter(List<AppInfo> apps) {
            this.apps = apps;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        public AppInfo getApp(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so item ids can't tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Rows are reused. The holder caches the child views so findViewById runs once per
            // inflated row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_blockapp_list, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            AppInfo appInfo = getApp(position);

            // Shows the zero-based position, so the first row reads "0".
            holder.rankView.setText(position + "");
            // A null name displays as "null".
            holder.appNameView.setText(appInfo.appName + "");

            // Any failure while starting the icon load is ignored, so one bad entry can't break
            // the list.
            try {
                Picasso.with(context)
                        .load(appInfo.iconUrl)
                        .fit()
                        .centerCrop()
                        .into(holder.iconView);
            } catch (Exception ex) {
            }

            return convertView;
        }

        private class ViewHolder {
            protected TextView rankView;
            protected TextView appNameView;
            protected CircleImageView iconView;

            public ViewHolder(View convertView) {
                rankView = (TextView) convertView.findViewById(R.id.txt_rank);
                appNameView = (TextView) convertView.findViewById(R.id.txt_appname);
                iconView = (CircleImageView) convertView.findViewById(R.id.img_app);
            }
        }
    }
}
