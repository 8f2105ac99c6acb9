/* Stand-in for the InMobi ads SDK's ad view: only named by the app's listener callbacks. */
package com.inmobi.androidsdk;

public class IMAdView {
}
