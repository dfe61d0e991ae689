package util;

import android.os.Build;

import java.io.File;

public class CheckRoot {

	private static final String[] SU_PATHS = { "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
			"/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
			"/system/bin/failsafe/su", "/data/local/su" };

	/**
	 * True when the build is signed with test keys or an su binary sits in one of the usual places.
	 */
	public static boolean isRooted() {
		// TAGS can be null on some builds, so it is checked before contains.
		if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
			return true;
		}
		// Stops at the first path that exists.
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return true;
			}
		}
		return false;
	}

}
