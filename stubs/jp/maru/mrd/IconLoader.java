/* Stand-in for the icon-ad SDK's loader (not served): logs what it is asked; no ads are fetched. */
package jp.maru.mrd;

import android.content.Context;
import android.util.Log;

public class IconLoader<T> {
    private final String mediaCode;

    public IconLoader(String mediaCode, Context context) {
        this.mediaCode = mediaCode;
    }

    public void setRefreshInterval(int seconds) {
        Log.i("IconLoader", mediaCode + " refresh every " + seconds + " s");
    }

    public void startLoading() {
        Log.i("IconLoader", mediaCode + " start loading");
    }

    public void stopLoading() {
        Log.i("IconLoader", mediaCode + " stop loading");
    }
}
