package util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;

/**
 * Holds one player built at construction; stopSound releases it, and the next sound builds a new
 * one.
 */
public class Alarm {
	Vibrator v;
	AudioManager audioManager;
	MediaPlayer thePlayer;

	public Alarm(Context context) {

		v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// set max volume
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);

		// MediaPlayer.create returns an already prepared player, which is why sound can call start
		// without a prepare step.
		thePlayer = MediaPlayer.create(context,
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));

	}

	public void vibrate(Context context, int sec_millis) {
		v.vibrate(sec_millis);
	}

	public void sound(Context context) {
		// A player released by stopSound is built again, so the alarm can ring once more.
		if (thePlayer == null) thePlayer = MediaPlayer.create(context,
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
		// The listener is set after start but before playback ends, so the first completion
		// already loops back to start.
		thePlayer.start();
		// restart playback whenever it finishes, so the alarm keeps ringing
		thePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.start();
			}
		});
	}

	public void stopSound(Context context) {
		thePlayer.stop();
		// A stopped player cannot start again without a prepare; released, its media resources go.
		thePlayer.release();
		thePlayer = null;
	}

}
