/* Stand-in for the Adfurikun banner SDK (not served): a plain banner view that logs what it is asked. */
package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

public class AdfurikunLayout extends TextView {
    private static final String TAG = "Adfurikun";

    public AdfurikunLayout(Context context) {
        super(context);
        setText("Banner ad");
    }

    public void setAdfurikunAppKey(String key) {
        Log.i(TAG, "app key " + key);
    }

    public void startRotateAd() {
        Log.i(TAG, "start rotating");
    }

    public void onResume() {
        Log.i(TAG, "resume");
    }

    public void onPause() {
        Log.i(TAG, "pause");
    }
}
