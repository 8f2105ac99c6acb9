/*
 * Shows the five scores stored in highScore.dat, one per TextView, in the ranking font, and offers
 * two buttons: one closes the screen and the other opens the score center through Common.getScore.
 * The stored array is read once in onCreate, so a score saved while this screen is open appears
 * only after the screen is created again.
 */
package jp.ixmevo.android.jokenhansha;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import jp.ixmevo.android.jokenhansha.common.Common;
import jp.ixmevo.android.jokenhansha.common.Config;

/**
 * Local top five, lowest first; an empty slot (-1) is left blank.
 */
public class RankingActivity extends Activity implements View.OnClickListener {

	/**
	 * Slot i shows highScore[i], so the stored array needs at least five entries.
	 */
	private static final int[] SCORE_IDS = { R.id.high_score_1, R.id.high_score_2,
			R.id.high_score_3, R.id.high_score_4, R.id.high_score_5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_ranking);

		float[] highScore = (float[]) Common.getObjFromInternalFile(this, "highScore.dat");
		for (int i = 0; i < SCORE_IDS.length; i++) {
			TextView tvScore = (TextView) findViewById(SCORE_IDS[i]);
			tvScore.setTypeface(Config.fontRanking);
			// An exact comparison works because an empty slot is stored as -1 itself; e.g. {1.5,
			// 2.5, 3, -1, -1} shows 1.5, 2.5, 3.0 and two empty slots.
			if (highScore[i] != -1.0f) {
				tvScore.setText(String.valueOf(highScore[i]));
			}
		}
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.btnScoreCenter).setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Common.trackView(this, Config.RANKING_SCREEN);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnScoreCenter:
			Common.getScore();
			break;
		}
	}
}
