package com.lanlador.mylibrary.ui.Adapters;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.model.ProductsResponse;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Spinner adapter whose closed view and dropdown rows share one layout with the product name and a
 * logo.
 */
public class CarrierSpinnerAdapter extends ArrayAdapter<ProductsResponse.Product> {

    private Activity activity;
    private List<ProductsResponse.Product> items;
    private LayoutInflater inflater;


    public CarrierSpinnerAdapter(Activity activity, int resource, List<ProductsResponse.Product> items) {
        // The resource id goes only to ArrayAdapter; both overridden view methods inflate
        // item_spinner_row instead.
        super(activity, resource, items);

        this.activity = activity;
        this.items = items;
        this.inflater = (LayoutInflater) this.activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        // Dropdown entries use the same row as the selected item.
        return getRowView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    public View getRowView(int position, View convertView, ViewGroup parent) {

        View view = inflater.inflate(R.layout.item_spinner_row, parent, false);

        TextView textView = (TextView) view.findViewById(R.id.spinner_carrer_name);

        textView.setText(items.get(position).productName);

        ImageView logo=(ImageView) view.findViewById(R.id.logo);
        // The logo loads asynchronously, so the row is returned before the image appears; fit and
        // centerCrop size it to the ImageView.
        Picasso.with(getContext()).load(Uri.parse(items.get(position).imageUrl)).fit().centerCrop().into(logo);


        return view;
    }
}
