/*
 * Stand-in for the online score board SDK (not served): keeps each board's posted scores in memory
 * and logs a board when asked to show it.
 */
package jp.maru.scorecenter;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreCenter {
    private static final String TAG = "ScoreCenter";
    private static ScoreCenter instance;
    private final Map<String, List<String>> boards = new HashMap<String, List<String>>();
    private boolean logEnable;

    public static ScoreCenter getInstance() {
        if (instance == null) {
            instance = new ScoreCenter();
        }
        return instance;
    }

    public void initialize(Context context) {
        log("initialize");
    }

    public void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public void setKeepViewCacheEnable(boolean enable) {
        log("keep view cache " + enable);
    }

    public void hello() {
        log("hello");
    }

    public void postScore(String board, String value) {
        if (!boards.containsKey(board)) {
            boards.put(board, new ArrayList<String>());
        }
        boards.get(board).add(value);
        log("post " + value + " to " + board);
    }

    public void show(String board) {
        Log.i(TAG, "show " + board + ": " + boards.get(board));
    }

    private void log(String message) {
        if (logEnable) {
            Log.i(TAG, message);
        }
    }
}
