/*
 * Encrypts a string with an RSA public key and returns the ciphertext as Base64. It returns an
 * empty string for empty input or on any failure. The key comes from the system property
 * datapandora.rsaPublicKey when that is set, and from the embedded constant otherwise.
 */
package com.prirovio.lib.base.utils;

import android.content.Context;

public class DataUtils {
	public static final String TAG = DataUtils.class.getSimpleName();
	private static final String RSA_PUBLIC = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0AMcg/xiDD6" +
			"ruqNz2uIMpxqLUBPF64A4joIRcr8gVHCnq2/hoCC+RQktv2o+gyIOIp" +
			"4xqyhT0C+YXaPEk2wJaTg0eYGttPB50u/BFvcOvTayTPCopnZ5szL3z" +
			"W08+UEeE9wBTAh4XqRaSbNP25PiT4v2KRqctq78decbxuf8y08FPIKl" +
			"yJVVrk5HaxpdNSju2BXrTWmApVil9F2GLlWXG+RP9KbCuMMja9owQn4" +
			"B5i1xfsyyL7WHewo8IUoRLxbjkoQZIXsiJe0sE7aOEa0EqxRzwDCo0Y" +
			"TUcvbsv72SbVH5vNOYjZzIq7kX2kJNRdE3FkMFARHFT1D7rBDUfa3ol" +
			"wIDAQAB";

	public static String encryptToBase64(Context context, String data) {
		byte[] byteData;
		String ret = "";
		// The plaintext is handed to PandoraLog.log before encryption; that method has an empty
		// body.
		PandoraLog.log(data);
        if (!StringUtils.isEmpty(data)) {
            try {
                // getBytes uses the platform default charset, so the plaintext bytes depend on it.
                byteData = RSAUtils.encryptWithPublicKey(data.getBytes(), System.getProperty("datapandora.rsaPublicKey", RSA_PUBLIC));
                ret = Base64Utils.encode(byteData);
            } catch (Exception ignored) {}
        }
		return ret;
	}
}
