/*
 * Stand-in for Google's ads SDK (play-services-ads), which no registry here serves:
 * a plain empty view that the layouts hold as adView. It loads and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
