/*
 * Holds only public static final constants: counts, a delay, alarm distance thresholds, in-app
 * purchase item names and preference names and keys. The int, double and String values are
 * compile-time constants, so Java copies them into each class that uses them, and changing one
 * needs those classes rebuilt.
 */
package util;

public class AppConfig {

	// ///// App config //////
	public static final int TRIAL_MARKER = 10;
	public static final int TRIAL_ALARM = 3;

	public static final int NOTIFICATION_ID = 10000;
	/**
	 * Written as 3 * 1000, so the value is 3000; DURATION_VIBRATE below is built the same way.
	 */
	public static final int GETCURRENT_LOCATION_DELAY = 3 * 1000;

	/**
	 * Five increasing thresholds, ATPLACE 0.05 < NEAR 0.1 < MEDIUM 0.3 < PRETTYFAR 0.5 < FAR 1.0;
	 * no unit is fixed in this class.
	 */
	public static final double ALARM_DISTANCE_NEAR = 0.1;
	public static final double ALARM_DISTANCE_MEDIUM = 0.3;
	public static final double ALARM_DISTANCE_PRETTYFAR = 0.5;
	public static final double ALARM_DISTANCE_FAR = 1.0;
	public static final double ALARM_DISTANCE_ATPLACE = 0.05;

	public static final int DURATION_VIBRATE = 3 * 1000;

	// ////////// IAP Config //////////////
	public static final String INAPP_FULLVERSION = "inapp_fullversion";
	public static final String INAPP_POWERSAVING = "inapp_powersaving";
	// ////////// IAP Config Preference //////////////
	public static final String PREF_IAP = "inapppurchase";
	/**
	 * Kept apart from the INAPP_ product names above, so a purchase's product name and its
	 * preference key can differ.
	 */
	public static final String PREF_IAP_FULLVER = "fullversion";
	public static final String PREF_IAP_POWERSAVING = "powersaving";

	// ////////// License Pub Key ////////////////
	public static final String GOOGLEPLAY_CONSOLE_LICENSE = "YOUR_GOOGLE_PLAY_LICENSE_KEY";

	// ////////////Language //////////
	public static final String PREF_LANGUAGE_VAL = "lang";
	public static final String PREF_LANGUAGE = "Language";

	// ////////////Distance //////////
	public static final String PREF_DISTANCE_VAL = "val";
	public static final String PREF_DISTANCE = "Distance";

	// ////////////first time /////////
	public static final String PREF_FIRSTTIME = "firsttime";
	public static final String PREF_F_TOURGUIDE = "tourguide";
	public static final String PREF_F_QUICKTOUR = "quicktour";
}
