/*
 * Design sizes and positions in pixels for a 480x800 layout. Common.initSetting turns some of them
 * into screen values by the ratio of the real screen to SCREEN_WIDTH and SCREEN_HEIGHT.
 */
package jp.ixmevo.android.jokenhansha.common;

/**
 * The fields are mutable statics. Values changed after initSetting runs do not reach the Config
 * copies already computed.
 */
public class ImageSize {
	/** IMAGE SIZE (Default PIXEL) */
	public static int SCREEN_WIDTH = 480;
	public static int SCREEN_HEIGHT = 800;
	public static int LOGO_WIDTH = 480;
	public static int LOGO_HEIGHT = 800;
	public static int RANKING_BUTTON_WIDTH = 225;
	public static int RANKING_BUTTON_HEIGHT = 64;
	public static int RANKING_SCORES_X = 131;
	public static int RANKING_SCORES_FORM_CENTER_Y = 210;
	public static int RANKING_SCORES_LINE_X = 23;
	public static int RANKING_SCORES_LINE_FROM_CENTER_Y = 146;
	public static int RANKING_SCORES_LINE_WIDTH = 435;
	public static int RANKING_SCORES_LINE_HEIGH = 330;
	public static int RANKING_NUMBER_WIDTH = 29;
	public static int RANKING_NUMBER_HEIGH = 44;

	public static int RANKING_POINT_WIDTH = 65;
	public static int RANKING_POINT_HEIGH = 26;
	
	public static int RANKING_BACK_WIDTH = 214;
	public static int RANKING_BACK_HEIGH = 48;
	public static int RANKING_BACK_X = 251;
	public static int RANKING_BACK_FROM_CENTER_Y = 198;
	
	public static int RANKING_CENTER_WIDTH = 214;
	public static int RANKING_CENTER_HEIGH = 48;
	public static int RANKING_CENTER_X = 15;
	public static int RANKING_CENTER__FROM_CENTER_Y = 198;
	
	/**
	 * Ad heights are read by initSetting and scaled by the width ratio.
	 */
	public static int ADV_NORMAL_HEIGHT = 75;
	public static int ADV_ICON_ADV_HEIGHT = 112;
	public static int INFO_CONTENT_HEIGHT = 195;
	public static int INFO_CONTENT_WIDTH = 388;
	
	/**
	 * Animation anchor points, which initSetting scales by ratioX on both axes.
	 */
	public static int TOP_ANIM_X = 240;
	public static int TOP_ANIM_Y = 450;
	
	public static int RESULT_ANIM_X = 270;
	public static int RESULT_ANIM_Y = 450;
}
