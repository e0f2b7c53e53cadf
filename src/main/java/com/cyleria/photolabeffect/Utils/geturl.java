package com.cyleria.photolabeffect.Utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.cyleria.photolabeffect.R;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the app's backend for one key. The params go as form fields of a POST to base_url + key;
 * the reply's body reaches the callback on the UI thread, or "" when the request fails.
 */
public class geturl {
    private static final OkHttpClient client = new OkHttpClient();

    public void getdata(Context context, final MyAsyncTaskCallback callback, final ArrayList<param> params, String key) {
        final String url = context.getString(R.string.base_url) + key;
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                FormBody.Builder form = new FormBody.Builder();
                for (param p : params) {
                    form.add(p.getName(), p.getValue());
                }
                Request request = new Request.Builder().url(url).post(form.build()).build();
                try (Response response = client.newCall(request).execute()) {
                    return response.body().string();
                } catch (Exception e) {
                    Log.d("geturl", url + " " + e.getMessage());
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String result) {
                callback.onAsyncTaskComplete(result);
            }
        }.execute();
    }
}
