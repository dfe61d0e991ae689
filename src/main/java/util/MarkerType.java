/*
 * Maps integer marker type codes to string resource ids and to large, small and circle pin
 * drawables, and maps a chooser view's id back to a code. Codes 1 to 9 mean the same kind in every
 * method. Code 0 and any other value fall back to TYPE0 or to the "other" pin. A code from
 * convertMarkerChooseTypeToInt can therefore be passed straight to the lookups.
 */
package util;

import android.view.View;

import ralsalia.buswaking.R;

public class MarkerType {

	/**
	 * Instance fields holding string resource ids, not text; markerTypeName returns one of them,
	 * and callers must resolve it through Resources.
	 */
	public int TYPE0 = R.string.marker_type0;
	public int TYPE1 = R.string.marker_type1;
	public int TYPE2 = R.string.marker_type2;
	public int TYPE3 = R.string.marker_type3;
	public int TYPE4 = R.string.marker_type4;
	public int TYPE5 = R.string.marker_type5;
	public int TYPE6 = R.string.marker_type6;
	public int TYPE7 = R.string.marker_type7;
	public int TYPE8 = R.string.marker_type8;
	public int TYPE9 = R.string.marker_type9;

	/**
	 * Returns a resource id, never a label; -1 or 12 gives TYPE0, the same as 0, so an unknown
	 * code cannot be told apart from code 0 here.
	 */
	public int markerTypeName(int type) {
		int marker = 0;
		switch (type) {
		case 0:
			marker = TYPE0;
			break;
		case 1:
			marker = TYPE1;
			break;
		case 2:
			marker = TYPE2;
			break;
		case 3:
			marker = TYPE3;
			break;

		case 4:
			marker = TYPE4;
			break;

		case 5:
			marker = TYPE5;
			break;

		case 6:
			marker = TYPE6;
			break;

		case 7:
			marker = TYPE7;
			break;
		case 8:
			marker = TYPE8;
			break;
		case 9:
			marker = TYPE9;
			break;

		default:
			marker = TYPE0;
			break;

		}

		return marker;

	}

	/**
	 * Starts from pin_other, so 0 and anything outside 1 to 9 keep it; the Small and Circle
	 * methods use the same numbering, so one code picks matching pins at every size.
	 */
	public int markerTypeResource(int type) {
		int marker = R.drawable.pin_other;
		switch (type) {
		case 1:
			marker = R.drawable.pin_bank;
			break;
		case 2:
			marker = R.drawable.pin_bus;
			break;
		case 3:
			marker = R.drawable.pin_department;
			break;

		case 4:
			marker = R.drawable.pin_education;
			break;

		case 5:
			marker = R.drawable.pin_gas;
			break;

		case 6:
			marker = R.drawable.pin_govenment;
			break;

		case 7:
			marker = R.drawable.pin_hospital;
			break;
		case 8:
			marker = R.drawable.pin_hotel;
			break;
		case 9:
			marker = R.drawable.pin_travel;
			break;

		default:
			break;
		}
		return marker;

	}

	public int markerTypeResourceSmall(int type) {
		int marker = R.drawable.pin_others_s;
		switch (type) {
		case 1:
			marker = R.drawable.pin_bank_s;
			break;
		case 2:
			marker = R.drawable.pin_bus_s;
			break;
		case 3:
			marker = R.drawable.pin_department_s;
			break;

		case 4:
			marker = R.drawable.pin_education_s;
			break;

		case 5:
			marker = R.drawable.pin_gas_s;
			break;

		case 6:
			marker = R.drawable.pin_govenment_s;
			break;

		case 7:
			marker = R.drawable.pin_hospital_s;
			break;
		case 8:
			marker = R.drawable.pin_hotel_s;
			break;
		case 9:
			marker = R.drawable.pin_travel_s;
			break;

		default:
			break;
		}
		return marker;

	}

	public int markerTypeResourceCircle(int type) {
		int marker = R.drawable.pin_others_circle;
		switch (type) {
		case 1:
			marker = R.drawable.pin_bank_circle;
			break;
		case 2:
			marker = R.drawable.pin_bus_circle;
			break;
		case 3:
			marker = R.drawable.pin_department_circle;
			break;

		case 4:
			marker = R.drawable.pin_education_circle;
			break;

		case 5:
			marker = R.drawable.pin_gas_circle;
			break;

		case 6:
			marker = R.drawable.pin_govenment_circle;
			break;

		case 7:
			marker = R.drawable.pin_hospital_circle;
			break;
		case 8:
			marker = R.drawable.pin_hotel_circle;
			break;
		case 9:
			marker = R.drawable.pin_travel_circle;
			break;

		default:
			break;
		}
		return marker;

	}

	/**
	 * Reverse mapping from a view id to codes 1 to 9; a view not listed in the switch, including
	 * an "other" choice, returns 0, which the drawable lookups show as the "other" pin.
	 */
	public int convertMarkerChooseTypeToInt(View v) {
		int result = 0;
		switch (v.getId()) {
		case R.id.marker_bank:
			result = 1;
			break;
		case R.id.marker_bus:
			result = 2;
			break;
		case R.id.marker_department:
			result = 3;
			break;
		case R.id.marker_education:
			result = 4;
			break;
		case R.id.marker_gas:
			result = 5;
			break;
		case R.id.marker_govenment:
			result = 6;
			break;
		case R.id.marker_hospital:
			result = 7;
			break;
		case R.id.marker_hotel:
			result = 8;
			break;
		case R.id.marker_travel:
			result = 9;
			break;
		}
		return result;
	}

}
