/* Stand-in for the InMobi ads SDK (not served on any registry reached here): the listener's five callbacks. */
package com.inmobi.androidsdk;

public interface IMAdListener {
    void onShowAdScreen(IMAdView adView);

    void onDismissAdScreen(IMAdView adView);

    void onAdRequestFailed(IMAdView adView, IMAdRequest.ErrorCode errorCode);

    void onAdRequestCompleted(IMAdView adView);

    void onLeaveApplication(IMAdView adView);
}
