/*
 * Shows a splash layout, waits SPLASH_TIME_OUT ms, then requests an interstitial ad. A loaded ad
 * is shown first, and MainActivity starts and the splash finishes when that ad closes or fails to
 * load.
 */
package com.Almefen.Notes.VoiceNotes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.Almefen.Notes.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends Activity {

    /**
     * 4000 ms wait before the ad request begins.
     */
    private static int SPLASH_TIME_OUT = 4000;
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    public Intent intent;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        intent = new Intent(SplashScreen.this, MainActivity.class);

        // MainActivity is started only from the ad callbacks: after the ad closes or fails to
        // load. Ad load time adds to this delay. Leaving the splash screen first cancels it.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over

                loadInterstitial();

            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, including the
        // delayed ad load.
        handler.removeCallbacksAndMessages(null);
    }

    public void loadInterstitial() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intersitial_ad_unit_id));
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shows the ad only when it reports loaded; MainActivity then starts from
                // onAdClosed after the user dismisses it.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load goes straight to MainActivity, so the user is not held on the
                // splash when no ad is available.
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdClosed() {
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdOpened() {

            }
        });

    }
}
