/*
 * Reads the birth date and gender from an identity number string. A 15-character string holds a
 * two-digit year at index 6, which 1900 is added to. Any other length is read as 18 characters
 * with a four-digit year.
 */
package com.peldenia.chcmu.utils;

public class IdCardUtils {

	public static String getBirthDate(String idNo) {
		int year, month, day;
		if (idNo.length() == 15) {
			year = Integer.parseInt(idNo.substring(6, 8));
			month = Integer.parseInt(idNo.substring(8, 10));
			day = Integer.parseInt(idNo.substring(10, 12));

			year = year + 1900;
		} else {
			year = Integer.parseInt(idNo.substring(6, 10));
			month = Integer.parseInt(idNo.substring(10, 12));
			day = Integer.parseInt(idNo.substring(12, 14));
		}
		
		// Month and day have no leading zeros, so the digits 19800105 at index 6 give "1980-1-5".
		// Non-digit parts throw NumberFormatException, and short strings throw
		// StringIndexOutOfBoundsException.
		return year + "-" + month + "-" + day;
	}
	
	/**
	 * Reads the gender digit at index 14 or 16. An odd digit gives 男 (male) and an even digit
	 * gives 女 (female).
	 */
	public static String getGender(String idNo) {
		int assertResult = 0;
		String result = "";
		if (idNo.length() == 15)
		{
			assertResult = Integer.parseInt(idNo.substring(14, 15)); // 性别码
		}
		else
		{
			assertResult = Integer.parseInt(idNo.substring(16, 17)); // 性别码
		}
		if (assertResult % 2 == 0) // 偶数就是女 ， 奇数位男
		{
			result = "女";
		}
		else
		{
			result = "男";
		}
		return result;
	}
	 
}
