package com.lanlador.mylibrary.ui.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.config.Urls;
import com.lanlador.mylibrary.model.EarningsResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The day's earners: picture, name and amount. The list is the caller's, changed through clear and
 * addItem.
 */
public class HotListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<EarningsResponse.DailyEarning> items;

    public HotListAdapter(RecyclerView recyclerView, ArrayList<EarningsResponse.DailyEarning> items) {
        this.items = items;
    }

    /**
     * This also empties the caller's list, since it is the same object.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Only the new last position is notified, so changing the list any other way needs its own
     * notify call.
     */
    public void addItem(EarningsResponse.DailyEarning item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    private class HotHolder extends RecyclerView.ViewHolder {
        protected ImageView pictureView;
        protected TextView nameText;
        protected TextView amountText;

        public HotHolder(View view) {
            super(view);
            pictureView = (ImageView) view.findViewById(R.id.img_pp);
            nameText = (TextView) view.findViewById(R.id.txt_app_name);
            amountText = (TextView) view.findViewById(R.id.txt_coins);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotHolder hot = (HotHolder) holder;
        EarningsResponse.DailyEarning item = items.get(position);
        hot.nameText.setText(item.userName);
        hot.amountText.setText(String.valueOf(item.amount));
        // fit() waits until the view has its size, and centerCrop then fills it without
        // stretching.
        Picasso.with(hot.pictureView.getContext()).load(Urls.getFacebookPictureUrlById(item.facebookId)).fit().centerCrop().into(hot.pictureView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
