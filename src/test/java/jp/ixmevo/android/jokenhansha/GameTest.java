/*
 * Drives the game flow end to end under Robolectric, starting from the launched top screen: ending
 * a game with a typed score, refusing an empty score, the pause menu's exits, the result screen's
 * buttons and closing the manual by touch. Screens are reached by clicking buttons and building
 * whatever activity the click started, using the helpers from TopActivityTest, and calls into
 * other libraries are checked through the log lines they leave.
 */
package jp.ixmevo.android.jokenhansha;

import static jp.ixmevo.android.jokenhansha.TopActivityTest.logged;
import static jp.ixmevo.android.jokenhansha.TopActivityTest.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import jp.ixmevo.android.jokenhansha.common.Common;
import jp.ixmevo.android.jokenhansha.common.Config;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private static ShootGame startGame() {
		return open(TopActivityTest.launch().get(), R.id.btnStart, ShootGame.class);
	}

	/**
	 * A finished screen that started nothing leaves whatever lies beneath it on the back stack in
	 * view.
	 */
	private static void assertOnlyClosed(Activity screen) {
		assertTrue(screen.isFinishing());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void playedGameRanksScorePostsItAndResultSharesIt() {
		ShootGame game = startGame();
		// Seeded after the game opens but before it ends, because endGame reads the file only at
		// that moment.
		Common.writeFileToInternal(game, "highScore.dat", new float[] { 10, 20, -1, -1, -1 });
		((EditText) game.findViewById(R.id.edtScore)).setText("15");
		ActivityLose result = open(game, R.id.endGame, ActivityLose.class);

		assertTrue(game.isFinishing());
		// 15 falls between 10 and 20, so 20 moves down a slot and one -1 drops off the end; a
		// delta of 0 demands exact values.
		assertArrayEquals(new float[] { 10, 15, 20, -1, -1 },
				(float[]) Common.getObjFromInternalFile(game, "highScore.dat"), 0);
		Common.getScore();
		// The prefix "[15.0" shows that the board's logged list begins with the submitted score.
		assertTrue(logged("ScoreCenter", "show jp.ixmevo.android.jokenhansha.highscore: [15.0"));

		result.findViewById(R.id.btnLine).performClick();
		// Rebuilds the message the LINE button shares: the app name, the score text with 15.0, the
		// hashtag and the store link filled with the hashtag; the whole message then travels
		// URI-encoded in the LINE address.
		String text = result.getString(R.string.app_name) + "で15.0 pt 取りました！ #" + Config.HASHTAG + " "
				+ String.format(Config.STORE_URL, Config.HASHTAG);
		assertEquals("http://line.naver.jp/R/msg/text/?" + Uri.encode(text),
				shadowOf(result).getNextStartedActivity().getDataString());
		assertTrue(logged("Bead", "showAd YOUR_BEAD_APP_ID"));
	}

	@Test
	public void emptyScoreIsRefusedAndTheGameStays() {
		ShootGame game = startGame();
		game.findViewById(R.id.endGame).performClick();
		assertEquals("Please enter your score", ShadowToast.getTextOfLatestToast());
		assertFalse(game.isFinishing());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void pauseMenuManualResumeTopAndBack() {
		ShootGame game = startGame();
		PauseActivity pause = open(game, R.id.pauseGame, PauseActivity.class);
		assertTrue(game.isFinishing());

		open(pause, R.id.btnManual, ManualActivity.class);
		assertFalse(pause.isFinishing());
		open(pause, R.id.btnResume, ShootGame.class);
		assertTrue(pause.isFinishing());

		// A fresh pause menu is built for each exit, since the previous one is already finishing.
		pause = Robolectric.setupActivity(PauseActivity.class);
		pause.findViewById(R.id.btnTop).performClick();
		assertOnlyClosed(pause);

		pause = Robolectric.setupActivity(PauseActivity.class);
		// Back behaves like Resume: it starts a new game and closes the menu.
		pause.onBackPressed();
		assertEquals(ShootGame.class.getName(), shadowOf(pause).getNextStartedActivity().getComponent().getClassName());
		assertTrue(pause.isFinishing());
	}

	@Test
	public void resultPagesReplayAndTop() {
		ActivityLose result = Robolectric.setupActivity(ActivityLose.class);
		assertEquals(View.VISIBLE, result.findViewById(R.id.ads).getVisibility());
		open(result, R.id.btnVfaGame, WebviewActivity.class);
		result.findViewById(R.id.btnGameFeatSdk).performClick();
		assertTrue(logged("GameFeat", "show offer wall"));
		open(result, R.id.btnRestart, ShootGame.class);
		assertTrue(result.isFinishing());

		result = Robolectric.setupActivity(ActivityLose.class);
		result.findViewById(R.id.btnGoTop).performClick();
		assertOnlyClosed(result);
	}

	@Test
	public void manualClosesOnTap() {
		ManualActivity manual = Robolectric.setupActivity(ManualActivity.class);
		long now = SystemClock.uptimeMillis();
		// A down event alone leaves the manual open; only the up event that follows closes it.
		manual.findViewById(R.id.top_layout).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
		assertFalse(manual.isFinishing());
		manual.findViewById(R.id.top_layout).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 300, 0));
		assertTrue(manual.isFinishing());
	}
}
