package util;

import java.text.DecimalFormat;

public class ManageNum {

	public String getNumComma(String stringWithNum) {
		String resultNum;

		// Input without a comma, such as "500 ฿", yields "N/A" rather than the bare number.
		if (stringWithNum.contains(",")) {
			resultNum = stringWithNum.replace(",", "").replace("฿", "");
		} else {
			resultNum = "N/A";
		}
		resultNum = resultNum.trim();
		return resultNum;
	}

	public String setNumComma(String stringNum) {
		DecimalFormat dFormat = new DecimalFormat("#,###");

		// Throws NumberFormatException on non-numeric input; with "#,###" 1234567.8 formats as
		// "1,234,568".
		String finalNum = dFormat.format(Double.parseDouble(stringNum));
		return finalNum + " ฿";
	}
	
	public String setNumCommaWithNoBath(String num) {
		DecimalFormat dFormat = new DecimalFormat("#,###");

		String finalNum = dFormat.format(Double.parseDouble(num));
		return finalNum;
	}

}
