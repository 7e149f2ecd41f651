// Stand-in for the StartApp ad SDK, which no registry here serves: told when an ad loads or fails.
package com.startapp.android.publish;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
