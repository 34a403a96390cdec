/*
 * Formats amounts given in hundredths as yuan strings and groups digits with commas. It also
 * inserts a separator character at fixed intervals and turns a size count into an M or G label.
 */
package com.prirovio.lib.base.utils;

import com.garvavik.datapandora.utils.ToolsUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtils {

	public static String formatCurrency(String sMoney) {
		double oriValue = 0;
		String ret;
		String pattern = "%.2f";
		if (!StringUtils.isEmpty(sMoney)) {
			oriValue = Double.parseDouble(sMoney);
		} else {
			return "￥ 0.00";
		}
		// The input is in hundredths: "12345" gives 123.45, printed as "￥ 123.45". Text that is
		// not numeric makes parseDouble throw NumberFormatException.
		oriValue /= 100;
		ret = String.format(pattern, oriValue);
		return "￥ " + ret;
	}

	public static String formatMoneyYuan(String sMoney) {
		double oriValue = 0;
		if (!StringUtils.isEmpty(sMoney)) {
			oriValue = Double.parseDouble(sMoney);
		} else {
			return new StringBuilder().append("0.00").append("元").toString();
		}
		oriValue /= 100;
		// Example: "500" becomes 5.0 before ToolsUtil rounds it and 元 is appended.
		return new StringBuilder().append(ToolsUtil.roundToTwoDecimals(oriValue)).append("元").toString();
	}


	/**
	 * The target indices are position, position+step+1, position+2(step+1) and so on, counting the
	 * inserted characters themselves. A separator found anywhere else is deleted and the scan
	 * restarts from index 0. Example: ("12345678", 4, 4, ' ') gives "1234 5678", and ("1234 56
	 * 78", 4, 4, ' ') also gives "1234 5678".
	 */
	public static String insertChar(String original, int position, int step, char insertChar){
		StringBuilder builder = new StringBuilder(original);
		int i,j;
		for(i=0,j=0; i<builder.length(); i++){
			if (i!=step*j+position+j) {
				if (insertChar == builder.charAt(i)) {
					builder.deleteCharAt(i);
					j = 0;
					i = -1;
				}
			} else {
				if (insertChar != builder.charAt(i)) {
					builder.insert(i, insertChar);
				}
				j++;
			}
		}
		return builder.toString();
	}

	public static String formatGroupedString(String value) {
		// Double.valueOf throws for null or non-numeric text.
		return formatGrouped(Double.valueOf(value));
	}

	public static String formatGrouped(double number) {
		// Example: 1234567.6 formats as "1,234,568". DecimalFormat rounds half-even, and its
		// separators follow the default locale.
		DecimalFormat fmt = new DecimalFormat("#,##0");
		return fmt.format(number);
	}

	public static String formatSizeString(String sizeString){
		String result;
		try {
			int size = Integer.valueOf(sizeString);
			result = formatSize(size);
		}catch (Exception e){
			// Any parse failure, including null input, is formatted as size 0, which gives "0G".
			result = formatSize(0);
		}
		return result;
	}

	public static String formatSize(int size){
		// Sizes up to 1000 print as M unless they are divisible by 1024, which only 0 and negative
		// multiples are. Larger sizes are divided by 1024 and rounded half-even to whole G.
		// Examples: 512 gives "512M", 1001 gives "1G", 1536 gives "2G" and 2560 gives "2G".
		if (size <= 1000 && size %1024 !=0 ) {
			return size + "M";
		}
		return new BigDecimal(size).divide(BigDecimal.valueOf(1024)).setScale(0, BigDecimal.ROUND_HALF_EVEN) + "G";
	}
}
