package com.lanlador.mylibrary.ui.Adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlador.mylibrary.MyApp;
import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.Utill.DateDiffFormatter;
import com.lanlador.mylibrary.activity.ReviewPhotoUploadActivity;
import com.lanlador.mylibrary.model.AppListResponse;
import com.lanlador.mylibrary.preference.AppInstallPreference;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Lists pending installs. Each entry in installKeys is a numeric string used as a long key, both
 * for the stored install lookup and for the elapsed-time text.
 */
public class PendingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView recyclerView;
    /**
     * Every entry must parse with Long.parseLong; a non-numeric entry throws NumberFormatException
     * while binding.
     */
    private ArrayList<String> installKeys;
    private Context context;

    public PendingListAdapter(Context context, RecyclerView recyclerView,ArrayList<String> installKeys) {
        this.recyclerView = recyclerView;
        this.installKeys=installKeys;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pending_list, parent, false);
        return new PendingHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        PendingHolder pending = (PendingHolder) holder;

        // The long key selects the stored install; binding needs an install to exist for every
        // key, since its fields are read straight away.
        AppListResponse.AppInfo install= AppInstallPreference.getInstance(context).getInstall(Long.parseLong(installKeys.get(position)));

        pending.coinsText.setText(String.valueOf(install.amount));
        pending.appNameText.setText(install.appName);
        pending.packageNameText.setText(install.packageName);

        // the dummy URL never loads, so Picasso shows the installed app's icon as placeholder/error
        try {
            Picasso.with(pending.iconView.getContext()).load("http://fake").placeholder(getAppIcon(install.packageName)).error(getAppIcon(install.packageName)).into(pending.iconView);

        } catch (Exception e) {
            // Reached when getAppIcon throws, for example when the package is not installed here;
            // ic_bad then serves as both placeholder and error image.
            Picasso.with(pending.iconView.getContext()).load("ss").placeholder(R.drawable.ic_bad).error(R.drawable.ic_bad).into(pending.iconView);

        }

        // The same key is passed to formatDiff as the time to measure from, using the application
        // context.
        String time= DateDiffFormatter.create().formatDiff(MyApp.getInstance(), Long.parseLong(installKeys.get(position)));


        pending.timeText.setText(time);


       // The review button shows only when a review is requested, not yet done, and the app is
       // still installed.
       if (install.isRate&&!install.isRated)
            pending.reviewButton.setVisibility(install.wasUninstalled?View.GONE:View.VISIBLE);
       else
           pending.reviewButton.setVisibility(View.GONE);


        // Red marks an uninstalled app; every other row is yellow.
        if (install.wasUninstalled)
            pending.mainLayout.setBackgroundColor(Color.RED);
        else
            pending.mainLayout.setBackgroundColor(Color.YELLOW);

    }

    @Override
    public int getItemCount() {
        return installKeys.size();
    }

    /**
     * PackageManager throws NameNotFoundException when the package is not installed on this
     * device.
     */
    private Drawable getAppIcon(String packageName) throws PackageManager.NameNotFoundException {

        return context.getPackageManager().getApplicationIcon(packageName);
    }


    private class PendingHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private ImageView symbolView;
        private TextView appNameText;
        private TextView coinsText;
        private TextView timeText;
        private TextView reviewButton;
        private TextView packageNameText;
        private RelativeLayout mainLayout;

        public PendingHolder(View view) {
            super(view);

            mainLayout=(RelativeLayout) view.findViewById(R.id.rel_pending_main);
            iconView = (ImageView) view.findViewById(R.id.img_pp);
            symbolView = (ImageView) view.findViewById(R.id.img_symbol);
            appNameText = (TextView) view.findViewById(R.id.txt_app_name);
            packageNameText = (TextView) view.findViewById(R.id.txt_packagename);
            coinsText = (TextView) view.findViewById(R.id.txt_coins);
            timeText = (TextView) view.findViewById(R.id.txt_time);
            reviewButton = (TextView) view.findViewById(R.id.txt_review);

            // Set once per holder; getAdapterPosition is read at click time, so a recycled holder
            // opens the entry it currently shows.
            reviewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the key string, not install.packageName.
                    ReviewPhotoUploadActivity.start(v.getContext(), installKeys.get(getAdapterPosition()));
                }
            });

        }

    }
}
