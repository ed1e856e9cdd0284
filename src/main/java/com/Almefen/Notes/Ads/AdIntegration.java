package com.Almefen.Notes.Ads;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.Almefen.Notes.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Base activity for screens that carry ads: a banner in the layout given to showAd, and, when
 * asked for, the interstitial kept by interstitials.
 */
public class AdIntegration extends AppCompatActivity {

    public Interstitials interstitials = new Interstitials();

    public void showAd(Context context, LinearLayout adParent, boolean showInterstitial)
    {
        AdView adView = new AdView(context);
        adView.setAdUnitId(context.getString(R.string.banner_ad_unit_id));
        adParent.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());

        if (showInterstitial) {
            interstitials.showAd(context);
        }
    }
}
