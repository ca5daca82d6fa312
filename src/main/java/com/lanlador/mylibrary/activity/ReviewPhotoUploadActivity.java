package com.lanlador.mylibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.Toast;

import com.lanlador.mylibrary.Utill.APIcallUtill;
import com.lanlador.mylibrary.Utill.api.RequestBuilder;
import com.lanlador.mylibrary.preference.AppInstallPreference;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user pick a screenshot of the review of a stored install and sends it; an accepted
 * upload marks the install rated.
 */
public class ReviewPhotoUploadActivity extends AppCompatActivity {

    private static final int PICK_IMAGE = 1;

    public static void start(Context context, String key) {
        context.startActivity(new Intent(context, ReviewPhotoUploadActivity.class).putExtra("key", key));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation the picked image still arrives in
        // onActivityResult.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data closes the screen. requestCode is not checked,
        // PICK_IMAGE being the only request made.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The whole picture is held in memory before encoding; read gives -1 at the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                image.write(buffer, 0, n);
            }
            in.close();
            // NO_WRAP keeps the Base64 on one line, with no line breaks inside the JSON string.
            upload(Base64.encodeToString(image.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            Toast.makeText(this, "Could not read the picture", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    private void upload(String image) {
        // The key extra must be a decimal number; anything else makes parseLong throw.
        final long key = Long.parseLong(getIntent().getStringExtra("key"));
        APIcallUtill.getInstance(this, new APIcallUtill.APIResponse() {
            @Override
            public void getResponse(String response) {
                try {
                    JSONObject data = new JSONObject(response).getJSONObject("data");
                    // Only an accepted upload marks the install; the server's message shows either
                    // way.
                    if (data.getBoolean("sts")) {
                        AppInstallPreference.getInstance(ReviewPhotoUploadActivity.this).markRated(key);
                    }
                    Toast.makeText(ReviewPhotoUploadActivity.this, data.getString("msg"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                }
                // Closes after any reply, readable or not.
                finish();
            }
        }).execute(RequestBuilder.getInstance(this).uploadReview(AppInstallPreference.getInstance(this).getInstall(key).appId, image).toString());
    }
}
