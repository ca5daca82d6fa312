package com.lanlador.mylibrary.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.Utill.APIcallUtill;
import com.lanlador.mylibrary.Utill.api.RequestBuilder;
import com.lanlador.mylibrary.model.PurchaseResponse;
import com.lanlador.mylibrary.ui.Adapters.RechargeHistoryAdapter;

/**
 * The user's purchases of the product type given in the "productsts" extra.
 */
public class RechargeHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sub_recharge_history);
        final RecyclerView historyList = (RecyclerView) findViewById(R.id.recyclerview_history);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        // Product type 1 is asked for when the extra is absent.
        APIcallUtill.getInstance(this, new APIcallUtill.APIResponse() {
            @Override
            public void getResponse(String response) {
                try {
                    // An empty reply makes Gson return null, and the failure on history.data falls
                    // into the catch.
                    PurchaseResponse history = new Gson().fromJson(response, new TypeToken<PurchaseResponse>() {
                    }.getType());
                    // A reply that can't be read, or has no list, shows none.
                    if (history.data.userPurchases != null) historyList.setAdapter(new RechargeHistoryAdapter(RechargeHistoryActivity.this, history.data.userPurchases));
                } catch (Exception e) {
                }
            }
        }).execute(RequestBuilder.getInstance(this).getPurchaseHistory(getIntent().getIntExtra("productsts", 1)).toString());
    }
}
