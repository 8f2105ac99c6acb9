/*
 * Holds process-wide static values that the screens read and, in some cases, change: screen
 * measures, the sound switch, the score center and ranking font, ad and analytics settings, the
 * parts of the share text, and the names sent with tracked views and events. None of these fields
 * is final, so any code can change a value, and the values filled at runtime stay unset until
 * Common.initSetting has run.
 */
package jp.ixmevo.android.jokenhansha.common;

import android.graphics.Typeface;

import jp.beyond.bead.Bead;
import jp.maru.scorecenter.ScoreCenter;

/**
 * Shared settings. The sizes, positions and sound setting are filled in by Common.initSetting.
 */
public class Config {
	/** Screen ratios and sizes in real pixels */
	public static float ratioX;
	public static float ratioY;
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	public static int ADV_NORMAL_HEIGHT;
	public static int ADV_ICON_HEIGHT;
	public static int TOP_ANIM_X;
	public static int TOP_ANIM_Y;
	public static int RESULT_ANIM_X;
	public static int RESULT_ANIM_Y;

	/**
	 * The top screen's sound button toggles this and saves it in the default preferences under
	 * "sound"; it starts off when nothing is saved.
	 */
	public static boolean isSoundEnable;
	public static ScoreCenter scoreCenter;
	/**
	 * RankingActivity applies this one instance to every score slot.
	 */
	public static Typeface fontRanking;

	/** Ads */
	public static Bead mBeadOptional;
	public static int INTERVER_BEAD = 2;

	/** Analytics tracking id */
	public static String TRACKER_ID = "YOUR_GA_TRACKING_ID";

	/** Share text: STORE_URL is a format pattern filled with HASHTAG */
	public static String STORE_URL = "https://play.google.com/store/apps/details?id=jp.ixmevo.android.jokenhansha&referrer=%s";
	/**
	 * Used twice in the share text: after '#' and as the value filled into STORE_URL.
	 */
	public static String HASHTAG = "YOUR_HASHTAG";

	/** The VFA games page */
	public static String VFA_GAMES_URL = "http://YOUR_VFA_GAMES_PAGE_URL/";

	/** Screen names */
	public static String TOP_SCREEN = "Top Screen";
	/**
	 * Screens pass these to Common.trackView in onStart, e.g. RankingActivity sends
	 * RANKING_SCREEN, and the tracker logs it as "view" plus the name.
	 */
	public static String GAME_SCREEN = "Game Screen";
	public static String RESULT_SCREEN = "Result Screen";
	public static String MANUAL_SCREEN = "Manual Screen";
	public static String RANKING_SCREEN = "Ranking Screen";

	/** Event labels */
	public static String GA_TOP_PLAY_BTN = "Top Play Button";
	/**
	 * Like the label above, each is sent as the label of a click event under the screen's name,
	 * which the tracker logs as e.g. "Top Screen/click/" plus the label.
	 */
	public static String GA_TOP_RANKIN_BTN = "Top Ranking Button";
	public static String GA_TOP_VFA_BTN = "Top VFA Button";
	public static String GA_TOP_TWITTER_BTN = "Top Twitter Button";
	public static String GA_TOP_MANUAL_BTN = "Top Manual Button";
	public static String GA_TOP_REVIEW_BTN = "Top Review Button";
	public static String GA_RESULT_REPLAY_BTN = "Result Replay Button";
	public static String GA_RESULT_TOP_BTN = "Result Top Button";
	public static String GA_RESULT_VFA_BTN = "Result VFA Button";
	public static String GA_RESULT_TWITTER_BTN = "Result Twitter Button";
	public static String GA_ADS_APPBANK = "Ads Appbank";
	public static String GA_ADS_ASTA = "Ads Asta";
	public static String GA_ADS_GAME_FEAT = "Ads GameFeat";

	public enum FROM {
		TWITTER_POST, TWITTER_LOGIN
	}

	public enum MESSAGE {
		SUCCESS, FAILED, DUPLICATE
	}
}
