/*
 * Static helpers shared across the app. They scale layout values from a 480x800 design to the real
 * screen, store settings in default shared preferences and game data as serialized files, and keep
 * a local top-five score table. They also post scores to ScoreCenter, show the Bead ad, run a
 * confirm-then-tweet flow and send Google Analytics hits. initSetting is the entry point: it fills
 * the static Config values, the sound flag, the ScoreCenter instance and the score file that the
 * other helpers and the rest of the game read later. getScore needs Config.scoreCenter to be set
 * first, by initSetting or sendScore.
 */
package jp.ixmevo.android.jokenhansha.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import jp.beyond.bead.Bead;
import jp.maru.scorecenter.ScoreCenter;
import jp.ixmevo.android.jokenhansha.R;
import jp.ixmevo.android.jokenhansha.common.twitter.TwitterApp;

public class Common {

	/**
	 * Each ratio is the real size over the design size. For example, 720x1280 gives ratioX 1.5 and
	 * ratioY 1.6, so SCREEN_WIDTH becomes 720. The ad heights and both animation points, Y
	 * included, scale by ratioX only, so they follow the width and keep their shape.
	 */
	public static void initSetting(Context mContext, int w, int h) {
		float ratioX = (float) w / ImageSize.SCREEN_WIDTH;
		float ratioY = (float) h / ImageSize.SCREEN_HEIGHT;

		Config.ratioX = ratioX;
		Config.ratioY = ratioY;

		Config.SCREEN_WIDTH = (int) (ImageSize.SCREEN_WIDTH * ratioX);
		Config.SCREEN_HEIGHT = (int) (ImageSize.SCREEN_HEIGHT * ratioY);

		Config.ADV_NORMAL_HEIGHT = (int) (ImageSize.ADV_NORMAL_HEIGHT * ratioX);
		Config.ADV_ICON_HEIGHT = (int) (ImageSize.ADV_ICON_ADV_HEIGHT * ratioX);
		Config.isSoundEnable = GetPreferByBoolean(mContext, "sound");
		System.out.println("Config.isSoundEnable :" + Config.isSoundEnable);
		initScoreCenter(mContext);

		initHighScoreLocal(mContext);
		Config.fontRanking = Typeface.createFromAsset(mContext.getAssets(), "HGRPP1.TTC");
		Config.TOP_ANIM_X = (int) (ImageSize.TOP_ANIM_X * ratioX);
		Config.TOP_ANIM_Y = (int) (ImageSize.TOP_ANIM_Y * ratioX);
		Config.RESULT_ANIM_X = (int) (ImageSize.RESULT_ANIM_X * ratioX);
		Config.RESULT_ANIM_Y = (int) (ImageSize.RESULT_ANIM_Y * ratioX);

	}

	/**
	 * Stretches the bitmap to exactly ww by hh, not keeping its aspect ratio. For example, 240x400
	 * to 480x800 uses factors 2 and 2. When both factors are 1, the same bitmap object comes back,
	 * not a copy.
	 */
	public static Bitmap ScaleBitmap(Bitmap bitmap, float ww, float hh) {
		if (bitmap == null)
			return null;

		Matrix matrix = new Matrix();

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		float scaleW = ww / width;
		float scaleH = hh / height;

		// resize the bit map
		if (scaleW != 1.0f || scaleH != 1.0f) {
			matrix.postScale(scaleW, scaleH);
			return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		}
		return bitmap;

	}

	/** Goto Market */
	public static void linkToReview(Activity activity, String appKey) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		String url = String.format("market://details?id=%s", appKey);
		i.setData(Uri.parse(url));
		activity.startActivity(i);
	}

	/**
	 * Opens the store search for the given query, limited to apps.
	 */
	public static void linkToMarket(Activity activity, String deverloperKey) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		String url = String.format("market://search?q=%s&c=apps", deverloperKey);
		i.setData(Uri.parse(url));
		activity.startActivity(i);
	}

	/* Init SCoreCenter */
	public static void initScoreCenter(Context mContext) {
		Config.scoreCenter = ScoreCenter.getInstance();
		Config.scoreCenter.initialize(mContext);

		Config.scoreCenter.setLogEnable(true);
		Config.scoreCenter.setKeepViewCacheEnable(true);
		Config.scoreCenter.hello();
	}

	/**
	 * Seeds five empty slots (-1) only when no score object can be read. A missing file and
	 * unreadable data both come back as null, so either one resets the table.
	 */
	public static void initHighScoreLocal(Context mContext) {
		Object obj = getObjFromInternalFile(mContext, "highScore.dat");
		if (obj == null) {
			float[] highScore = new float[5];
			for (int i = 0; i < 5; i++)
				highScore[i] = -1.0f;
			writeFileToInternal(mContext, "highScore.dat", highScore);
		}
	}

	/**
	 * Runs initialize again on every call and sends the score as text, so 12.5f is posted as
	 * "12.5". Any failure is printed and not passed back to the caller.
	 */
	public static void sendScore(Context mContext, float scores) {
		if (Config.scoreCenter == null)
			Config.scoreCenter = ScoreCenter.getInstance();
		try {

			Config.scoreCenter.initialize(mContext);
			Config.scoreCenter.postScore("jp.ixmevo.android.jokenhansha.highscore",
					String.valueOf(scores));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void getScore(String idScore) {
		Config.scoreCenter.show(idScore);
	}

	public static void getScore() {
		Config.scoreCenter.show("jp.ixmevo.android.jokenhansha.highscore");
	}

	/* Set Preference */
	public static void SetPreferByString(Context mContext, String iKey, String value) {

		SharedPreferences mPrefer = PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor edit = mPrefer.edit();
		edit.putString(iKey, value);
		edit.commit();
	}

	/* Get Preference */
	public static String GetPreferByString(Context mContext, String iKey) {

		return PreferenceManager.getDefaultSharedPreferences(mContext).getString(iKey, "");
	}

	public static void SetPreferByInt(Context mContext, String iKey, int value) {

		SharedPreferences mPrefer = PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor edit = mPrefer.edit();
		edit.putInt(iKey, value);
		edit.commit();
	}

	public static int GetPreferByInt(Context mContext, String iKey) {

		return PreferenceManager.getDefaultSharedPreferences(mContext).getInt(iKey, -1);
	}

	public static int GetPreferByInt(Context mContext, String iKey, int defValue) {

		SharedPreferences mPrefer = PreferenceManager.getDefaultSharedPreferences(mContext);
		return mPrefer.getInt(iKey, defValue);
	}

	public static void SetPreferByBoolean(Context mContext, String iKey, boolean value) {

		SharedPreferences mPrefer = PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor edit = mPrefer.edit();
		edit.putBoolean(iKey, value);
		edit.commit();
	}

	public static boolean GetPreferByBoolean(Context mContext, String iKey) {

		return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(iKey, false);
	}

	/** Save to device */
	public synchronized static boolean writeFileToInternal(Context mContext, String fileName,
			Object someObject) {

		boolean sucess = true;
		FileOutputStream fos;
		ObjectOutputStream out;

		try {
			fos = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
			out = new ObjectOutputStream(fos);
			out.writeObject(someObject);
			out.close();
		} catch (FileNotFoundException fnfe) {
			sucess = false;
		} catch (IOException ioe) {
			sucess = false;
		} catch (Exception e) {
			sucess = false;
		}
		return sucess;
	}

	/**
	 * Returns null on every failure, such as a missing file, a bad stream or a class mismatch.
	 * Callers cannot tell these apart from each other, and must cast the result themselves.
	 */
	public static Object getObjFromInternalFile(Context mContext, String filename) {

		Object myObject = null;
		InputStream instream;
		ObjectInputStream in;
		try {
			instream = mContext.openFileInput(filename);
			in = new ObjectInputStream(instream);
			myObject = in.readObject();
			in.close();

		} catch (Exception e) {

		}
		return myObject;
	}

	public static void deleteFileFromInternal(Context mContext, String filename) {
		try {
			mContext.deleteFile(filename);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lower scores rank higher, and -1 marks an empty slot. The first slot that is empty, or that
	 * holds a larger score, becomes the insert point. Later entries shift down one place and the
	 * last one falls off. For example, [3,5,-1,-1,-1] with 4: the insert point is 1, the shift
	 * gives [3,5,5,-1,-1], and the result is [3,4,5,-1,-1], returning true. The array is changed
	 * in place.
	 */
	public static boolean isHighScore(float[] scoreArray, float score) {
		int count = scoreArray.length;

		for (int i = 0; i < scoreArray.length; i++) {
			if (scoreArray[i] == -1.0f || score < scoreArray[i]) {
				count = i;
				break;
			}
		}

		// add high score
		if (count != scoreArray.length) {
			for (int i = scoreArray.length - 1; i >= count + 1; i--) {
				scoreArray[i] = scoreArray[i - 1];
			}
			scoreArray[count] = score;
			return true;
		}
		return false;
	}

	public static void initBead(Context mContext) {
		Config.mBeadOptional = Bead.createOptionalInstance("YOUR_BEAD_APP_ID", Config.INTERVER_BEAD);
		Config.mBeadOptional.requestAd(mContext);
	}
	public static void endBead() {
		if (Config.mBeadOptional != null) {
			Config.mBeadOptional.endAd();
		}
	}
	
	/**
	 * The listener's onComplete posts postData, so a post can also start from there, not only from
	 * the dialog when a token already exists. onError shows a login failure and clears the stored
	 * token.
	 */
	public static void SNSTwitter(final Activity mContext, final String postData) {
		final TwitterApp mTwitter = new TwitterApp(mContext, "YOUR_TWITTER_CONSUMER_KEY",
				"YOUR_TWITTER_CONSUMER_SECRET");
		TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {

			@Override
			public void onError(String value) {
				postAsToast(mContext, Config.FROM.TWITTER_LOGIN, Config.MESSAGE.FAILED);
				Log.e("TWITTER", value);
				mTwitter.resetAccessToken();
			}

			@Override
			public void onComplete(String value) {
				try {
					mTwitter.updateStatus(postData);
					postAsToast(mContext, Config.FROM.TWITTER_POST, Config.MESSAGE.SUCCESS);
				} catch (Exception e) {
					// String.valueOf turns a null message into "null", so contains cannot throw.
					// Errors that are not about duplicates print a stack trace only and show no
					// toast.
					if (String.valueOf(e.getMessage()).contains("duplicate"))
						postAsToast(mContext, Config.FROM.TWITTER_POST, Config.MESSAGE.DUPLICATE);
					e.printStackTrace();
				}
			}
		};
		mTwitter.setListener(mTwLoginDialogListener);
		Dialog dialog = createTwitterDialog(mContext, postData, mTwitter);
		dialog.show();
	}

	/**
	 * The dialog cannot be cancelled, so only its OK or Cancel button closes it. OK first checks
	 * connectivity. It posts at once if a token exists, and otherwise calls authorize.
	 */
	private static Dialog createTwitterDialog(final Activity mContext, final String message, final TwitterApp mTwitter) {
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_twitter);
		TextView text = (TextView) dialog.findViewById(R.id.info);
		text.setText(message);
		Button btnokay = (Button) dialog.findViewById(R.id.ok);
		Button btncancle = (Button) dialog.findViewById(R.id.cancel);
		dialog.setCancelable(false);

		btnokay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (new ConnectionDetector(mContext).isConnectingToInternet()) {
					if (mTwitter.hasAccessToken()) {

						try {
							mTwitter.updateStatus(message);
							postAsToast(mContext, Config.FROM.TWITTER_POST, Config.MESSAGE.SUCCESS);
						} catch (Exception e) {
							if (String.valueOf(e.getMessage()).contains("duplicate"))
								postAsToast(mContext, Config.FROM.TWITTER_POST,
										Config.MESSAGE.DUPLICATE);
							e.printStackTrace();
						}

					} else {

						mTwitter.authorize();

					}
				} else
					Toast.makeText(mContext, "Network error", Toast.LENGTH_SHORT)
							.show();
			}
		});

		btncancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * Only the pairs listed here show a toast. Any other pair, such as a login with DUPLICATE,
	 * shows nothing.
	 */
	private static void postAsToast(Context mContext, Config.FROM from, Config.MESSAGE message) {
		switch (from) {
			case TWITTER_POST:
				switch (message) {
					case DUPLICATE:
						Toast.makeText(mContext, "Posting Failed because of duplicate message...",
								Toast.LENGTH_LONG).show();
						break;
					case FAILED:
						Toast.makeText(mContext, "Posting Failed", Toast.LENGTH_LONG).show();
						break;
					case SUCCESS:
						Toast.makeText(mContext, "Posted Successfully", Toast.LENGTH_LONG)
								.show();
						break;
					default:
						break;
				}
				break;
			case TWITTER_LOGIN:
				switch (message) {
					case FAILED:
						Toast.makeText(mContext, "Login Failed", Toast.LENGTH_LONG).show();
						break;
					case SUCCESS:
						Toast.makeText(mContext, "Login Successful", Toast.LENGTH_LONG).show();
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Both trackers are fetched by Config.TRACKER_ID on each call.
	 */
	public static void trackView(Context mContext, String view) {

		GoogleAnalytics mGaInstance = GoogleAnalytics.getInstance(mContext);
		// ga-tracking-code
		Tracker mGaTracker = mGaInstance.getTracker(Config.TRACKER_ID);

		mGaTracker.sendView(view);
	}

	public static void trackEvent(Context mContext, String category, String label) {
		GoogleAnalytics mGaInstance = GoogleAnalytics.getInstance(mContext);
		// ga-tracking-code
		Tracker mGaTracker = mGaInstance.getTracker(Config.TRACKER_ID);
		// The action is always "click" and no value is sent.
		mGaTracker.sendEvent(category, "click", label, null);
	}

	/**
	 * Frames come from drawables named prefix plus a two-digit index over the inclusive range. For
	 * example, prefix "run_" with 1 to 3 loads run_01, run_02 and run_03. Each frame shows for
	 * time milliseconds, and the set loops. A missing name resolves to id 0, which getDrawable
	 * rejects with Resources.NotFoundException.
	 */
	public static AnimationDrawable createAnimationDrawableSet(Context mContext, int startIndex,
			int endIndex, String prefix, int time) {

		AnimationDrawable mAnim = new AnimationDrawable();
		int id = 0;
		String name = "";
		mAnim.setOneShot(false);
		Resources res = mContext.getResources();
		for (int i = startIndex; i <= endIndex; i++) {
			name = prefix + String.format("%02d", i);
			id = res.getIdentifier(name, "drawable", mContext.getPackageName());
			Drawable drawable = res.getDrawable(id);
			mAnim.addFrame(drawable, time);
		}
		return mAnim;
	}

}
