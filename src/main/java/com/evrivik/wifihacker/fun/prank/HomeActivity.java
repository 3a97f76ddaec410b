/*
 * Runs the home screen. On creation it starts loading a full-screen ad and a banner ad, gives
 * three promotion tiles one shared zoom animation, and wires the click handlers. The scan button
 * opens WifiScanner and closes this screen. The rate and developer buttons open store web pages,
 * and the three tiles go through openStorePage. The full-screen ad is shown as soon as it loads,
 * because onAdLoaded calls show, and it is destroyed in onDestroy. Back opens
 * RecommendedAppsActivity instead of just leaving.
 */
package com.evrivik.wifihacker.fun.prank;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HomeActivity extends Activity implements InterstitialAdListener{

    /**
     * Bound in onCreate before any listener is attached; every click handler below reads these
     * fields.
     */
    LinearLayout wifi_hacker, rate_app, recomm_apps, app1_mobileprices, app2_mathtricks, app3_weightlosstips;
    Animation zoomin;
    AdRequest adRequest;
    private InterstitialAd interstitialAd_fb;
    /**
     * Placement ID passed to every full-screen ad this activity creates.
     */
    public final static String interstitialIDFB = "YOUR_FB_PLACEMENT_ID";

    /**
     * Builds a new ad object on each call and registers this activity as its listener, so
     * onAdLoaded can show it. A second call would replace the field and leave the earlier ad
     * unreleased by onDestroy.
     */
    private void loadInterstitialAdFB() {
        interstitialAd_fb = new InterstitialAd(getApplicationContext(), interstitialIDFB);
        interstitialAd_fb.setAdListener(this);
        interstitialAd_fb.loadAd();
    }


    /**
     * Fades a tapped view from full opacity to 20%. The wifi, rate and developer buttons all share
     * this one instance.
     */
    private AlphaAnimation buttonClickeffect;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The ad loads in the background while the views are bound; it appears later, from
        // onAdLoaded.
        loadInterstitialAdFB();

        wifi_hacker = findViewById(R.id.button_wifi_id);
        rate_app = findViewById(R.id.button_rateapp_id);
        recomm_apps = findViewById(R.id.button_recapps_id);
        app1_mobileprices = findViewById(R.id.layot_s1);
        app2_mathtricks = findViewById(R.id.layot_s2);
        app3_weightlosstips = findViewById(R.id.layot_s3);
        //animation
        zoomin =  AnimationUtils.loadAnimation(this,R.anim.zoomin);
        // All three tiles share one Animation object, so they zoom in together rather than one
        // after another.
        app1_mobileprices.setAnimation(zoomin);
        app2_mathtricks.setAnimation(zoomin);
        app3_weightlosstips.setAnimation(zoomin);

        //alpha animation
        buttonClickeffect = new AlphaAnimation(1F, 0.2F);
        // The banner loads with a default request and no extra targeting.
        AdView adView = findViewById(R.id.am_1_wifi_rfa);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);



        wifi_hacker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(buttonClickeffect);
                Intent in = new Intent(getApplicationContext(), WifiScanner.class);
                startActivity(in);
                // Finishing here keeps home screens from stacking up, because back in WifiScanner
                // starts a fresh HomeActivity.
                finish();
            }
        });

        rate_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(buttonClickeffect);


                // Opens the web address directly instead of using openStorePage's market-scheme
                // attempt. There is no catch, so it needs an app that can handle http links.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evrivik.wifihacker.fun.prank"));
                startActivity(intent);

            }
        });

        recomm_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(buttonClickeffect);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(intent);
            }
        });

        app1_mobileprices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HomeActivity.this is needed because inside the anonymous listener, this refers
                // to the listener.
                openStorePage(HomeActivity.this, "com.evrivik.mobileprices");
            }
        });
        app2_mathtricks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStorePage(HomeActivity.this, "com.evrivik.mathtricks");
            }
        });
        app3_weightlosstips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStorePage(HomeActivity.this, "com.evrivik.weightlosstips.guide");
            }
        });
    }

    /**
     * Opens an app's page in the store app through the market scheme; with no store app installed
     * it opens the store's web page instead.
     */
    static void openStorePage(Activity activity, String app) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app)));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the full-screen ad, which holds this activity as its listener.
        interstitialAd_fb.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always leads to RecommendedAppsActivity, and this screen is finished so it does not
        // stay underneath.
        startActivity(new Intent(getApplicationContext(), RecommendedAppsActivity.class));
        finish();
        super.onBackPressed();
    }
    /**
     * The display, dismiss, error and click callbacks do nothing. A failed load shows no ad and is
     * not retried.
     */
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
        // Shows the ad the moment it finishes loading, whatever the user is doing on this screen.
        interstitialAd_fb.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
