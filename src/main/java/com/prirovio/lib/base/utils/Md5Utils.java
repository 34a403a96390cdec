/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters, or an empty
 * string if MD5 or UTF-8 is unavailable.
 */
package com.prirovio.lib.base.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

	public static final String md5(String source) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(source.getBytes("UTF-8"));

			byte[] digest = md.digest();
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xFF turns the signed byte into the range 0–255, and the loop below pads to
				// two digits. For example, byte 0x0A gives "a", padded to "0a", and byte -1 gives
				// "ff".
				String hexString = Integer.toHexString(b & 0xFF);
				while (hexString.length() < 2) {
					hexString="0"+hexString;
				}
				hex.append(hexString);
			}
			return hex.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return "";
	}
}
