/*
 * Shows the game manual full screen with a top banner and a bottom icon-ad strip, and closes when
 * the finger is lifted anywhere on the layout. onCreate runs initResource, which adds the banner.
 * loadContentLayout then sets the touch handler, builds the icon loader and vGrpAdv, and creates
 * cd. onResume and onPause use those fields to start and stop the banner and icon loading, so they
 * depend on onCreate having run first.
 */
package jp.ixmevo.android.jokenhansha;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;
import jp.ixmevo.android.jokenhansha.common.Common;
import jp.ixmevo.android.jokenhansha.common.Config;
import jp.ixmevo.android.jokenhansha.common.ConnectionDetector;

public class ManualActivity extends Activity {

	/**
	 * Created in loadContentLayout after the icon strip, and read in onResume to decide whether to
	 * show and load the icons.
	 */
	private ConnectionDetector cd;
	private final String _LOG_TAG = getClass().getPackage().getName();
	/**
	 * Built once by setUpIconLoader, and each IconCell in the strip registers with it.
	 */
	private IconLoader<Integer> _iconLoader;
	protected LinearLayout vGrpAdv;
	private AdfurikunLayout adfurikunView;
	protected RelativeLayout parent;
	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_manual);
		mContext = this;
		initResource();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Common.trackView(this, Config.MANUAL_SCREEN);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		if (cd.isConnectingToInternet()) {
			vGrpAdv.setVisibility(View.VISIBLE);
			_iconLoader.startLoading();
		}
		try {
			adfurikunView.onResume();
		} catch (StackOverflowError e) {
		}
		if (cd.isConnectingToInternet()) {
			vGrpAdv.setVisibility(View.VISIBLE);
			_iconLoader.startLoading();
		}
	}

	/**
	 * Pauses the banner and stops the icon refresh started in onResume before the activity pauses.
	 */
	public void onPause() {
		try {
			adfurikunView.onPause();
		} catch (StackOverflowError e) {
		}
		_iconLoader.stopLoading();
		super.onPause();
	}

	
	private IMAdListener mIMAdListener = new IMAdListener() {

		@Override
		public void onShowAdScreen(IMAdView adView) {
			Log.i(_LOG_TAG, "InMobiAdActivity-> onShowAdScreen, adView: " + adView);
		}

		@Override
		public void onDismissAdScreen(IMAdView adView) {
			Log.i(_LOG_TAG, "InMobiAdActivity-> onDismissAdScreen, adView: "	+ adView);
		}

		@Override
		public void onAdRequestFailed(IMAdView adView, IMAdRequest.ErrorCode errorCode) {
			Log.i(_LOG_TAG, "InMobiAdActivity-> onAdRequestFailed, adView: " + adView + " ,errorCode: " + errorCode);
		}

		@Override
		public void onAdRequestCompleted(IMAdView adView) {
			Log.i(_LOG_TAG,"InMobiAdActivity-> onAdRequestCompleted, adView: "	+ adView);
		}

		@Override
		public void onLeaveApplication(IMAdView adView) {
			Log.i(_LOG_TAG, "InMobiAdActivity-> onLeaveApplication, adView: " + adView);
		}
	};

	/**
	 * A StackOverflowError from the banner setup is swallowed, so loadContentLayout still runs and
	 * the close handler and icon ads exist even without a banner.
	 */
	private void initResource() {
		parent = (RelativeLayout) findViewById(R.id.top_layout);

		try {
			adfurikunView = new AdfurikunLayout(this);
			adfurikunView.setAdfurikunAppKey("YOUR_ADFURIKUN_APP_KEY");
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(	RelativeLayout.LayoutParams.FILL_PARENT, Config.ADV_NORMAL_HEIGHT);
			lp.leftMargin = 0;
			lp.topMargin = 0;

			parent.addView(adfurikunView, lp);
			adfurikunView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					System.out.println("nEndAdView onClick ");
					Common.trackEvent(mContext, Config.MANUAL_SCREEN, Config.GA_ADS_APPBANK);
				}
			});
			adfurikunView.startRotateAd();
		} catch (StackOverflowError e) {
			
		}
		loadContentLayout();
	}

	protected void loadContentLayout() {
		viewTouch();
		setUpIconLoader();

		cd = new ConnectionDetector(mContext);

		// Lifts the icon strip above the banner and the layout's other children so it stays
		// visible at the bottom.
		parent.bringChildToFront(vGrpAdv);	
	}
	
	private void viewTouch() {
		// Returning true consumes ACTION_DOWN, so the layout keeps receiving the rest of the
		// gesture. finish runs on ACTION_UP and returns to the screen that opened the manual, such
		// as the pause menu.
		parent.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					finish();
					break;
				}
				return true;
			}
		});
	}
	
	protected void setUpIconLoader() {
		if (_iconLoader == null) {
			try {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Config.SCREEN_WIDTH, Config.ADV_ICON_HEIGHT);
				lp.leftMargin = 0;
				// The strip is screen wide and placed by its top margin so its bottom meets the
				// screen's bottom, for example a 800 pixel tall screen with 100 pixel icons gives
				// a margin of 700.
				lp.topMargin = Config.SCREEN_HEIGHT - Config.ADV_ICON_HEIGHT;
				_iconLoader = new IconLoader<Integer>("YOUR_MANUAL_ICON_MEDIA_CODE", this);
				vGrpAdv = (LinearLayout) findViewById(R.id.ads);
				vGrpAdv.setLayoutParams(lp);

				int c = vGrpAdv.getChildCount();
				for (int i = 0; i < c; i++) {
					View view = vGrpAdv.getChildAt(i);
					if (view instanceof IconCell) {
						IconCell cell = (IconCell) view;
						cell.setTitleColor(Color.WHITE);
						cell.addToIconLoader(_iconLoader);
						cell.setOnTouchListener(new View.OnTouchListener() {

							@Override
							public boolean onTouch(View v, MotionEvent event) {
								// Tracks one ad tap per touch, on ACTION_DOWN; returning false
								// lets the cell handle the touch as well.
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									System.out.println("click on icon adv");
									Common.trackEvent(mContext, Config.MANUAL_SCREEN, Config.GA_ADS_ASTA);
								}
								return false;
							}
						});
					}
				}

				_iconLoader.setRefreshInterval(15);
			} catch (Exception e) {
				Log.w(_LOG_TAG, "Exception in creation");
				e.printStackTrace();
			}
		}
	}

}
