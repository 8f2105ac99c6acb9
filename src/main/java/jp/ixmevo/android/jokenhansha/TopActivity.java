/*
 * Runs the game's title screen: it goes fullscreen, builds the layout, sets up ad views, wires the
 * menu buttons and starts the background music. onCreate calls initResource. That method must run
 * initNormalAdv and initIconAdv before the icon row is brought to the front, and initFrame before
 * setOnclick, because the small buttons are looked up inside frameTop. initVolume creates
 * soundManager, which the lifecycle, click and key handlers all use later. A single onClick
 * handles every button by view id. Sound on/off state is kept in the shared Config.isSoundEnable
 * flag and saved to preferences.
 */
package jp.ixmevo.android.jokenhansha;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;

import java.util.Locale;

import jp.basicinc.gamefeat.android.sdk.controller.GameFeatAppController;
import jp.beyond.bead.Bead;
import jp.co.cabeat.game.selection.controller.GameSelectionSDKController;
import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;
import jp.ixmevo.android.jokenhansha.common.Common;
import jp.ixmevo.android.jokenhansha.common.Config;
import jp.ixmevo.android.jokenhansha.common.ConnectionDetector;
import jp.ixmevo.android.jokenhansha.common.SoundManager;

public class TopActivity extends Activity implements View.OnClickListener {

    /**
     * The panel that holds the five small buttons (btn_adv_1 to btn_adv_5); it stays null until
     * initFrame runs.
     */
    private RelativeLayout frameTop;
    private AdfurikunLayout adfurikunView;
    private RelativeLayout parent;
    private Context mContext;
    GameSelectionSDKController gameSelectionSDKController;
    private ConnectionDetector cd;
    private SoundManager soundManager;
    private LinearLayout vGrpAdv;

    /**
     * The log tag is the package name of this class, used by the icon-ad error log and the InMobi
     * listener.
     */
    private final String _LOG_TAG = getClass().getPackage().getName();
    /**
     * Set for the length of one onClick so that a nested click is ignored while one is being
     * handled.
     */
    private boolean isClicked = false;
    private Bead mBeadExit = null;
    private Button btnSound;
    /**
     * Created once in initIconAdv; it is started in onResume only when online and stopped on every
     * onPause.
     */
    private IconLoader<Integer> _iconLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The screen size in pixels is handed to Common before the layout is inflated, ahead of
        // any view building that reads Config sizes.
        Common.initSetting(this, getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        setContentView(R.layout.activity_top);
        mContext = this;
        initResource();
        String lg = Locale.getDefault().getISO3Language();
        System.out.println("lg: " + lg);
        showAniButton();
        // An exit ad is created and requested at startup so it is ready when the back key is
        // pressed.
        mBeadExit = Bead.createExitInstance("YOUR_BEAD_EXIT_SID");
        mBeadExit.requestAd(this);
        gameSelectionSDKController = new GameSelectionSDKController(mContext);
        gameSelectionSDKController.gameSelectionInitialize();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Common.trackView(this, Config.TOP_SCREEN);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // when there is a internet connection, show ads layout
        if (cd.isConnectingToInternet()) {
            vGrpAdv.setVisibility(View.VISIBLE);
            _iconLoader.startLoading();
        }

        try {
            adfurikunView.onResume();
            soundManager.onResume();
        } catch (StackOverflowError e) {
        }
    }

    @Override
    public void onPause() {
        // The icon loader is stopped before super.onPause, mirroring the start in onResume.
        _iconLoader.stopLoading();

        try {
            adfurikunView.onPause();
            soundManager.onPause();
        } catch (StackOverflowError e) {
        }
        super.onPause();
    }

    private void initResource() {
        cd = new ConnectionDetector(mContext);

        // initialize frame layout
        parent = (RelativeLayout) findViewById(R.id.top_layout);
        initNormalAdv();
        initIconAdv();
        initFrame();

        // bring ads layout to front
        parent.bringChildToFront(vGrpAdv);

        // set on click listener for button
        setOnclick();

        // checking user volume
        initVolume();
    }

    private void setOnclick() {
        Button btn1 = (Button) frameTop.findViewById(R.id.btn_adv_1);
        Button btn2 = (Button) frameTop.findViewById(R.id.btn_adv_2);
        Button btn3 = (Button) frameTop.findViewById(R.id.btn_adv_3);
        Button btn4 = (Button) frameTop.findViewById(R.id.btn_adv_4);
        // The sound button is kept in a field so that initVolume and settingVolume can change its
        // icon.
        btnSound = (Button) frameTop.findViewById(R.id.btn_adv_5);

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btnSound.setOnClickListener(this);

        // The main menu buttons live in the root layout rather than in frameTop, so they are
        // looked up from parent.
        Button btnStart = (Button) parent.findViewById(R.id.btnStart);
        Button btnRanking = (Button) parent.findViewById(R.id.btnRanking);
        Button btnGameFeat = (Button) parent.findViewById(R.id.btnGameFeatSdk);
        Button btnVFA = (Button) parent.findViewById(R.id.btnVfaGame);

        btnStart.setOnClickListener(this);
        btnRanking.setOnClickListener(this);
        btnGameFeat.setOnClickListener(this);
        btnVFA.setOnClickListener(this);
    }

    private void initNormalAdv() {

        try {

            // Start preparing the AdfurikunLayout
            adfurikunView = new AdfurikunLayout(this);
            // Set the key
            adfurikunView.setAdfurikunAppKey("YOUR_ADFURIKUN_APP_KEY");
            // set to screen
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, Config.ADV_NORMAL_HEIGHT);
            lp.leftMargin = 0;
            // Pins the banner to the bottom edge, for example a screen height of 800 and a banner
            // height of 100 give a top margin of 700.
            lp.topMargin = Config.SCREEN_HEIGHT - Config.ADV_NORMAL_HEIGHT;
            parent.addView(adfurikunView, lp);
            // Custom to trigger
            adfurikunView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("nEndAdView onClick ");
                    Common.trackEvent(mContext, Config.TOP_SCREEN, Config.GA_ADS_APPBANK);
                }
            });

            // Rotation starts only after the view has been added to the layout and given its click
            // listener.
            adfurikunView.startRotateAd();
        } catch (StackOverflowError e) {
        }
    }

    private void initFrame() {
        frameTop = (RelativeLayout) findViewById(R.id.rl_base_funtions);
    }

    protected void initIconAdv() {
        // The null check makes the setup run only once, even if this method is called again.
        if (_iconLoader == null) {
            try {
                // Start preparing for the advertisement
                // Get the IconLoader object
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        Config.SCREEN_WIDTH, Config.ADV_ICON_HEIGHT);
                lp.leftMargin = 0;
                lp.topMargin = 0;
                _iconLoader = new IconLoader<Integer>("YOUR_ASTA_MEDIA_CODE", this);

                vGrpAdv = (LinearLayout) findViewById(R.id.ads);
                vGrpAdv.setLayoutParams(lp);
                int nLayout = vGrpAdv.getChildCount();
                for (int i = 0; i < nLayout; i++) {
                    View v = vGrpAdv.getChildAt(i);
                    // Only IconCell children are styled and linked to the loader; any other child
                    // in the ads layout is left as it is.
                    if (v instanceof IconCell) {
                        IconCell vCell = (IconCell) v;
                        vCell.setTitleColor(Color.WHITE);
                        // Observe IconCell and communicate with the IconLoader
                        vCell.addToIconLoader(_iconLoader);

                        vCell.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // One tracking event is sent per tap, on finger lift.
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    Common.trackEvent(mContext, Config.TOP_SCREEN,
                                            Config.GA_ADS_ASTA);
                                }
                                // Returning false leaves the touch unconsumed, so IconCell still
                                // handles the tap itself.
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

    @Override
    protected void onDestroy() {
        // Both exit-ad objects are ended before super.onDestroy.
        Common.endBead();
        mBeadExit.endAd();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        System.out.println("onClick");
        // ignore double click
        if (!isClicked) {
            isClicked = true;
            int btnID = v.getId();
            System.out.println("onClick" + btnID);

            // The click sound plays for every button, including unknown ids that fall through to
            // default.
            soundManager.playEffect(R.raw.effect_demo);

            switch (btnID) {
                case R.id.btnStart:
                    Common.trackEvent(mContext, Config.TOP_SCREEN, Config.GA_TOP_PLAY_BTN);
                    startActivity(new Intent(mContext, ShootGame.class));
                    break;

                case R.id.btnRanking:
                    Common.trackEvent(mContext, Config.TOP_SCREEN, Config.GA_TOP_RANKIN_BTN);
                    startActivity(new Intent(mContext, RankingActivity.class));
                    break;

                case R.id.btnGameFeatSdk:
                    Common.trackEvent(mContext, Config.TOP_SCREEN, Config.GA_ADS_GAME_FEAT);
                    GameFeatAppController.show(mContext);
                    break;

                case R.id.btnVfaGame:
                    Common.trackEvent(mContext, Config.TOP_SCREEN, Config.GA_TOP_VFA_BTN);
                    // go to vfa game
                    startActivity(new Intent(mContext, WebviewActivity.class));
                    break;

                // group 2 buttons
                case R.id.btn_adv_1:
                    Common.trackEvent(mContext, Config.TOP_SCREEN, Config.GA_TOP_TWITTER_BTN);
                    // Posts the text built by getStringToTwitter.
                    Common.SNSTwitter(this, getStringToTwitter());
                    break;
                case R.id.btn_adv_2:
                    // open game selection wall
                    gameSelectionSDKController.callGameSelectionWall();
                    break;
                case R.id.btn_adv_3:
                    Common.trackEvent(mContext, Config.TOP_SCREEN, Config.GA_TOP_MANUAL_BTN);
                    startActivity(new Intent(mContext, ManualActivity.class));
                    break;
                case R.id.btn_adv_4:
                    Common.trackEvent(mContext, Config.TOP_SCREEN, Config.GA_TOP_REVIEW_BTN);
                    // The package name passed here is this app's own package.
                    Common.linkToReview(this, "jp.ixmevo.android.jokenhansha");
                    break;
                case R.id.btn_adv_5:
                    // Toggles the sound, with no analytics event, unlike the other buttons.
                    settingVolume();
                    break;

                default:
                    break;
            }

            // Cleared at the end so the next separate click is accepted.
            isClicked = false;
        }
    }

    /**
     * Builds the text "<app name> #<hashtag> <store url>". Config.STORE_URL is a format string
     * filled with the hashtag. For example, an app name of "Game" and a hashtag of "abc" give
     * "Game #abc " followed by the formatted store URL.
     */
    private String getStringToTwitter() {
        String gameTitile = getString(R.string.app_name);
        String store_url = String.format(Config.STORE_URL, Config.HASHTAG);
        String infoToPost = String.format("%s #%s %s", gameTitile, Config.HASHTAG,
                store_url);
        return infoToPost;
    }

    private void initVolume() {
        // set sound button icon from sound setting
        if (!Config.isSoundEnable) {
            // Icon 06 means muted and icon 05 means sound on; settingVolume uses the same pairing.
            btnSound.setBackgroundResource(R.drawable.top_icon_06);
        } else {
            btnSound.setBackgroundResource(R.drawable.top_icon_05);
        }
        // init sound manager
        soundManager = new SoundManager(mContext, Config.isSoundEnable);
        soundManager.playBackground(R.raw.bg_demo);
    }

    /**
     * Flips the sound setting. Turning it on sets the music stream to its maximum volume, and
     * turning it off sets it to 0. The flag 0 shows no system volume panel. The new state is saved
     * under the key "sound" and passed to the sound manager.
     */
    private void settingVolume() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (!Config.isSoundEnable) {
            int nMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nMaxVolume, 0);
            Config.isSoundEnable = true;
            btnSound.setBackgroundResource(R.drawable.top_icon_05);

        } else {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            Config.isSoundEnable = false;
            btnSound.setBackgroundResource(R.drawable.top_icon_06);
        }

        // save volume to shared preferences
        Common.SetPreferByBoolean(mContext, "sound", Config.isSoundEnable);
        // change sound manager value
        soundManager.setSoundEnable(Config.isSoundEnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result;

        // Volume keys notify the sound manager but are still passed to super, so the system
        // changes the volume as usual.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            soundManager.updateVolume();
        }

        // Back is consumed and shows the exit ad instead of running the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mBeadExit.showAd(this);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    // method to show animation button menu
    private void showAniButton() {
        // Builds the menu animation from images that share the "top_anim_" name prefix.
        final AnimationDrawable ani = Common.createAnimationDrawableSet(this, 1, 3, "top_anim_",
                100);
        ImageView imgAni = new ImageView(this);
        imgAni.setBackgroundDrawable(ani);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The image is placed at the fixed offset TOP_ANIM_X, TOP_ANIM_Y inside the root layout.
        lp.setMargins(Config.TOP_ANIM_X, Config.TOP_ANIM_Y, 0, 0);
        imgAni.setLayoutParams(lp);
        parent.addView(imgAni);

        // Starting is posted to the view's queue so it runs after the image is attached; an
        // AnimationDrawable started during onCreate may not animate.
        imgAni.post(new Runnable() {

            @Override
            public void run() {
                ani.start();
            }
        });
    }

    /**
     * Logs each InMobi ad callback with the ad view, and the error code on failure; it takes no
     * other action.
     */
    private IMAdListener mIMAdListener = new IMAdListener() {

        @Override
        public void onShowAdScreen(IMAdView adView) {
            Log.i(_LOG_TAG, "InMobiAdActivity-> onShowAdScreen, adView: " + adView);

        }

        @Override
        public void onDismissAdScreen(IMAdView adView) {
            Log.i(_LOG_TAG, "InMobiAdActivity-> onDismissAdScreen, adView: " + adView);

        }

        @Override
        public void onAdRequestFailed(IMAdView adView, IMAdRequest.ErrorCode errorCode) {
            Log.i(_LOG_TAG, "InMobiAdActivity-> onAdRequestFailed, adView: " + adView
                    + " ,errorCode: " + errorCode);

        }

        @Override
        public void onAdRequestCompleted(IMAdView adView) {
            Log.i(_LOG_TAG, "InMobiAdActivity-> onAdRequestCompleted, adView: " + adView);
        }

        @Override
        public void onLeaveApplication(IMAdView adView) {
            Log.i(_LOG_TAG, "InMobiAdActivity-> onLeaveApplication, adView: " + adView);
        }
    };
}
