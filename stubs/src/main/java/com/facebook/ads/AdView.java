/*
 * Stand-in for the Audience Network SDK's banner view, an ad service that cannot run here: an
 * empty view that loads no ads.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
