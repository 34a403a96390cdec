/*
 * Base64 encoding and decoding through android.util.Base64 with NO_WRAP, so encoded output
 * contains no line breaks.
 */
package com.prirovio.lib.base.utils;

import android.util.Base64;

/**
 * Base64 helpers.
 */
public class Base64Utils {

	public static byte[] decode(String input) throws Exception {
		return Base64.decode(input.getBytes(), Base64.NO_WRAP);
	}

	public static String encode(byte[] input) throws Exception {
		return Base64.encodeToString(input, Base64.NO_WRAP);
	}

}
