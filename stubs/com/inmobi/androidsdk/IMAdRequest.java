/* Stand-in for the InMobi ads SDK's ad request: only its ErrorCode type is named by the app. */
package com.inmobi.androidsdk;

public class IMAdRequest {
    public enum ErrorCode {
    }
}
