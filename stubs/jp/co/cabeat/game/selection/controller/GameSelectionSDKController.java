/* Stand-in for the game-selection ad SDK (not served): the wall is an ad service, so it only logs the requests. */
package jp.co.cabeat.game.selection.controller;

import android.content.Context;
import android.util.Log;

public class GameSelectionSDKController {
    public GameSelectionSDKController(Context context) {
    }

    public void gameSelectionInitialize() {
        Log.i("GameSelection", "initialize");
    }

    public void callGameSelectionWall() {
        Log.i("GameSelection", "show game selection wall");
    }
}
