/*
 * Checks the ranking screen against a seeded highScore.dat, tests both of its buttons, and
 * confirms that the VFA page loads the address set in Config.
 */
package jp.ixmevo.android.jokenhansha;

import static jp.ixmevo.android.jokenhansha.TopActivityTest.logged;
import static jp.ixmevo.android.jokenhansha.TopActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.ixmevo.android.jokenhansha.common.Common;
import jp.ixmevo.android.jokenhansha.common.Config;

@RunWith(RobolectricTestRunner.class)
public class RankingAndVfaTest {

	@Test
	public void rankingShowsStoredScoresInOrderBlanksEmptySlotsAndOpensScoreCenter() {
		TopActivity top = TopActivityTest.launch().get();
		// Written before the ranking screen opens, because RankingActivity reads the file only in
		// onCreate.
		Common.writeFileToInternal(top, "highScore.dat", new float[] { 1.5f, 2.5f, 3, -1, -1 });
		RankingActivity ranking = open(top, R.id.btnRanking, RankingActivity.class);

		int[] ids = { R.id.high_score_1, R.id.high_score_2, R.id.high_score_3, R.id.high_score_4, R.id.high_score_5 };
		// 3 stored as a float prints as 3.0, and each -1 slot stays empty.
		String[] shown = { "1.5", "2.5", "3.0", "", "" };
		for (int i = 0; i < ids.length; i++) {
			TextView slot = (TextView) ranking.findViewById(ids[i]);
			assertEquals(shown[i], slot.getText().toString());
			// assertSame checks that the one shared Typeface is applied, not merely an equal one.
			assertSame(Config.fontRanking, slot.getTypeface());
		}

		ranking.findViewById(R.id.btnScoreCenter).performClick();
		assertTrue(logged("ScoreCenter", "show jp.ixmevo.android.jokenhansha.highscore"));
		ranking.findViewById(R.id.btnBack).performClick();
		assertTrue(ranking.isFinishing());
	}

	@Test
	public void vfaPageLoadsTheConfiguredAddress() {
		WebviewActivity vfa = open(TopActivityTest.launch().get(), R.id.btnVfaGame, WebviewActivity.class);
		// WebviewActivity sets the WebView itself as its content, so it is the first child of the
		// content frame.
		WebView page = (WebView) ((ViewGroup) vfa.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Config.VFA_GAMES_URL, shadowOf(page).getLastLoadedUrl());
	}
}
