/*
 * Serves as the launch screen: it asks for storage write permission, loads a banner ad and a
 * rewarded video ad, and wires three buttons to the mission list, the how-to screen and the
 * rewarded ad. On first run, detected by a status of "0" in the first user row, it starts
 * DownloadSoal. DownloadSoal fetches missions and their answers as JSON off the main thread,
 * inserts them into the local misi and jawaban tables, then sets the user status to 1 so later
 * launches skip the download. Watching a rewarded video to the reward restores the user's lives to
 * 3.
 */
package com.syveren.susunkata;

import adrt.ADRTLogCatReader;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.syveren.susunkata.Handler.HttpHandler;
import com.syveren.susunkata.Handler.SQLiteHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the listener of mRewardedVideoAd in onCreate, so the rewarded-ad callbacks
 * below run for that ad.
 */
public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener{

    private static String url = "http://games.example/susunkata/getMisi.php/";
    private static String url_update = "http://games.example/siapasaya/getUpdateSoal.php?idterakhir=";
    /**
     * Created and shown in DownloadSoal.onPreExecute and dismissed in its onPostExecute; it is
     * null until a download starts.
     */
    ProgressDialog pDialog;
    Button btnMain, btnTambah, btnCara;
    SQLiteHelper dbHelper;
    Cursor cursor;
    private AdView mAdview;
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
		// The permission request is asynchronous, so onCreate carries on without waiting for the
		// user's answer.
		askPermissionAndWrite();
        // Must exist before getUser_2 reads the user table and before onRewarded writes to it.
        dbHelper = new SQLiteHelper(this);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        mAdview = new AdView(this);
        mAdview = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // Loading right away gives the ad time to become ready before the user taps the add-life
        // button, which only shows an ad whose isLoaded is true.
        loadRewardedVideoAd();

        // Runs before the buttons are wired; when a download starts, its non-cancelable progress
        // dialog covers the screen until the task finishes.
        getUser_2();

        btnMain = findViewById(R.id.btnMain);
        btnMain.setOnClickListener(new PlayClickListener());

        btnTambah = findViewById(R.id.btnTambah);
        btnTambah.setOnClickListener(new AddLifeClickListener());

        btnCara = findViewById(R.id.btnCara);
        btnCara.setOnClickListener(new HowToClickListener());

    }
    private void getUser_2() {
        SQLiteDatabase dbUser = dbHelper.getReadableDatabase();
        Cursor user = dbUser.rawQuery("SELECT status FROM user LIMIT 1", null);
        // Assumes the user table holds at least one row; with none, getString on the empty cursor
        // throws.
        user.moveToFirst();
        user.moveToPosition(0);
        String status = user.getString(0).toString();
        user.close();
        // Any status other than "0" means the missions were already stored, so no download starts.
        if (status.equals("0")){
            new DownloadSoal().execute();
        }
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());
    }


    class HowToClickListener implements View.OnClickListener {
        private final MainActivity mainActivity = MainActivity.this;

        @Override
        public void onClick(View v) {
            mainActivity.startActivity(new Intent(mainActivity, CaraActivity.class));
        }
    }
    class AddLifeClickListener implements View.OnClickListener {
        private final MainActivity mainActivity = MainActivity.this;
        @Override
        public void onClick(View v) {
            // An ad that is not ready, for example because the load failed without a connection,
            // only produces a toast asking for an internet connection.
            if(mainActivity.mRewardedVideoAd.isLoaded()) {
                mainActivity.mRewardedVideoAd.show();
            } else{
                Toast.makeText(mainActivity, "Pastikan anda punya koneksi internet", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    class PlayClickListener implements View.OnClickListener {
        private final MainActivity mainActivity = MainActivity.this;
        @Override
        public void onClick(View v) {
            mainActivity.startActivity(new Intent(mainActivity, MisiActivity.class));
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }
    @Override
    public void onRewardedVideoAdOpened() {

    }
    @Override
    public void onRewardedVideoStarted() {

    }
    @Override
    public void onRewardedVideoAdClosed() {
        // A rewarded ad that has been shown must be loaded again before isLoaded is true, so
        // closing it starts the next load for the following tap.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem item) {
        // Sets life to 3 on every user row, not only the first one that MisiActivity reads.
        dbHelper.getWritableDatabase().execSQL("UPDATE user set life=3");
    }

    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void askPermissionAndWrite() {
        boolean canWrite = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        // Then we will ask for permission
        if (!canWrite && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    200);
        }
    }

    /**
     * Runs the first-run download: onPreExecute and onPostExecute run on the UI thread around
     * doInBackground, which does the network call and database inserts off the main thread.
     */
    private class DownloadSoal extends AsyncTask<Void, Void, Void> {
        private final MainActivity mainActivity = MainActivity.this;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mainActivity.pDialog = new ProgressDialog(mainActivity);
            mainActivity.pDialog.setMessage("Sedang mendownload misi....");
            // Non-cancelable, so the user cannot dismiss it and reach the buttons while rows are
            // still being inserted.
            mainActivity.pDialog.setCancelable(false);
            mainActivity.pDialog.show();
        }

        @Override
        protected Void doInBackground(Void[] params) {
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(MainActivity.url);
            // A null response means no data came back, which is reported with the same toast as a
            // parse failure.
            if (jsonStr != null){
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    JSONArray hasil = jsonObj.getJSONArray("hasil");
                    // For example,
                    // {"hasil":[{"id":"1","kata":"X","status":"1","jawaban":[{"id":"5","kunci":"Y"}]}]}
                    // yields one misi row (1, X, 1) and one jawaban row (5, 1, Y, '0').
                    for (int i = 0; i < hasil.length(); i++) {
                        JSONObject jsonData = hasil.getJSONObject(i);
                        String masteridmisi = jsonData.getString("id");
                        String kata = jsonData.getString("kata");
                        String status = jsonData.getString("status");

                        String sqlmisi = "INSERT INTO misi(id, kata, status) VALUES (?,?,?)";
                        db.execSQL(sqlmisi, new Object[]{masteridmisi, kata, status});

                        JSONArray jawaban = jsonData.getJSONArray("jawaban");
                        for (int j = 0; j < jawaban.length(); j++) {
                            JSONObject jkunci = jawaban.getJSONObject(j);
                            String id = jkunci.getString("id");
                            String kunci = jkunci.getString("kunci");

                            // Every answer starts with status '0' and is linked to its mission
                            // through idmisi.
                            String sqljawab = "INSERT INTO jawaban(id, idmisi, kunci, status) VALUES (?, ?,?,'0')";
                            db.execSQL(sqljawab, new Object[]{id, masteridmisi, kunci});
                        }
                    }
                    // Runs only after every row is inserted; a JSONException skips it, so status
                    // stays 0 and the next launch downloads again, while rows inserted before the
                    // failure stay in the tables.
                    String status = "UPDATE user SET status=1";
                    db.execSQL(status);
                } catch (final JSONException e) {
                    // doInBackground is not on the main thread, so the toast is posted to the UI
                    // thread through runOnUiThread.
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(mainActivity,
                                    "Download misi gagal! pastikan anda punya koneksi internet",
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }
            }else{
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mainActivity,
                                "Download misi gagal! pastikan anda punya koneksi internet",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (mainActivity.pDialog.isShowing())
                mainActivity.pDialog.dismiss();

        }

    }
}
