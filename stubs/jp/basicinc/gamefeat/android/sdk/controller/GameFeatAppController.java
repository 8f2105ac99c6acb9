/* Stand-in for the GameFeat ad SDK (not served): the offer wall is an ad service, so it only logs the request. */
package jp.basicinc.gamefeat.android.sdk.controller;

import android.content.Context;
import android.util.Log;

public class GameFeatAppController {
    public static void show(Context context) {
        Log.i("GameFeat", "show offer wall");
    }
}
