package jp.ixmevo.android.jokenhansha;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
