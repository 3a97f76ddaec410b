/*
 * Lists nearby Wi-Fi networks. When a row is tapped it runs a ten-second progress dialog, then
 * shows a "password" picked at random from a fixed list, with no link to the network. onCreate
 * sets up the ads, binds the wifinetworks list to MyCustomAdapter and calls WifiScan, and
 * getCurrentSsid refills that list from the latest scan results while Wi-Fi is connected. If Wi-Fi
 * is off, a prompt offers to enable it, and Get_Wifi then polls for ten seconds before reattaching
 * the adapter. Row taps reach dialogView through MyInterface.
 */
package com.evrivik.wifihacker.fun.prank;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WifiScanner extends Activity implements MyInterface, InterstitialAdListener{
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    /**
     * The adapter holds this same list object. getCurrentSsid clears and refills it, and the
     * screen only redraws it when the adapter is set again.
     */
    ArrayList<String> wifinetworks;
    WifiManager wifiManager;
    WifiConfiguration conf;
    Dialog dialog;
    Random random;
    AdRequest adRequest;
    private ProgressDialog mProgressDialog;
    private ProgressBarAsync mProgressbarAsync;
    /**
     * Written on the background thread by ProgressBarAsync and read on the main thread in
     * onProgressUpdate. It runs from 0 to 100 on each run.
     */
    private int mProgressStatus = 0;
    private InterstitialAd interstitialAd_fb;
    private void loadInterstitialAdFB() {
        interstitialAd_fb = new InterstitialAd(getApplicationContext(), "YOUR_FB_PLACEMENT_ID");
        interstitialAd_fb.setAdListener(this);
        interstitialAd_fb.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_scanner);
        loadInterstitialAdFB();
        conf = new WifiConfiguration();
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        AdView adView = findViewById(R.id.am_2_wifi_rfa);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Hides the banner when the check reports no connection; the load request has already been
        // made either way.
        boolean connection = Network.isNetworkAvailable(getApplicationContext());
        if (connection == false){adView.setVisibility(View.GONE);}

        wifinetworks = new ArrayList<>();
        recyclerView  = findViewById(R.id.list);
        // use a linear layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Passing this works only because this activity implements MyInterface; the adapter's
        // constructor throws otherwise.
        adapter = new MyCustomAdapter(this,wifinetworks);
        recyclerView.setAdapter(adapter);


        // Called after the adapter is attached, so the list it fills is the one the RecyclerView
        // shows.
        WifiScan();
    }


    @Override
    public void dialogView() {
       // The dialog is made non-cancelable only after show, and the last setCancelable(false)
       // wins. So neither back nor an outside touch can close it while the count runs.
       mProgressDialog = new ProgressDialog(WifiScanner.this);
       mProgressDialog.setCancelable(true);
       mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
       mProgressDialog.setMessage("Initializing..");
       mProgressDialog.show();
       mProgressDialog.setCanceledOnTouchOutside(false);
       mProgressDialog.setCancelable(false);
        // Each tap creates a new task, because an AsyncTask instance can be executed only once.
        mProgressbarAsync = new ProgressBarAsync();
        mProgressbarAsync.execute();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        interstitialAd_fb.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    private class ProgressBarAsync extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Resetting here lets a second tap count from 0 again instead of starting at 100 and
            // ending at once.
            mProgressStatus = 0;
        }

        protected Void doInBackground(Void... params) {
            // 100 steps of 100 ms is about 10 s. The count runs 1 to 100, matching the dialog's
            // default maximum of 100, and the message changes at step 10 on the main thread.
            while (mProgressStatus < 100) {
                try {
                    mProgressStatus++;
                    publishProgress(mProgressStatus);
                    Thread.sleep(100);
                } catch (Exception ex) {
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Reads the shared field rather than values[0]. The message changes only on the update
            // whose published value is exactly 10.
            mProgressDialog.setProgress(mProgressStatus);
            if(values[0]==10){
                mProgressDialog.setMessage("Decrypting password");
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mProgressDialog.dismiss();
            // The password dialog appears only after the progress dialog has been dismissed at the
            // end of the count.
            DisplayDialog();
        }
    }


    void DisplayDialog(){
        dialog =new Dialog(this);
        dialog.setContentView(R.layout.password_dialog);
        dialog.setTitle("Password");

        dialog.show();
        // Seventeen fixed strings; the one shown has nothing to do with the tapped network.
        String word [] ={"jdfjfjgjg","fnjfjgjgf","kjighjghg","vkkgjhjgf","ffvhfdjjf","fkgjfihjd","fjidijgfg",
                "mjfhbdjcv","nvhdgfvdk","dfivbxldh","nxcdgdkls","hjhJKshsh","hbdufujkf","djfduungj","jfdfddvjj","fdjfjhfjd","fdhdhfhud"};
        final TextView textView = dialog.findViewById(R.id.textView_password);
        Button button_ok = dialog.findViewById(R.id.button_ok);
        Button button_copy = dialog.findViewById(R.id.button_copy);

        // Math.random() is in [0, 1), so x runs from 0 to 16. For example, 0.5 × 17 = 8.5
        // truncates to 8.
        int x = (int) (Math.random() * word.length);
        textView.setText(word[x]);

        button_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        button_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the android.text ClipboardManager, whose setText puts plain text on the
                // clipboard. The dialog then closes.
                ClipboardManager ClipMan=(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                ClipMan.setText(textView.getText());
                dialog.dismiss();
            }
        });
    }

    private void WifiScan() {
        boolean wifiEnabled = wifiManager.isWifiEnabled();

        // When Wi-Fi is on, the list is filled synchronously and the adapter is set again so the
        // RecyclerView rebinds every row.
        if (wifiEnabled)
        {
            getCurrentSsid(this);
            recyclerView.setAdapter(adapter);

        }
        else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Not Connected..Do you want to enable it?")
                    .setCancelable(false)
                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,  int id) {
                            dialog.cancel();

                            // Get_Wifi switches Wi-Fi on and refreshes the list over the next ten
                            // seconds.
                            new Get_Wifi().execute("");

                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,  int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();

        }

    }


    /**
     * Returns the connected network's SSID as the system reports it, or null when Wi-Fi is not
     * connected or the SSID is empty. As a side effect it refills wifinetworks; when not
     * connected, the list is left as it was.
     */
    public String getCurrentSsid(Context context) {
        String ssid = null;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        android.net.NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (networkInfo.isConnected()) 
        {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            WifiInfo connectionInfo = wifiManager.getConnectionInfo();

            if (connectionInfo != null && !connectionInfo.getSSID().equals("")) 
            {
                ssid = connectionInfo.getSSID();
            }

            WifiInfo info = wifiManager.getConnectionInfo();


            String textStatus = "";
            textStatus += "\n\nWiFi Status: " + info.toString();
            String bssid = info.getBSSID();
            String macAddress = info.getMacAddress();

            List<ScanResult> results = wifiManager.getScanResults();
            int count=1;
            String etWifiList ="";
            // Clearing first keeps repeated calls, such as Get_Wifi's polling, from adding
            // duplicate rows.
            wifinetworks.clear();
            for (ScanResult result : results) {

                String Capabilities = result.capabilities;

                // Keeps the first bracketed capability, so "[WPA2-PSK-CCMP][ESS]" becomes
                // "[WPA2-PSK-CCMP]". The capabilities string must contain ']'; otherwise indexOf
                // returns -1 and substring throws.
                etWifiList= etWifiList+count +". "+result.SSID+"\n"+"Encrypted by: "+Capabilities.substring(0,Capabilities.indexOf(']'))+"]"  ;
                wifinetworks.add(result.SSID+"\n"+"Encrypted by: "+Capabilities.substring(0,Capabilities.indexOf(']'))+"]");
                count++;


            }


            List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
            for (WifiConfiguration config : configs) {
                textStatus += "\n\n" + config.toString();
            }
        }

        return ssid;
    }

    @Override
    protected void onDestroy() {
        // Releases the full-screen ad, which holds this activity as its listener.
        interstitialAd_fb.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back starts a fresh HomeActivity, since that screen finished itself when it opened this
        // one.
        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
        finish();
        super.onBackPressed();
    }

    private class Get_Wifi extends AsyncTask<String, Void, Boolean> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            // An indeterminate spinner that the user cannot cancel; it stays up until
            // onPostExecute.
            dialog = ProgressDialog.show(WifiScanner.this, "Wi-Fi", "Loading...", true, false);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean success = false;
            try {
                {

                    // Only asks the system to turn Wi-Fi on; the loop below gives it time to come
                    // up.
                    wifiManager.setWifiEnabled(true);

                    long timeStarted = System.currentTimeMillis();
                    // Polls for 10 s in 100 ms steps, calling getCurrentSsid about 100 times on the
                    // main thread, which the adapter reads its list on, while Wi-Fi comes up.
                    while (System.currentTimeMillis() - timeStarted < 10000){
                        try{
                            Thread.sleep(100);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getCurrentSsid(WifiScanner.this);
                                }
                            });
                        } catch (InterruptedException ex){
                        }
                    }



                }




            } catch (Exception e) {

                e.printStackTrace();
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The spinner closes before the adapter is reattached.
            dialog.dismiss();
            super.onPostExecute(result);
            try {
                // Setting the adapter again makes the RecyclerView rebind the rows from the list
                // filled during polling.
                recyclerView.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
