/*
 * Shows the result screen after a lost game. onCreate builds a full-screen layout with a rotating
 * top banner, a strip of icon ads pinned to the bottom and a frame animation. It then wires six
 * buttons to replay, leave, open the ad and web screens, or share the score. The score arrives as
 * a float extra under FINAL_SCORE and becomes one share text used by both the Twitter and LINE
 * buttons. onCreate must create cd, vGrpAdv and iconLoader before onResume and onPause use them to
 * start and stop icon loading.
 */
package jp.ixmevo.android.jokenhansha;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;
import jp.ixmevo.android.jokenhansha.common.Common;
import jp.ixmevo.android.jokenhansha.common.Config;
import jp.ixmevo.android.jokenhansha.common.ConnectionDetector;

public class ActivityLose extends Activity implements View.OnClickListener {

	/**
	 * Created in loadContentLayout; onResume asks it whether to show the icon strip and start
	 * loading.
	 */
	private ConnectionDetector cd;
	/**
	 * Built once by setUpIconLoader, and each IconCell in the ads strip registers with it;
	 * onResume starts it and onPause stops it.
	 */
	private IconLoader<Integer> iconLoader;
	private Button gameFeatSdk, vfaGame, restart, top, twitter, line;
	/**
	 * Intent extra key under which the launching screen must put the score as a float; a missing
	 * extra reads as 0.
	 */
	public static String FINAL_SCORE = "final_score";
	private TextView scoreGain, levelGain;
	private final String _LOG_TAG = getClass().getPackage().getName();
	protected LinearLayout vGrpAdv;
	private AdfurikunLayout adfurikunView;
	protected RelativeLayout parent;
	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,	WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_lose);
		mContext = this;
		// Fills parent, the banner, the buttons, vGrpAdv, iconLoader and cd, which the later
		// lifecycle callbacks rely on.
		initResource();
		initBead();
		// Must run after initResource because it adds its view to parent.
		showAniButton();

	}

	/**
	 * Common.initBead is called only when Config holds no Bead object, so later result screens
	 * reuse the existing one.
	 */
	private void initBead() {
		if (Config.mBeadOptional == null) {
			Common.initBead(this);
		}
		Config.mBeadOptional.showAd(this);
	}
	
	protected void initContentLayout() {
		gameFeatSdk = (Button) findViewById(R.id.btnGameFeatSdk);
		vfaGame = (Button) findViewById(R.id.btnVfaGame);
		top = (Button) findViewById(R.id.btnGoTop);
		restart = (Button) findViewById(R.id.btnRestart);
		twitter = (Button) findViewById(R.id.btnTwitter);
		line = (Button) findViewById(R.id.btnLine);
		gameFeatSdk.setOnClickListener(this);
		vfaGame.setOnClickListener(this);
		top.setOnClickListener(this);
		restart.setOnClickListener(this);
		twitter.setOnClickListener(this);
		line.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Common.trackView(this, Config.RESULT_SCREEN);
	}

	@Override
	public void onClick(View view) {
		// Restart replaces this screen with a new game. Top only finishes, so the screen beneath
		// in the back stack shows. The ad, web and share buttons keep this screen open, so Back
		// returns here.
		switch (view.getId()) {			
			case R.id.btnRestart:
				Common.trackEvent(mContext, Config.RESULT_SCREEN, Config.GA_RESULT_REPLAY_BTN);
				startActivity(new Intent(mContext, ShootGame.class));
				finish();
				break;
			case R.id.btnGoTop:
				Common.trackEvent(mContext, Config.RESULT_SCREEN, Config.GA_RESULT_TOP_BTN);
				finish();
				break;
			case R.id.btnGameFeatSdk:
				Common.trackEvent(mContext, Config.RESULT_SCREEN, Config.GA_ADS_GAME_FEAT);
				GameFeatAppController.show(mContext);
				break;
			case R.id.btnVfaGame:
				Common.trackEvent(mContext, Config.RESULT_SCREEN, Config.GA_RESULT_VFA_BTN);
				startActivity(new Intent(mContext, WebviewActivity.class));
				break;
			case R.id.btnLine:
				// the message is encoded so that '#' and spaces stay part of the shared text
				String url = "http://line.naver.jp/R/msg/text/?" + Uri.encode(getStringToTwitter());
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				break;
			case R.id.btnTwitter:
				Common.trackEvent(mContext, Config.RESULT_SCREEN, Config.GA_RESULT_TWITTER_BTN);
				Common.SNSTwitter(this, getStringToTwitter());
				break;
		}
	}

	/**
	 * String.valueOf(float) makes a score of 12 show as 12.0 and a missing extra as 0.0. The store
	 * link is Config.STORE_URL formatted with the hashtag as its argument.
	 */
	private String getStringToTwitter() {
		String gameTitile = getString(R.string.app_name);
		String score = String.valueOf(getIntent().getFloatExtra(FINAL_SCORE, 0));
		String store_url = String.format(Config.STORE_URL, Config.HASHTAG);
		// Twitter and LINE share this same text, for example "<app name>で12.5 pt 取りました！ #<hashtag>
		// <store url>", with the score the game passed under FINAL_SCORE.
		String post = String.format("%sで%s pt 取りました！ #%s %s", gameTitile, score, Config.HASHTAG, store_url);
		return post;
	}

	protected void loadContentLayout() {
		
		setUpIconLoader();

		cd = new ConnectionDetector(mContext);

		// Raises the icon strip above the banner and the layout's own views; the animation that
		// showAniButton adds later still draws over it.
		parent.bringChildToFront(vGrpAdv);
	}

	private void setUpIconLoader() {
		// Runs only once per instance; any exception during setup is printed and swallowed, so the
		// screen still opens.
		if (iconLoader == null) {
			try {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Config.SCREEN_WIDTH, Config.ADV_ICON_HEIGHT);
				lp.leftMargin = 0;
				// The top margin pushes the strip to the bottom edge, for example a 800 pixel
				// screen with 100 pixel icons gives a margin of 700.
				lp.topMargin = Config.SCREEN_HEIGHT - Config.ADV_ICON_HEIGHT;
				iconLoader = new IconLoader<Integer>("YOUR_RESULT_ICON_MEDIA_CODE", mContext);
				vGrpAdv = (LinearLayout) findViewById(R.id.ads);
				vGrpAdv.setLayoutParams(lp);

				int c = vGrpAdv.getChildCount();
				for (int i = 0; i < c; i++) {
					View view = vGrpAdv.getChildAt(i);
					if (view instanceof IconCell) {
						IconCell cell = (IconCell) view;
						cell.setTitleColor(Color.WHITE);
						cell.addToIconLoader(iconLoader);
						cell.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								// Counts one ad tap per touch, on ACTION_DOWN, and returns false
								// so the cell still receives the touch and handles the click
								// itself.
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									System.out.println("click on icon adv");
									Common.trackEvent(mContext, Config.RESULT_SCREEN, Config.GA_ADS_ASTA);
								}
								return false;
							}

						});
					}
				}

				iconLoader.setRefreshInterval(15);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			adfurikunView.onResume();
		} catch (StackOverflowError e) {
		}
		// Icon loading restarts only when a connection is found; otherwise vGrpAdv keeps the
		// visibility set in the layout.
		if (cd.isConnectingToInternet()) {
			vGrpAdv.setVisibility(View.VISIBLE);
			iconLoader.startLoading();
		}
	}

	@Override
	public void onPause() {
		try {
			adfurikunView.onPause();
		} catch (StackOverflowError e) {
		}
		
		iconLoader.stopLoading();
		super.onPause();

	}

	private IMAdListener mIMAdListener = new IMAdListener() {

		@Override
		public void onShowAdScreen(IMAdView adView) {
			Log.i(_LOG_TAG, "InMobiAdActivity-> onShowAdScreen, adView: "
					+ adView);
		}

		@Override
		public void onDismissAdScreen(IMAdView adView) {
			Log.i(_LOG_TAG, "InMobiAdActivity-> onDismissAdScreen, adView: "
					+ adView);
		}

		@Override
		public void onAdRequestFailed(IMAdView adView, IMAdRequest.ErrorCode errorCode) {
			Log.i(_LOG_TAG, "InMobiAdActivity-> onAdRequestFailed, adView: "
					+ adView + " ,errorCode: " + errorCode);
		}

		@Override
		public void onAdRequestCompleted(IMAdView adView) {
			Log.i(_LOG_TAG,
					"InMobiAdActivity-> onAdRequestCompleted, adView: "
							+ adView);
		}

		@Override
		public void onLeaveApplication(IMAdView adView) {
			Log.i(_LOG_TAG, "InMobiAdActivity-> onLeaveApplication, adView: "
					+ adView);
		}
	};

	/**
	 * Parent is looked up first because the banner is added to it and loadContentLayout reorders
	 * its children. A StackOverflowError while building the banner is swallowed, so the buttons
	 * and icon ads are still set up.
	 */
	private void initResource() {

		parent = (RelativeLayout) findViewById(R.id.top_layout);

		try {
			adfurikunView = new AdfurikunLayout(this);
			adfurikunView.setAdfurikunAppKey("YOUR_ADFURIKUN_APP_KEY");
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Config.ADV_NORMAL_HEIGHT);
			lp.leftMargin = 0;
			lp.topMargin = 0;

			parent.addView(adfurikunView, lp);
			adfurikunView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					System.out.println("nEndAdView onClick ");
					Common.trackEvent(mContext, Config.RESULT_SCREEN, Config.GA_ADS_APPBANK);
				}
			});
			adfurikunView.startRotateAd();
		} catch (StackOverflowError e) {
			
		}
		initContentLayout();
		loadContentLayout();
	}

	
	private void showAniButton() {

		final AnimationDrawable ani = Common.createAnimationDrawableSet(this, 1, 3, "top_anim_", 100);
		ImageView imgAni = new ImageView(this);
		imgAni.setBackgroundDrawable(ani);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,	RelativeLayout.LayoutParams.WRAP_CONTENT);

		lp.setMargins(Config.RESULT_ANIM_X, Config.RESULT_ANIM_Y, 0, 0);
		imgAni.setLayoutParams(lp);
		parent.addView(imgAni);

		// Posting defers start until the image view is attached, since an AnimationDrawable
		// started during onCreate may not play.
		imgAni.post(new Runnable() {
			@Override
			public void run() {
				ani.start();
			}
		});
	}
}
