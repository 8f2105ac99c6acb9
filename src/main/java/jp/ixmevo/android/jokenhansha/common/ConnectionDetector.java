/*
 * Checks, through the system ConnectivityManager, whether the device has a connected active
 * network; each call queries afresh and only the Context is kept.
 */
package jp.ixmevo.android.jokenhansha.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector {

	private Context mContext;

	public ConnectionDetector(Context mContext) {
		this.mContext = mContext;
	}

	/** True only while the active network is connected. */
	public boolean isConnectingToInternet() {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		return info != null && info.isConnected();
	}
}
