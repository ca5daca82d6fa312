package com.lanlador.mylibrary.ui.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.model.PurchaseResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One row per recharge purchase, with status badge, date, month, amount and logo.
 */
public class RechargeHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PurchaseResponse.Purchase> items;
    private Context context;

    public RechargeHistoryAdapter(Context context,List<PurchaseResponse.Purchase> items) {
        this.items=items;
        this.context=context;
    }

    private class HistoryHolder extends RecyclerView.ViewHolder{

        protected TextView amountText;
        protected TextView moText;
        protected TextView dateText;
        protected TextView statusText;
        protected ImageView logoView;


        public HistoryHolder(View view) {
            super(view);
            amountText=(TextView)view.findViewById(R.id.history_amount);
            moText=(TextView)view.findViewById(R.id.history_mo);
            dateText=(TextView)view.findViewById(R.id.history_date);
            statusText=(TextView)view.findViewById(R.id.history_status);
            logoView=(ImageView)view.findViewById(R.id.logo);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recharge_history, parent, false);


        return new HistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

       if (holder instanceof  HistoryHolder)
       {
           HistoryHolder historyHolder=(HistoryHolder)holder;

           // Status 1 is Success and 2 is Reject; every other value, including 0 or any unknown
           // code, shows Pending.
           historyHolder.statusText.setText( ""+(items.get(position).status == 1 ? "Success" :  (items.get(position).status == 2 ? "Reject" : "Pending")));
           // Colours follow the same mapping: green for 1, red for 2, orange for the rest. Keep
           // this line and the text line in step when adding a status.
           historyHolder.statusText.setBackgroundColor(items.get(position).status == 1 ? Color.parseColor("#15b76c") : (items.get(position).status == 2 ? Color.parseColor("#F44336") : Color.parseColor("#FF9800")));

           // Fields are joined by string concatenation, so a null field shows as "null" after the
           // label.
           historyHolder.dateText.setText("Date:-"+items.get(position).date);
           historyHolder.moText.setText("Mo:-"+items.get(position).mobile);
           historyHolder.amountText.setText("Amount:-"+items.get(position).amount);

           // fit() waits until the ImageView has been measured before decoding; centerCrop then
           // fills the view, cropping the excess.
           Picasso.with(context).load(Uri.parse(items.get(position).imageUrl)).fit().centerCrop().into(historyHolder.logoView);

       }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
