package com.lanlador.mylibrary.Utill;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.lanlador.mylibrary.config.Urls;
import com.lanlador.mylibrary.ui.dialogs.ProgressDialogFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Posts one request to the API and hands the reply to getResponse on the main thread, with the
 * progress dialog shown meanwhile. A request that gets no reply calls nothing.
 */
public class APIcallUtill extends AsyncTask<String, Void, String> {

    public interface APIResponse {
        void getResponse(String response);
    }

    private final APIResponse apiResponse;
    private final ProgressDialog progressDialog;

    /**
     * An AsyncTask runs only once, so getInstance always makes a new task, one per request.
     */
    private APIcallUtill(Context context, APIResponse apiResponse) {
        this.apiResponse = apiResponse;
        progressDialog = ProgressDialogFactory.create(context).createProgressDialog();
    }

    public static APIcallUtill getInstance(Context context, APIResponse apiResponse) {
        return new APIcallUtill(context, apiResponse);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... requests) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Urls.apiUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            // Only the first argument is sent; execute must be given the request text first.
            out.write(requests[0].getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            // The \A delimiter makes next() return the whole body as one token. An empty body
            // gives no token, so the reply is "".
            Scanner reply = new Scanner(in, "UTF-8").useDelimiter("\\A");
            String response = reply.hasNext() ? reply.next() : "";
            in.close();
            return response;
        } catch (IOException e) {
            // Covers network failures and error statuses, whose getInputStream throws; null tells
            // onPostExecute to skip the callback.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // The dialog closes whether or not a reply came.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (response != null) {
            apiResponse.getResponse(response);
        }
    }
}
