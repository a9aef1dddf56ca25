/*
 * Stand-in for the mobile-ads SDK's ad request (the ad service is not rebuilt here; its SDK is
 * not served). It carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
