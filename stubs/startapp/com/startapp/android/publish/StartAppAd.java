// Stand-in for the StartApp ad SDK, which no registry here serves: it shows no ad. loadAd reports
// an ad received; showAd reports it displayed and then hidden, so the app's show path runs.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
    private Ad ad;

    public StartAppAd(Context context) {
    }

    public void loadAd(AdEventListener listener) {
        ad = new Ad();
        listener.onReceiveAd(ad);
    }

    public void showAd(AdDisplayListener listener) {
        listener.adDisplayed(ad);
        listener.adHidden(ad);
    }
}
