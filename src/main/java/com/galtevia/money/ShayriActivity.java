package com.galtevia.money;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

public class ShayriActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shayri);

        TextView shayri = (TextView) findViewById(R.id.shayri);
        TextView detView = (TextView) findViewById(R.id.det);

        String sha = getIntent().getStringExtra("sha");
        shayri.setText(sha);
        // The "sha" extra must name an existing string resource. If it doesn't, getIdentifier
        // returns 0 and setText(0) throws.
        detView.setText(getResources().getIdentifier(sha, "string", getPackageName()));


        ImageView img = (ImageView) findViewById(R.id.img);
        // Without a "det" extra, the camel drawable is shown.
        int det = getIntent().getIntExtra("det", R.drawable.camel);
        img.setImageResource(det);
    }
}
