/*
 * Converts between plain digit strings and comma-grouped amounts, with or without a trailing " ฿".
 */
package util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class ManageNum {

	public String getNumComma(String stringWithNum) {
		String resultNum;

		// Input without a digit yields "N/A"; "500 ฿", which has no comma, still reads back as 500.
		if (stringWithNum.matches(".*[0-9].*")) {
			resultNum = stringWithNum.replace(",", "").replace("฿", "");
		} else {
			resultNum = "N/A";
		}
		resultNum = resultNum.trim();
		return resultNum;
	}

	/**
	 * Parses with Double.parseDouble, so "N/A" from getNumComma throws NumberFormatException;
	 * "#,###" with US symbols rounds half-even, turning "1234567.6" into "1,234,568 ฿".
	 */
	public String setNumComma(String stringNum) {
		DecimalFormat dFormat = new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US));

		String finalNum = dFormat.format(Double.parseDouble(stringNum));
		return finalNum + " ฿";
	}
	
	public String setNumCommaWithNoBath(String num) {
		DecimalFormat dFormat = new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.US));

		String finalNum = dFormat.format(Double.parseDouble(num));
		return finalNum;
	}

}
