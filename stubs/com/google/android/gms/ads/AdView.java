/*
 * Stand-in for the mobile-ads SDK's banner view (the ad service is not rebuilt here; its SDK is
 * not served). A loaded banner is a plain grey box that says "Iklan" (advert).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows a fixed label at once, whereas the SDK fetches a banner asynchronously over the
     * network.
     */
    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        setText("Iklan");
    }
}
