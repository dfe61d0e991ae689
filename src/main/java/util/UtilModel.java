/*
 * Keeps static lists that every caller shares for the app's lifetime, plus two scans that find the
 * alarm whose status is set.
 */
package util;

import Model.MarkerModel;
import Model.MyAlarmModel;

import java.util.ArrayList;

// use for save global variables

public class UtilModel {

	public static ArrayList<MarkerModel> markermodel = new ArrayList<MarkerModel>();
	public static ArrayList<MyAlarmModel> myalarmlist = new ArrayList<MyAlarmModel>();
	
	

	// //////////for myalarmlist
	public static boolean isAlarmAlreadySetModel() {
		// Scans the whole list without stopping, so it is true if any entry's status is set, even
		// when several are.
		boolean result = false;
		for (int i = 0; i < myalarmlist.size(); i++) {
			if (myalarmlist.get(i).isStatus()) {
				result = true;
			}
		}
		return result;
	}

	// returns 10000 when no alarm is set
	public static int getPositionAlarmAlreadySetModel() {
		// Only the first entry with status set is reported; any later set entries are ignored.
		for (int i = 0; i < myalarmlist.size(); i++) {
			if (myalarmlist.get(i).isStatus()) {
				return i;
			}
		}
		return 10000;
	}
	// ///////////////////////END alarmlist

}
