package com.galtevia.money.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevia.money.R;
import com.galtevia.money.ShayriActivity;

/**
 * The shayri list: one row for each name in R.array.shayri_names. A row opens ShayriActivity with
 * the name of its string resource.
 */
public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private String[] names;

    public ListAdapter(Context context) {
        this.context = context;
        // Read once; the row count and each row's text both come from this same array, so rows and
        // names share one index.
        names = context.getResources().getStringArray(R.array.shayri_names);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        // The holder is made before the listener so the click can ask it for the row's place at
        // tap time, not the place it was first bound to.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ShayriActivity.class).putExtra("sha", names[holder.getAdapterPosition()]));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(names[position]);
    }

    @Override
    public int getItemCount() {
        return names.length;
    }
}
