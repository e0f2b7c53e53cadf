/*
 * Shows a two-column grid of effects fetched from the server and starts DetailActivity once an
 * image comes back from the image picker. onCreate sets up the banner ad and the grid, then
 * GetAlldata shows a progress dialog and calls geturl.getdata with the action "getalldata". The
 * callback parses the reply with Gson into DataModel and installs an EffectAdapter. The static
 * selected_effects is read in onActivityResult, and its value at that moment is the effect that
 * gets sent.
 */
package com.cyleria.photolabeffect.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.cyleria.photolabeffect.Adapter.EffectAdapter;
import com.cyleria.photolabeffect.Model.DataModel;
import com.cyleria.photolabeffect.Model.Datum;
import com.cyleria.photolabeffect.R;
import com.cyleria.photolabeffect.Utils.MyAsyncTaskCallback;
import com.cyleria.photolabeffect.Utils.geturl;
import com.cyleria.photolabeffect.Utils.param;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by all instances; onActivityResult forwards its current value as the
     * "effects" extra.
     */
    public static String selected_effects = "";
    DataModel GetalldataModel;
    EffectAdapter adapter;
    ProgressDialog dialog;
    AdView mAdView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView mRecyclerView;
    ArrayList<Datum> Getalldatalist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is loaded here and then again through setad and showad, which choose the
        // request by the adtype string.
        this.mAdView.loadAd(adRequest);
        setad(this.mAdView);
        this.mRecyclerView = findViewById(R.id.my_recycler_view);
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        GetAlldata();
    }

    public void setad(AdView mAdView) {
        this.mAdView = mAdView;
        showad();
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, two
     * digits per byte. b & 255 undoes sign extension, so byte -1 becomes "ff" and 10 becomes "0a".
     * Any exception yields an empty string.
     */
    public static final String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (byte b : messageDigest) {
                String h = Integer.toHexString(b & 255);
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void showad() {
        if (getString(R.string.adtype).equals("TEST")) {
            // In TEST mode the uppercased hash of the device's ANDROID_ID is registered as a test
            // device, alongside the fixed id.
            String deviceId = md5(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").addTestDevice(deviceId).build();
            this.mAdView.loadAd(adRequest);
        } else if (getString(R.string.adtype).equals("ON")) {
            Log.d("ads", "on");
            AdRequest adRequest2 = new AdRequest.Builder().build();
            this.mAdView.loadAd(adRequest2);
        } else if (getString(R.string.adtype).equals("OFF")) {
            this.mAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        if (this.mAdView != null) {
            this.mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mAdView != null) {
            this.mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (this.mAdView != null) {
            this.mAdView.destroy();
        }
        // The progress dialog is dismissed here too, so its window is not left attached after the
        // activity ends.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            List<Image> images = ImagePicker.getImages(data);
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("effects", selected_effects);
            // Only the first picked image is forwarded, with its path and file name.
            intent.putExtra("path", images.get(0).getPath());
            intent.putExtra("imagename", images.get(0).getName());
            startActivity(intent);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void GetAlldata() {
        ArrayList<param> params = new ArrayList<>();
        this.dialog = new ProgressDialog(this);
        this.dialog.show();
        // The params list is passed empty, with "getalldata" as the action argument; the callback
        // receives the raw reply string.
        new geturl().getdata(this, new MyAsyncTaskCallback() {
            @Override
            public void onAsyncTaskComplete(String result) {
                // The dialog is dismissed after parsing. If Gson throws or returns null, the
                // exception is caught, the dialog is dismissed and a toast tells the user.
                MainActivity.this.Getalldatalist.clear();
                try {
                    MainActivity.this.GetalldataModel = new Gson().fromJson(result, DataModel.class);
                    MainActivity.this.Getalldatalist = (ArrayList) MainActivity.this.GetalldataModel.getData();
                    MainActivity.this.dialog.dismiss();
                    // When getError is true, the dialog still closes but no adapter is set, so the
                    // grid stays empty.
                    if (!MainActivity.this.GetalldataModel.getError()) {
                        MainActivity.this.adapter = new EffectAdapter(MainActivity.this.Getalldatalist, MainActivity.this);
                        MainActivity.this.mRecyclerView.setAdapter(MainActivity.this.adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MainActivity.this.dialog.dismiss();
                    Toast.makeText(MainActivity.this, "Effects could not be loaded", Toast.LENGTH_LONG).show();
                }
            }
        }, params, "getalldata");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
