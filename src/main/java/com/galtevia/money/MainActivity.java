package com.galtevia.money;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.galtevia.money.adapters.ListAdapter;

public class MainActivity extends AppCompatActivity {

    RecyclerView shayriList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        shayriList = (RecyclerView) findViewById(R.id.shayriList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        shayriList.setLayoutManager(layoutManager);
        setAdapter();

        WebView webView = (WebView) findViewById(R.id.webview);
        // Loads a page bundled in the app's assets, not from the network.
        webView.loadUrl("file:///android_asset/index.html");
    }

    /**
     * Gives the list its rows; onCreate calls it once the layout manager is set.
     */
    public void setAdapter() {
        ListAdapter listAdapter = new ListAdapter(this);
        shayriList.setAdapter(listAdapter);
    }
}
