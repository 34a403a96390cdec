/*
 * Reports network state from ConnectivityManager. getNetworkType classifies the active connection
 * as WIFI, 2G, 3G, 4G, MOBILE or NONE. It checks Wi-Fi first and reads the mobile generation from
 * the active network's subtype. hasNetworkConnection and hasMobileOrWifiConnection have identical
 * bodies: each returns true when either Wi-Fi or mobile is CONNECTED, and otherwise only logs.
 * These two use the connectivity service without a null check, while getNetworkType returns NONE
 * when the service is missing.
 */
package com.prirovio.lib.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Internet网络操作工具类.
 */
public class InternetUtil {
	private static String TAG = InternetUtil.class.getSimpleName();

	/**
	 * 获取网络类型.
	 * @param context 上下文
	 * @return 网络类型
	 */
	protected static String getNetworkType(Context context) {
		ConnectivityManager connectManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService can return null, and that case is treated as no network.
		if (connectManager == null) {
			return "NONE";
		} else {
			NetworkInfo info = connectManager.getActiveNetworkInfo();
			// Past this point some network is active and available. A NONE result from here on
			// therefore means neither Wi-Fi nor mobile was connected or connecting.
			if (info == null || !info.isAvailable()) {
				return "NONE";
			} else {
				String type = "NONE";

				NetworkInfo wifiInfo = connectManager.getNetworkInfo(
						ConnectivityManager.TYPE_WIFI);
				NetworkInfo.State wifiState = wifiInfo != null ? wifiInfo.getState() : null;
				// CONNECTING counts as Wi-Fi too, so a device still joining Wi-Fi reports WIFI
				// even while mobile is up.
				if (wifiState != null
						&& (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING)) {
					return "WIFI";
				} else {
					// 如果非wifi。则判断如果是2G、3G、4G网络
					NetworkInfo mobileInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if (mobileInfo != null) {
						NetworkInfo.State mobileState = mobileInfo.getState();
						String mobileType = mobileInfo.getSubtypeName();

						if (mobileState != null
								&& (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING)) {
							// The generation comes from the active network's subtype. For example,
							// an LTE subtype gives 4G and HSPA gives 3G.
							switch (info.getSubtype()) {

								case TelephonyManager.NETWORK_TYPE_1xRTT:
								case TelephonyManager.NETWORK_TYPE_CDMA:
								case TelephonyManager.NETWORK_TYPE_EDGE:
								case TelephonyManager.NETWORK_TYPE_GPRS:
								case TelephonyManager.NETWORK_TYPE_IDEN:
									type = "2G";
									break;
								case TelephonyManager.NETWORK_TYPE_EHRPD:
								case TelephonyManager.NETWORK_TYPE_EVDO_0:
								case TelephonyManager.NETWORK_TYPE_EVDO_A:
								case TelephonyManager.NETWORK_TYPE_EVDO_B:
								case TelephonyManager.NETWORK_TYPE_HSDPA:
								case TelephonyManager.NETWORK_TYPE_HSPA:
								case TelephonyManager.NETWORK_TYPE_HSPAP:
								case TelephonyManager.NETWORK_TYPE_HSUPA:
								case TelephonyManager.NETWORK_TYPE_UMTS:
									type = "3G";
									break;
								case TelephonyManager.NETWORK_TYPE_LTE:
									type = "4G";
									break;
								default:
									// Subtypes not listed above fall back to the subtype name,
									// compared case-insensitively. "wcdma", "TD-SCDMA" or
									// "CDMA2000" count as 3G, and any other name gives MOBILE.
									if (mobileType
											.equalsIgnoreCase("TD-SCDMA")
											|| mobileType
													.equalsIgnoreCase("WCDMA")
											|| mobileType
													.equalsIgnoreCase("CDMA2000")) {
										type = "3G";
									} else {
										type = "MOBILE";
									}
									break;
							}
						}
					}
				}

				return type;
			}
		}
	}

	/**
	 * 使用一个判断函数判断网络。如果需要使用某一种网络，还是应该循环ConnectivityManager的getAllNetworkInfo，找打对应的网络。
	 * 
	 * @param context
	 *            activity 或者 application 的上下文
	 * @return 如果连接中，返回true， 否则返回false
	 */
	public static boolean hasNetworkConnection(Context context) {
		boolean result = false;

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取代表联网状态的NetWorkInfo对象
		// 获取当前的网络连接是wifi还是其他
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI);
		// Null when the device reports no Wi-Fi network info.
		NetworkInfo.State stateWifi = wifiInfo != null ? wifiInfo.getState() : null;
		NetworkInfo.State stateMobile = null;
		// Mobile info can be absent, for example on Wi-Fi-only devices. stateMobile then stays
		// null, as stateWifi does when Wi-Fi info is absent.
		if (connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE) != null) {
			// getNetworkInfo is called a second time to read the state; the first call only checks
			// for null.
			stateMobile = connectivityManager.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE).getState();
		}

		// true when mobile or Wi-Fi is CONNECTED. The later branches only log.
		if ((stateWifi != null && NetworkInfo.State.CONNECTED == stateWifi)
				|| NetworkInfo.State.CONNECTED == stateMobile) {
            com.garvavik.datapandora.utils.PandoraLog.logDebug(TAG, "手机网络连接成功");
			result = true;
		} else if ((stateWifi != null && stateMobile != null && (NetworkInfo.State.CONNECTED != stateWifi && NetworkInfo.State.CONNECTED != stateMobile))) {
            com.garvavik.datapandora.utils.PandoraLog.logDebug(TAG, "手机没有任何的网络");
		} else if (stateWifi != null && NetworkInfo.State.CONNECTED == stateWifi) {
            com.garvavik.datapandora.utils.PandoraLog.logDebug(TAG, "无线网络连接成功");
		}

		// CONNECTING does not count here, unlike in getNetworkType: Wi-Fi CONNECTING with mobile
		// DISCONNECTED returns false.
		return result;
	}

	/**
	 * 当前是否有移动或wifi网络。
	 * 
	 * @param context
	 *            activity 或者 application 的上下文
	 * @return 当前是否有移动网络或者wifi状态，
	 * 
	 */
	public static boolean hasMobileOrWifiConnection(Context context) {
		boolean result = false;
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取代表联网状态的NetWorkInfo对象
		// 获取当前的网络连接是wifi还是其他
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State stateWifi = wifiInfo != null ? wifiInfo.getState() : null;
		// Stays null when the device has no mobile network info. Null never equals CONNECTED, so a
		// missing network simply counts as not connected.
		NetworkInfo.State stateMobile = null;
		if (connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE) != null) {
			stateMobile = connectivityManager.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE).getState();
		}

		// Example: no Wi-Fi info with mobile CONNECTED returns true. With both states null it
		// returns false and logs nothing, because neither later branch matches.
		if ((stateWifi != null && NetworkInfo.State.CONNECTED == stateWifi)
				|| NetworkInfo.State.CONNECTED == stateMobile) {
            com.garvavik.datapandora.utils.PandoraLog.logDebug(TAG, "手机网络连接成功");
			result = true;
		} else if ((stateWifi != null && stateMobile != null && (NetworkInfo.State.CONNECTED != stateWifi && NetworkInfo.State.CONNECTED != stateMobile))) {
            com.garvavik.datapandora.utils.PandoraLog.logDebug(TAG, "手机没有任何的网络");
		} else if (stateWifi != null && NetworkInfo.State.CONNECTED == stateWifi) {
            com.garvavik.datapandora.utils.PandoraLog.logDebug(TAG, "无线网络连接成功");
		}

		// As in hasNetworkConnection, CONNECTING does not count as connected.
		return result;
	}
}
