/*
 * Stand-in for the Bead ad SDK (not served): logs each request; the exit instance's showAd shows a
 * plain dialog whose Exit button finishes the activity and whose Cancel button closes the dialog.
 */
package jp.beyond.bead;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class Bead {
    private static final String TAG = "Bead";
    private final String sid;
    private final boolean exit;

    private Bead(String sid, boolean exit) {
        this.sid = sid;
        this.exit = exit;
    }

    public static Bead createOptionalInstance(String sid, int interval) {
        Log.i(TAG, "optional instance " + sid + ", interval " + interval);
        return new Bead(sid, false);
    }

    public static Bead createExitInstance(String sid) {
        Log.i(TAG, "exit instance " + sid);
        return new Bead(sid, true);
    }

    public void requestAd(Context context) {
        Log.i(TAG, "requestAd " + sid);
    }

    public void showAd(final Activity activity) {
        Log.i(TAG, "showAd " + sid);
        if (exit) {
            new AlertDialog.Builder(activity).setMessage("Exit?")
                    .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.finish();
                        }
                    }).setNegativeButton("Cancel", null).show();
        }
    }

    public void endAd() {
        Log.i(TAG, "endAd " + sid);
    }
}
