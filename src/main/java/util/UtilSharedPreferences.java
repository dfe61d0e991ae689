/*
 * Static helpers that open the named preferences file with the given mode on each call, to write
 * an int, read it back or wipe the file.
 */
package util;

import android.app.Activity;
import android.content.SharedPreferences;

public class UtilSharedPreferences {

	public static void setSharedPreferencesInt(Activity activity,
			String filename, int mode, String key, int value) {
		SharedPreferences.Editor editor = activity.getSharedPreferences(
				filename, mode).edit();
		editor.putInt(key, value);
		// commit writes synchronously and returns a success flag, which is dropped here.
		editor.commit();
	}

	public static int getSharedPreferencesInt(Activity activity,
			String filename, int mode, String key) {
		SharedPreferences sharePref = activity.getSharedPreferences(filename,
				mode);
		// A missing key reads as 0, so a stored 0 and an absent value look the same to callers.
		return sharePref.getInt(key, 0);
	}

	public static void deleteSharedPreferences(Activity activity,
			String filename, int mode) {
		SharedPreferences.Editor editor = activity.getSharedPreferences(
				filename, mode).edit();
		editor.clear();
		editor.commit();
	}
}
