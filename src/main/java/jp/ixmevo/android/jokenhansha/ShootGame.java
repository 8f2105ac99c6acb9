/*
 * Reads the score the player typed, ranks it into the stored top five, submits it to the score
 * center and hands it to the result screen, or else replaces itself with the pause menu. Both
 * exits finish this activity, so the back stack never keeps a stale game screen under the next
 * one.
 */
package jp.ixmevo.android.jokenhansha;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import jp.ixmevo.android.jokenhansha.common.Common;
import jp.ixmevo.android.jokenhansha.common.Config;

/**
 * Game screen: the player types the score and ends the game, or pauses it.
 */
public class ShootGame extends Activity implements View.OnClickListener {

	private EditText edtScore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_game);

		edtScore = (EditText) findViewById(R.id.edtScore);
		findViewById(R.id.endGame).setOnClickListener(this);
		findViewById(R.id.pauseGame).setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Common.trackView(this, Config.GAME_SCREEN);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.endGame:
			endGame();
			break;
		case R.id.pauseGame:
			// The game is closed, so the menu's Top shows the top menu beneath it.
			startActivity(new Intent(this, PauseActivity.class));
			finish();
			break;
		}
	}

	private void endGame() {
		float score;
		try {
			// Empty or non-numeric text throws here, so the toast shows and the method returns
			// before any file write, submission or screen change, leaving the game open.
			score = Float.parseFloat(edtScore.getText().toString());
		} catch (NumberFormatException e) {
			Toast.makeText(this, "Please enter your score", Toast.LENGTH_SHORT).show();
			return;
		}
		float[] highScore = (float[]) Common.getObjFromInternalFile(this, "highScore.dat");
		// The same array is saved afterwards, so the ranking change is made to it in place by
		// isHighScore; e.g. {10, 20, -1, -1, -1} with 15 is saved as {10, 15, 20, -1, -1}, and a
		// false result skips the write.
		if (Common.isHighScore(highScore, score)) {
			Common.writeFileToInternal(this, "highScore.dat", highScore);
		}
		// The score is submitted even when it did not enter the local top five.
		Common.sendScore(this, score);

		Intent intent = new Intent(this, ActivityLose.class);
		intent.putExtra(ActivityLose.FINAL_SCORE, score);
		startActivity(intent);
		finish();
	}
}
