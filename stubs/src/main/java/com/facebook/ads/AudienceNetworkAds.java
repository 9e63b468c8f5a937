/*
 * Stand-in for the Audience Network SDK's entry point, an ad service that cannot run here:
 * initialising it does nothing.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
