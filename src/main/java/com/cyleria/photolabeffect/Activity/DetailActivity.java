/*
 * Uploads a picked image with an effect name to an effect web API, fetches the resulting image,
 * shows it, and lets the user rotate, share or save it as a PNG. onCreate reads the path, image
 * name and effect from the Intent, asks for storage permissions, shows a spinner and starts
 * GetImageCallling. That task's onPostExecute starts PrecessCalling with the returned pid, which
 * downloads the result into the shared bitmap field and then loads the same URL into the ImageView
 * with Glide. rotate, share and download all read that bitmap field, and a completed rewarded
 * video saves it and closes the activity.
 */
package com.cyleria.photolabeffect.Activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyleria.photolabeffect.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RewardedVideoAdListener so the rewarded-video callbacks below arrive on this
 * activity; only the closed and completed callbacks do any work.
 */
public class DetailActivity extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * Request code used by both requestPermissions calls and checked in
     * onRequestPermissionsResult; results with any other code are ignored there.
     */
    private static final int ALL_PERMISSIONS_RESULT = 101;
    private static final String IMGUR_CLIENT_ID = "...";
    /**
     * Content type given to the uploaded file part in run.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Decoded result image, set on the worker thread by PrecessCalling, replaced by rotate, and
     * written out by share, download and onRewardedVideoCompleted; it is null until a download
     * succeeds.
     */
    Bitmap bitmap;
    /**
     * effects, name and path come from Intent extras in onCreate and are sent by run; each is
     * concatenated with an empty string there, so a missing extra is sent as the text "null".
     */
    String effects;
    KProgressHUD hud;
    ImageView imgview;
    String name;
    String path;
    RewardedVideoAd mRewardedVideoAd;
    final String TAG = "Read-Write";
    /**
     * permissions lists what is wanted, permissionsToRequest is the subset not yet held, and
     * permissionsRejected collects those still missing after a result; the rejected list only ever
     * grows.
     */
    ArrayList<String> permissions = new ArrayList<>();
    ArrayList<String> permissionsToRequest;
    ArrayList<String> permissionsRejected = new ArrayList<>();
    /**
     * Client used by runprocess; run builds its own client with cookieJar1.
     */
    private final OkHttpClient client = new OkHttpClient();
    // Keeps cookies per host so the upload session is reused
    CookieJar cookieJar1 = new CookieJar() {
        // Keyed by host name; each response replaces the whole cookie list for its host rather
        // than merging with it.
        private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            this.cookieStore.put(url.host(), cookies);
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = this.cookieStore.get(url.host());
            // An unknown host gets a new empty list, so that request goes out with no cookies.
            return cookies != null ? cookies : new ArrayList();
        }
    };
    ImageView rotate;

    @Override
    @RequiresApi(api = 19)
    protected void onCreate(Bundle savedInstanceState) {
        // No title bar, and fullscreen. Window features must be
        // requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window flags are also set before setContentView so the layout is inflated fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        setSupportActionBar(toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        this.rotate = toolbar.findViewById(R.id.rotate);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.imgview = findViewById(R.id.image);
        this.path = getIntent().getStringExtra("path");
        this.name = getIntent().getStringExtra("imagename");
        this.effects = getIntent().getStringExtra("effects");
        MobileAds.initialize(this, getResources().getString(R.string.interstitial_ad_unit_id));
        // The rewarded-video instance is set up and a first ad preloaded here, so download can
        // show it at once when isLoaded is true.
        this.mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        this.mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
        this.permissions.add("android.permission.READ_EXTERNAL_STORAGE");
        this.permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        // Only permissions not yet granted are requested, under the same code that
        // onRequestPermissionsResult checks.
        this.permissionsToRequest = findUnAskedPermissions(this.permissions);
        if (Build.VERSION.SDK_INT >= 23 && this.permissionsToRequest.size() > 0) {
            requestPermissions(this.permissionsToRequest.toArray(new String[this.permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
            Log.d(TAG, "Permission requests");
        }
        // The spinner stays up until PrecessCalling succeeds and dismisses it; on any error path
        // it remains until the user cancels it, which setCancellable allows.
        this.hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).setCancellable(true).show();
        // requestPermissions does not block, so the upload starts before the user answers the
        // permission prompt.
        new GetImageCallling().execute();
    }

    /**
     * Requests a fresh rewarded video; it is called at startup and again after each close, so
     * another ad can be ready for a later download.
     */
    private void loadRewardedVideoAd() {
        this.mRewardedVideoAd.loadAd(getResources().getString(R.string.interstitial_ad_unit_id), new AdRequest.Builder().build());
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Saves the current bitmap with the same naming and folder as download, then closes the
        // activity in finally even if saving failed. A null bitmap throws inside the try and is
        // only logged.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int sec = calendar.get(Calendar.SECOND);
        int min = calendar.get(Calendar.MINUTE);
        // Time fields are joined with two digits each, and Calendar months start at 0. For
        // example, 9:05:30 on day 7 of month index 0 gives "0905300700" followed by the year. A
        // file of that name, saved in the same second, is reused and overwritten.
        String all = String.format(Locale.US, "%02d%02d%02d%02d%02d%d", calendar.get(Calendar.HOUR_OF_DAY), min, sec, day, month, year);
        // The folder is the external storage root plus the trimmed app name; mkdirs returns false
        // when the folder already exists, and that result is ignored.
        File f = Environment.getExternalStorageDirectory();
        String t = getResources().getString(R.string.app_name).trim();
        File folder = new File(f.getAbsolutePath() + "/" + t + "/");
        folder.mkdirs();
        File mye = new File(folder + "/" + all + ".png");
        try {
            if (!mye.exists()) {
                mye.createNewFile();
            }
            FileOutputStream stream = new FileOutputStream(mye);
            // The quality argument 10 has no effect, because PNG output is lossless.
            this.bitmap.compress(Bitmap.CompressFormat.PNG, 10, stream);
            stream.close();
            Toast.makeText(this, "Saved Successfully", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("he33", "save " + e.getMessage());
        } finally {
            finish();
        }
    }

    @Override
    public void onResume() {
        // The ad is resumed, paused and destroyed in step with the activity lifecycle.
        this.mRewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        this.mRewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        this.mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    /**
     * Rotates the held bitmap 90° clockwise and shows the copy. Until a bitmap has been decoded
     * and Glide has shown the result, it only shows a toast.
     */
    public void rotate(View view) {
        if (this.bitmap == null || this.imgview.getDrawable() == null) {
            Toast.makeText(getApplicationContext(), "Image photo is not yet set", Toast.LENGTH_LONG).show();
            return;
        }
        Matrix matrix = new Matrix();
        // The pivot is the drawable's centre, but createBitmap shifts the mapped bounds back to
        // the origin, so the pivot does not offset the output; a 400×300 bitmap becomes 300×400.
        matrix.postRotate(90.0f, this.imgview.getDrawable().getBounds().width() / 2, this.imgview.getDrawable().getBounds().height() / 2);
        Bitmap rotatedBitmap = Bitmap.createBitmap(this.bitmap, 0, 0, this.bitmap.getWidth(), this.bitmap.getHeight(), matrix, true);
        // The source is recycled only after createBitmap has read its pixels into the new copy;
        // setImageBitmap then replaces whatever Glide had shown.
        this.bitmap.recycle();
        this.bitmap = rotatedBitmap;
        this.imgview.setImageBitmap(this.bitmap);
    }

    /**
     * Returns the wanted permissions that hasPermission reports as missing, in input order; below
     * API 23 the result is always empty.
     */
    private ArrayList findUnAskedPermissions(ArrayList<String> wanted) {
        ArrayList result = new ArrayList();
        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }
        return result;
    }

    private boolean hasPermission(String permission) {
        // Below API 23, permissions are granted at install, so they count as held.
        return (canAskPermission() && Build.VERSION.SDK_INT >= 23) ? checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED : true;
    }

    private boolean canAskPermission() {
        // True from API 23, the first level with runtime permission requests.
        return Build.VERSION.SDK_INT > 22;
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is ignored; each requested permission is re-checked directly. If any is
        // missing and a rationale should be shown for the first one, a dialog offers to ask again.
        // Otherwise the method returns quietly and the activity keeps running without them.
        if (requestCode == ALL_PERMISSIONS_RESULT) {
            Log.d(TAG, "onRequestPermissionsResult");
            for (String perms : this.permissionsToRequest) {
                if (!hasPermission(perms)) {
                    this.permissionsRejected.add(perms);
                }
            }
            if (this.permissionsRejected.size() > 0) {
                if (Build.VERSION.SDK_INT >= 23 && shouldShowRequestPermissionRationale(this.permissionsRejected.get(0))) {
                    showMessageOKCancel("These permissions are mandatory for the application. Please allow access.", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                // Re-requests all rejected permissions under the same code, so the
                                // answer comes back to this method.
                                DetailActivity.this.requestPermissions(DetailActivity.this.permissionsRejected.toArray(new String[DetailActivity.this.permissionsRejected.size()]), ALL_PERMISSIONS_RESULT);
                            }
                        }
                    });
                    return;
                }
                return;
            }
            Log.d(TAG, "No rejected permissions.");
        }
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener onClickListener) {
        // Cancel has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", onClickListener).setNegativeButton("Cancel", null).create().show();
    }

    @RequiresApi(api = 19)
    public String runprocess(String url, String id) throws Exception {
        // Builds a GET to the effect_api string plus the given query, with fixed Origin, Referer
        // and User-Agent headers. The status code is not checked, so any body, including an error
        // page, is returned as text. The call blocks, so it must run off the main thread.
        Request request = new Request.Builder().header("Origin", "https://www.picas.tech").header("Referer", "https://www.picas.tech/online.php").header("User-Agent", "Mozilla/5.0 (Windows NT 6.3; Win64; x64; rv:57.0) Gecko/20100101 Firefox/57.0").url(getString(R.string.effect_api) + url).get().build();
        Response response = this.client.newCall(request).execute();
        String resp = response.body().string();
        return resp;
    }

    @RequiresApi(api = 19)
    public String run(String url) throws Exception {
        // Sends a multipart form with act, _t, the effect and the file read from path, using the
        // same headers as runprocess. The file is read when the request is written, so a missing
        // file makes execute throw, which GetImageCallling turns into "error".
        RequestBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("act", "create").addFormDataPart("_t", "1521305832850").addFormDataPart("effect", "" + this.effects).addFormDataPart("file", "" + this.name, RequestBody.create(MEDIA_TYPE_PNG, new File("" + this.path))).build();
        Request request = new Request.Builder().header("Origin", "https://www.picas.tech").header("Referer", "https://www.picas.tech/online.php").header("User-Agent", "Mozilla/5.0 (Windows NT 6.3; Win64; x64; rv:57.0) Gecko/20100101 Firefox/57.0").url(getString(R.string.effect_api) + url).post(formBody).build();
        CookieManager cm = new CookieManager();
        cm.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        // A new client is built for each call, but all of them share cookieJar1, so cookies
        // received on one upload are sent with later run calls.
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(this.cookieJar1).build();
        Response response = client.newCall(request).execute();
        String resp = response.body().string();
        return resp;
    }

    /**
     * Fetches the progress record for one job id and downloads the image at pimageurl into the
     * activity's bitmap. On success it shows that URL with Glide and hides the spinner.
     * doInBackground returns "valid" or "error", and only "valid" updates the UI.
     */
    public class PrecessCalling extends AsyncTask<Void, String, String> {
        String pasktime;
        String pcode;
        String pid = "";
        String pimageurl;
        String pposition;

        public PrecessCalling(String pid) {
            this.pid = pid;
        }

        @Override
        protected String doInBackground(Void... voids) {
            String results;
            // The work runs only from API 19, matching the RequiresApi on runprocess.
            if (Build.VERSION.SDK_INT >= 19) {
                try {
                    // Only one progress request is made, with no wait or retry, so the record has
                    // to hold an image URL already.
                    results = DetailActivity.this.runprocess("act=progress&id=" + this.pid + "&_t=1521305832850", this.pid);
                    Log.d("resp1", results);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("error", e.getMessage());
                    return "error";
                }
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    this.pcode = jsonObject.optString("pcode");
                    this.pposition = jsonObject.optString("pposition");
                    this.pasktime = jsonObject.optString("pasktime");
                    this.pimageurl = jsonObject.optString("pimageurl");
                    try {
                        // Backslashes are stripped before parsing the URL. A missing pimageurl
                        // yields "", whose MalformedURLException is an IOException and is caught
                        // here. Bitmap is then left unchanged, and the task returns "error".
                        URL url = new URL(this.pimageurl.replace("\\", ""));
                        try (InputStream in = url.openConnection().getInputStream()) {
                            // decodeStream returns null for data it cannot decode; the task still
                            // reports "valid", and bitmap becomes null.
                            DetailActivity.this.bitmap = BitmapFactory.decodeStream(in);
                        }
                    } catch (IOException e2) {
                        System.out.println(e2);
                        return "error";
                    }
                } catch (JSONException e3) {
                    e3.printStackTrace();
                    return "error";
                }
            }
            return "valid";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s.equals("valid")) {
                // Glide fetches the URL a second time instead of using the decoded bitmap, and it
                // loads asynchronously; rotate checks for a drawable, so it works only after this
                // load finishes.
                Glide.with(DetailActivity.this).asBitmap().load(this.pimageurl.replace("\\", "")).into(DetailActivity.this.imgview);
                DetailActivity.this.hud.dismiss();
            }
        }
    }

    /**
     * Uploads the image through run and reads pid from the JSON reply. optString yields "" for a
     * missing pid, and that value is passed on unchanged.
     */
    public class GetImageCallling extends AsyncTask<Void, String, String> {
        String pcode;
        String pid;
        String pimageid;
        String pposition;

        @Override
        protected String doInBackground(Void... voids) {
            String results;
            if (Build.VERSION.SDK_INT >= 19) {
                try {
                    results = DetailActivity.this.run("act=create&_t=1521305832850");
                    Log.d("resp", results);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("error", e.getMessage());
                    return "error";
                }
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    this.pcode = jsonObject.optString("pcode");
                    this.pimageid = jsonObject.optString("pimageid");
                    this.pid = jsonObject.optString("pid");
                    this.pposition = jsonObject.optString("pposition");
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    return "error";
                }
            }
            return "valid";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s.equals("valid")) {
                // Chained from onPostExecute, which runs on the main thread, where
                // AsyncTask.execute must be called.
                new PrecessCalling(this.pid).execute();
            }
        }
    }

    public void share(View v) {
        // Writes the bitmap to a time-named PNG in the same folder that download uses, then offers
        // it through an ACTION_SEND chooser-less intent.
        if (this.bitmap == null) {
            Toast.makeText(getApplicationContext(), "Image photo is not yet set", Toast.LENGTH_LONG).show();
            return;
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int sec = calendar.get(Calendar.SECOND);
        int min = calendar.get(Calendar.MINUTE);
        String all = String.format(Locale.US, "%02d%02d%02d%02d%02d%d", calendar.get(Calendar.HOUR_OF_DAY), min, sec, day, month, year);
        File f = Environment.getExternalStorageDirectory();
        String t = getResources().getString(R.string.app_name).trim();
        File folder = new File(f.getAbsolutePath() + "/" + t + "/");
        folder.mkdirs();
        File mye = new File(folder + "/" + all + ".png");
        try {
            if (!mye.exists()) {
                mye.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(mye);
            ByteArrayOutputStream str = new ByteArrayOutputStream();
            this.bitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
            byte[] byteArray = str.toByteArray();
            try {
                out.write(byteArray);
                out.flush();
                out.close();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/png");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mye));
                startActivity(shareIntent);
            } catch (Exception e) {
                // Errors while writing or starting the intent are shown in a toast; errors
                // creating or opening the file reach the outer catch and are only logged.
                Toast.makeText(this, " " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            Log.d("he33", "share " + e2.getMessage());
        }
    }

    public void download(View v) {
        if (this.bitmap == null) {
            Toast.makeText(getApplicationContext(), "Image photo is not yet set", Toast.LENGTH_LONG).show();
            return;
        }
        // Roughly one download in four shows a rewarded video instead; the image is saved when it completes
        if (getRandomNumber() == 3) {
            // If no ad is loaded yet, nothing is saved and no message appears, so the user has to
            // tap again.
            if (this.mRewardedVideoAd.isLoaded()) {
                this.mRewardedVideoAd.show();
                return;
            }
            return;
        }
        // Otherwise the image is saved directly, with the same naming and folder as
        // onRewardedVideoCompleted but without closing the activity.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int sec = calendar.get(Calendar.SECOND);
        int min = calendar.get(Calendar.MINUTE);
        String all = String.format(Locale.US, "%02d%02d%02d%02d%02d%d", calendar.get(Calendar.HOUR_OF_DAY), min, sec, day, month, year);
        File f = Environment.getExternalStorageDirectory();
        String t = getResources().getString(R.string.app_name).trim();
        File folder = new File(f.getAbsolutePath() + "/" + t + "/");
        folder.mkdirs();
        File mye = new File(folder + "/" + all + ".png");
        try {
            if (!mye.exists()) {
                mye.createNewFile();
            }
            FileOutputStream stream = new FileOutputStream(mye);
            this.bitmap.compress(Bitmap.CompressFormat.PNG, 10, stream);
            stream.close();
            Toast.makeText(this, "Saved Successfully", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("he33", "save " + e.getMessage());
        }
    }

    private int getRandomNumber() {
        Random rand = new Random();
        // nextInt(4) gives 0 to 3, so the result is 1 to 4 with equal chance; download compares it
        // with 3, giving one in four.
        int value = rand.nextInt(4) + 1;
        return value;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate closes this activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
