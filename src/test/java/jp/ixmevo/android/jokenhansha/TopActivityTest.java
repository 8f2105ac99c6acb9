/*
 * Tests the top screen launched as a device launcher would launch it: the sound setting and its
 * icon, music playback and volume, the icon ad row with and without a network, each menu button
 * and the back key. It also holds helpers that the other tests import: launch builds the top
 * screen, open clicks a button and builds the screen it started, and logged searches the log
 * output that other libraries' calls leave.
 */
package jp.ixmevo.android.jokenhansha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import jp.ixmevo.android.jokenhansha.common.Config;

@RunWith(RobolectricTestRunner.class)
public class TopActivityTest {

	/** Launches the manifest's launcher activity, as the device's launcher does. */
	static ActivityController<TopActivity> launch() {
		// Gives every media source a 100 ms duration with no preparation delay, so
		// MediaPlayer.create can prepare the raw sounds during setup.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails if the manifest's MAIN/LAUNCHER entry no longer points at TopActivity.
		assertEquals(TopActivity.class.getName(), intent.getComponent().getClassName());
		// setup runs create, start, post-create and resume and makes the window visible, so the
		// music is already playing and the view is already tracked when a test looks.
		return Robolectric.buildActivity(TopActivity.class, intent).setup();
	}

	/** Clicks a button and builds the activity it started. */
	static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
		from.findViewById(button).performClick();
		// getNextStartedActivity removes the intent it returns, so each call sees the next screen
		// started after the previous check; the screen is built from that same intent so its
		// extras reach it.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	static boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
	}

	private static MediaPlayer player(TopActivity top, String name) {
		// Reads the activity's private soundManager field and then the named MediaPlayer inside
		// it, so renaming either field breaks these tests.
		return ReflectionHelpers.getField(ReflectionHelpers.getField(top, "soundManager"), name);
	}

	private static int icon(Activity top) {
		// Returns the drawable resource that the sound button's background was made from:
		// top_icon_05 with sound on and top_icon_06 with it off, as the tests below expect.
		return shadowOf(top.findViewById(R.id.btn_adv_5).getBackground()).getCreatedFromResId();
	}

	@Test
	public void launchShowsSavedSoundIconMusicAndIconRowWhileConnected() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("sound", true).commit();
		TopActivity top = launch().get();
		assertEquals(R.drawable.top_icon_05, icon(top));
		assertEquals(View.VISIBLE, top.findViewById(R.id.ads).getVisibility());
		assertTrue(logged("IconLoader", "start loading"));
		assertEquals(R.raw.bg_demo, shadowOf(player(top, "mpBackground")).getSourceResId());
		assertTrue(player(top, "mpBackground").isPlaying());
		assertTrue(logged("Tracker", "view " + Config.TOP_SCREEN));
	}

	@Test
	public void offlineLaunchHidesIconRowAndUnsavedSoundIsOff() {
		// A null active network is what ConnectionDetector reads as offline; it is set before
		// launch so the launch already sees it.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		TopActivity top = launch().get();
		assertEquals(View.GONE, top.findViewById(R.id.ads).getVisibility());
		assertFalse(logged("IconLoader", "start loading"));
		assertEquals(R.drawable.top_icon_06, icon(top));
	}

	@Test
	public void menuButtonsReachTheirScreensAndAreTracked() {
		TopActivity top = launch().get();
		open(top, R.id.btnStart, ShootGame.class);
		open(top, R.id.btnRanking, RankingActivity.class);
		open(top, R.id.btn_adv_3, ManualActivity.class);
		open(top, R.id.btnVfaGame, WebviewActivity.class);
		// btn_adv_4 is the review button: it opens the store page through a market VIEW intent
		// rather than a screen of this app, so open cannot be used here.
		top.findViewById(R.id.btn_adv_4).performClick();
		Intent review = shadowOf(top).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, review.getAction());
		assertEquals("market://details?id=jp.ixmevo.android.jokenhansha", review.getDataString());
		top.findViewById(R.id.btnGameFeatSdk).performClick();
		assertTrue(logged("GameFeat", "show offer wall"));
		top.findViewById(R.id.btn_adv_2).performClick();
		assertTrue(logged("GameSelection", "show game selection wall"));
		assertTrue(logged("Tracker", "event Top Screen/click/" + Config.GA_TOP_PLAY_BTN));
		assertTrue(logged("Tracker", "event Top Screen/click/" + Config.GA_TOP_REVIEW_BTN));
	}

	@Test
	public void backShowsExitAdInsteadOfFinishing() {
		TopActivity top = launch().get();
		// Returning true means the key was consumed; the activity shows an exit dialog and keeps
		// running.
		assertTrue(top.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(top.isFinishing());
	}

	@Test
	public void soundButtonTogglesSettingIconPreferenceVolumesAndClickEffect() {
		TopActivity top = launch().get();
		AudioManager audio = (AudioManager) top.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// Off: this click plays no effect, then turns sound on.
		top.findViewById(R.id.btn_adv_5).performClick();
		assertNull(player(top, "mpEffect"));
		assertTrue(Config.isSoundEnable);
		assertEquals(R.drawable.top_icon_05, icon(top));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(top).getBoolean("sound", false));
		// Turning sound on sets the music stream to its maximum and the music player to full
		// volume.
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(1f, shadowOf(player(top, "mpBackground")).getLeftVolume(), 0.001f);

		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
		top.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		// The music volume follows the stream as a fraction of its maximum; with a maximum of 15,
		// max / 2 is 7 in integer math and the expected left volume is 7/15, about 0.467.
		assertEquals((float) (max / 2) / max, shadowOf(player(top, "mpBackground")).getLeftVolume(), 0.001f);

		// On: this click plays the effect, then turns sound off.
		top.findViewById(R.id.btn_adv_5).performClick();
		assertEquals(R.raw.effect_demo, shadowOf(player(top, "mpEffect")).getSourceResId());
		assertTrue(player(top, "mpEffect").isPlaying());
		assertFalse(Config.isSoundEnable);
		assertEquals(R.drawable.top_icon_06, icon(top));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(top).getBoolean("sound", true));
		// Turning sound off zeroes both the stream and the player's volume.
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(0f, shadowOf(player(top, "mpBackground")).getLeftVolume(), 0.001f);

		// Muted: a volume key raising the stream keeps the music silent.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
		top.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(0f, shadowOf(player(top, "mpBackground")).getLeftVolume(), 0.001f);
	}

	@Test
	public void musicStopsOnPauseAndRestartsOnResume() {
		ActivityController<TopActivity> controller = launch();
		// Pausing releases the music player and clears the field; resuming creates a new player
		// that plays.
		controller.pause();
		assertNull(player(controller.get(), "mpBackground"));
		controller.resume();
		assertTrue(player(controller.get(), "mpBackground").isPlaying());
	}
}
