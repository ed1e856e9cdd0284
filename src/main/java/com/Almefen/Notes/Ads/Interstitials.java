/*
 * Builds and keeps one interstitial ad whose unit id comes from a string resource. showAd and
 * adsDisplay both create a new InterstitialAd, start loading it and attach a listener that reloads
 * it. getAd then hands that same object to callers, who decide when to show it. Each call replaces
 * the ad object held in the field.
 */
package com.Almefen.Notes.Ads;

import android.content.Context;

import com.Almefen.Notes.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Interstitials {

    /**
     * Stays null until adsDisplay first runs, so getAd returns null before that.
     */
    InterstitialAd mInterstitialAd = null;

    public void showAd(Context context)
    {
        adsDisplay(context);
    }

    public  void adsDisplay(final Context context) {

        // One request is built here and reused by the listener below for every reload.
        final AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();


         mInterstitialAd = new InterstitialAd(context);

        mInterstitialAd.setAdUnitId(context.getString(R.string.intersitial_ad_unit_id));

        mInterstitialAd.loadAd(adRequest);

        // Every ad event but a finished load triggers a fresh load with the same request, so a
        // loaded ad is kept until it is shown
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                mInterstitialAd.loadAd(adRequest);
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {

                mInterstitialAd.loadAd(adRequest);
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                mInterstitialAd.loadAd(adRequest);
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                mInterstitialAd.loadAd(adRequest);
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

    }

    public InterstitialAd getAd()
    {
        return mInterstitialAd;
    }
}
