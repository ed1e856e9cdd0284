// Stand-in for the ads SDK's banner view. There is no ad network here: it takes its place in the
// layout and loads nothing, so it stays empty and takes no height.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
