/*
 * Plays one looping background track and one short effect at a time, each through its own
 * MediaPlayer. Volume is the music stream's level divided by its maximum, or zero for muted
 * background music. onPause releases the background player but keeps its resource id, so onResume
 * can start that track again from the beginning. stopBackground and cleanup clear the id, which
 * stops onResume from restarting it.
 */
package jp.ixmevo.android.jokenhansha.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class SoundManager {
	
	public Context mContext;
	/**
	 * Holds the resource id of the current background track, or -1 when none should resume.
	 */
	private int currentBackground = -1;
	private MediaPlayer mpEffect;
	private MediaPlayer mpBackground;

	private boolean isSoundEnable = true;
    /**
     * The maximum music stream level, used to map the stream level into the 0..1 range MediaPlayer
     * expects. For example, 9 of 15 gives 0.6.
     */
    private float maxVolume = 0;
    private AudioManager mAudioManager = null;
    
	public SoundManager(Context mContext, boolean isEnable){
		this.mContext = mContext;
		this.isSoundEnable = isEnable;
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public boolean isSoundEnable() {
		return isSoundEnable;
	}

	/**
	 * Muting sets the background volume to zero rather than stopping it, so the track keeps its
	 * place.
	 */
	public void setSoundEnable(boolean isSoundEnable) {
		this.isSoundEnable = isSoundEnable;
		if (mpBackground != null) {
			float currentVolume  = mAudioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
			if (!this.isSoundEnable) {
				currentVolume = 0;
			}
			mpBackground.setVolume(currentVolume / maxVolume, currentVolume / maxVolume);
		}
	}

	/**
	 * Effects are skipped entirely when sound is off. A new effect stops and releases the previous
	 * one first. When it finishes, the completion listener releases it and clears the field.
	 */
	public void playEffect (final int id) {
		if (isSoundEnable) {
			try {
				if (mpEffect != null) {
					mpEffect.stop(); 
					mpEffect.release();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			mpEffect = MediaPlayer.create(mContext, id);
			final int currentVolume  = mAudioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
			// create has already prepared the player, so it starts here.
			mpEffect.setVolume(currentVolume / maxVolume, currentVolume / maxVolume);
			mpEffect.start();
			mpEffect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mpEffect.stop(); 
					mpEffect.release();
			        mpEffect = null;
				}
			});
		}
	}

	/**
	 * Creates a fresh player each time, so a resumed track starts from its beginning. The int
	 * level divided by the float maximum still gives a fractional volume.
	 */
	public void playBackground (int id) { 
		if (mpBackground != null && mpBackground.isPlaying()) {
			mpBackground.stop();
			mpBackground.release();
			mpBackground = null;
		}
		mpBackground = MediaPlayer.create(mContext, id);
		mpBackground.setLooping(true);
		int currentVolume  = mAudioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
		if (!isSoundEnable) {
			currentVolume = 0;
		}
		mpBackground.setVolume(currentVolume / maxVolume, currentVolume / maxVolume);
		mpBackground.start();
		currentBackground = id;
	}

	/**
	 * Reapplies the stream level to a playing background track, for example after the system
	 * volume changes.
	 */
	public void updateVolume() {
		float currentVolume  = mAudioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
		if (!isSoundEnable) {
			currentVolume = 0;
		}
		if (mpBackground != null && mpBackground.isPlaying()) {
			mpBackground.setVolume(currentVolume / maxVolume, currentVolume / maxVolume);
		}
	}
	
	public void onPause() {
		if (mpBackground != null && mpBackground.isPlaying()) {
			mpBackground.stop(); 
			mpBackground.release();
		}
		mpBackground = null;
	}

	public void onResume() {
		if (currentBackground != -1 && mContext != null) {
			playBackground(currentBackground);
		}
	}

	public void stopEffect() {
		if (mpEffect != null && mpEffect.isPlaying()) {
			mpEffect.stop(); 
			mpEffect.release();
		}
		mpEffect = null;
	}

	public void stopBackground() {
		if (mpBackground != null && mpBackground.isPlaying()) {
			mpBackground.stop(); 
			mpBackground.release();
		}
		mpBackground = null;
		currentBackground = -1;
	}

	/**
	 * Calls stopBackground, which already resets currentBackground. After this, onResume plays
	 * nothing.
	 */
	public void cleanup() {
		stopEffect();
		stopBackground();
		currentBackground = -1;
	}
	
}
