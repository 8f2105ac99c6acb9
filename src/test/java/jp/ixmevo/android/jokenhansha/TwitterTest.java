/*
 * Tests sharing to Twitter through TwitterApp against a TwitterService started once for the class,
 * whose posted list collects every status it receives. Each flow opens the share dialog and
 * presses OK. When no token is stored, it answers the OAuth page as the user would and feeds the
 * callback back into the login WebView. It then checks the toast and the posted list.
 */
package jp.ixmevo.android.jokenhansha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import jp.ixmevo.android.jokenhansha.common.Config;
import twitterstub.TwitterService;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {

	private static TwitterService service;

	@BeforeClass
	public static void startService() throws Exception {
		// The service is shared by every test in the class, so its posted list keeps the entries
		// from earlier tests.
		service = new TwitterService().pointTwitter4j();
	}

	@AfterClass
	public static void stopService() {
		service.stop();
	}

	/** Opens the share dialog with the screen's Twitter button and presses OK. */
	private static Dialog shareAndOk(Activity screen, int button) {
		screen.findViewById(button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.ok).performClick();
		return dialog;
	}

	/** Answers the login page as its user would, then hands the callback address to the WebView. */
	private static void login(boolean approve) throws Exception {
		// TwitterApp.authorize makes its WebView the login dialog's only content, so it is the
		// first child.
		WebView page = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		HttpURLConnection authorize = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
		// With redirects not followed, the Location header holds the callback address, with its
		// oauth_verifier, that the page sends the user to.
		authorize.setInstanceFollowRedirects(false);
		String callback = authorize.getHeaderField("Location");
		if (!approve) {
			// A wrong verifier makes the token exchange in TwitterApp fail, so onError runs and
			// nothing is stored.
			callback = callback.replaceAll("oauth_verifier=.*", "oauth_verifier=wrong");
		}
		// The client returns true only for addresses that start with the callback, which confirms
		// that the login handler took this one.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, callback));
	}

	@Test
	public void loginPostsThenStoredTokenPostsAndRepeatedTextIsRefused() throws Exception {
		TopActivity top = TopActivityTest.launch().get();
		String text = top.getString(R.string.app_name) + " #" + Config.HASHTAG + " "
				+ String.format(Config.STORE_URL, Config.HASHTAG);
		Dialog dialog = shareAndOk(top, R.id.btn_adv_1);
		assertEquals(text, ((TextView) dialog.findViewById(R.id.info)).getText().toString());
		login(true);
		assertEquals("Posted Successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(service.posted.contains(text));

		// The token stored by the first login is reused, so no login dialog appears and the
		// identical text is refused as a duplicate.
		shareAndOk(top, R.id.btn_adv_1);
		assertEquals("Posting Failed because of duplicate message...", ShadowToast.getTextOfLatestToast());

		// Text that carries a score differs from the top screen's text, so it is posted rather
		// than refused.
		Intent played = new Intent(top, ActivityLose.class).putExtra(ActivityLose.FINAL_SCORE, 12.5f);
		shareAndOk(Robolectric.buildActivity(ActivityLose.class, played).setup().get(), R.id.btnTwitter);
		assertEquals("Posted Successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(service.posted.get(service.posted.size() - 1).contains("12.5 pt"));
	}

	@Test
	public void failedLoginShowsLoginFailedAndLeavesNoToken() throws Exception {
		TopActivity top = TopActivityTest.launch().get();
		// Counted first, because posts from other tests remain in the list.
		int posts = service.posted.size();
		shareAndOk(top, R.id.btn_adv_1);
		login(false);
		assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
		assertEquals(posts, service.posted.size());

		// With no token, the next OK asks for a login again.
		Dialog share = shareAndOk(top, R.id.btn_adv_1);
		// A different dialog that is showing means OK opened a new login rather than posting.
		assertTrue(ShadowDialog.getLatestDialog() != share && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void offlineOkShowsNetworkErrorAndCancelCloses() {
		TopActivity top = TopActivityTest.launch().get();
		// Set after launch, so only the OK press sees the network as gone.
		shadowOf((ConnectivityManager) top.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Dialog share = shareAndOk(top, R.id.btn_adv_1);
		assertEquals("Network error", ShadowToast.getTextOfLatestToast());
		assertFalse(share.isShowing());

		top.findViewById(R.id.btn_adv_1).performClick();
		share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		share.findViewById(R.id.cancel).performClick();
		assertFalse(share.isShowing());
	}
}
