/*
 * Pause menu over the game. Resume and Back both start ShootGame and close the menu. Manual opens
 * ManualActivity on top and keeps the menu, so closing the manual returns here. Top only closes
 * the menu.
 */
package jp.ixmevo.android.jokenhansha;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class PauseActivity extends Activity implements View.OnClickListener{

	private Button btnManual, btnResume, btnTop;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_paused);
		
		btnManual = (Button) findViewById(R.id.btnManual);
		btnResume = (Button) findViewById(R.id.btnResume);
		btnTop = (Button) findViewById(R.id.btnTop);
		
		btnManual.setOnClickListener(this);
		btnResume.setOnClickListener(this);
		btnTop.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
		goToScreen(ShootGame.class, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnManual:
			goToScreen(ManualActivity.class, false);
			break;
		case R.id.btnResume:					
			goToScreen(ShootGame.class, true);				
			break;
		case R.id.btnTop:
			finish();
			break;
		}
	}
	
	/**
	 * When isFinish is true, this menu is finished after the target starts, so Back from the
	 * target does not return to it.
	 */
	private void goToScreen(Class screen, boolean isFinish) {
		Intent intent = new Intent(this, screen);
		startActivity(intent);
		if (isFinish) {
			finish();
		}
	}

}
