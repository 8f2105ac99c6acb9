package jp.ixmevo.android.jokenhansha.common.twitter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * Posts to Twitter with twitter4j. The access token is kept in the app's preferences, so a login
 * lasts between runs.
 */
public class TwitterApp {

	private static final String CALLBACK_URL = "jp.ixmevo.android.jokenhansha://twitter";
	private static final String PREF_NAME = "twitter_session";
	private static final String PREF_TOKEN = "access_token";
	private static final String PREF_SECRET = "access_token_secret";

	private Activity mContext;
	private Twitter mTwitter;
	private SharedPreferences mPrefer;
	private TwDialogListener mListener;

	public interface TwDialogListener {
		void onComplete(String value);

		void onError(String value);
	}

	public TwitterApp(Activity mContext, String consumerKey, String consumerSecret) {
		this.mContext = mContext;
		mPrefer = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		mTwitter = new TwitterFactory().getInstance();
		mTwitter.setOAuthConsumer(consumerKey, consumerSecret);
		if (hasAccessToken()) {
			mTwitter.setOAuthAccessToken(new AccessToken(mPrefer.getString(PREF_TOKEN, ""),
					mPrefer.getString(PREF_SECRET, "")));
		}
	}

	public void setListener(TwDialogListener listener) {
		mListener = listener;
	}

	public boolean hasAccessToken() {
		return mPrefer.contains(PREF_TOKEN);
	}

	public void resetAccessToken() {
		mPrefer.edit().clear().commit();
	}

	/** Posts with the stored token; runs on the caller's thread. */
	public void updateStatus(String status) throws Exception {
		mTwitter.updateStatus(status);
	}

	/**
	 * OAuth login: gets a request token, shows the authorization page in a WebView dialog, and
	 * when the page sends the user to the callback address, trades its verifier for the access
	 * token, stores it and calls onComplete. Any failure calls onError with its message.
	 */
	public void authorize() {
		try {
			final RequestToken requestToken = mTwitter.getOAuthRequestToken(CALLBACK_URL);
			final Dialog dialog = new Dialog(mContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			WebView webView = new WebView(mContext);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (!url.startsWith(CALLBACK_URL)) {
						return false;
					}
					dialog.dismiss();
					try {
						AccessToken token = mTwitter.getOAuthAccessToken(requestToken,
								Uri.parse(url).getQueryParameter("oauth_verifier"));
						mPrefer.edit().putString(PREF_TOKEN, token.getToken())
								.putString(PREF_SECRET, token.getTokenSecret()).commit();
						mListener.onComplete(token.getScreenName());
					} catch (Exception e) {
						mListener.onError(e.getMessage());
					}
					return true;
				}
			});
			dialog.setContentView(webView);
			webView.loadUrl(requestToken.getAuthorizationURL());
			dialog.show();
		} catch (Exception e) {
			mListener.onError(e.getMessage());
		}
	}
}
