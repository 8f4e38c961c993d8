/*
 * Static readers of device facts that each return a String. They look up a system service from the
 * given Context on every call: telephony facts share one lookup helper, network type uses
 * ConnectivityManager, and screen size uses WindowManager. The Build fields need no Context.
 * Nothing is cached, so each answer reflects the device at the moment of the call.
 */
package com.my4399.mxqy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 获取设备信息
 */
public class PhoneTools {

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getDeviceID(Context context) {
		// Results pass through unchanged, so a null from TelephonyManager reaches the caller as
		// null.
		return telephony(context).getDeviceId();
	}

	public static String getIMSI(Context context) {
		return telephony(context).getSubscriberId();
	}

	public static String getOperator(Context context) {
		return telephony(context).getNetworkOperatorName();
	}

	/**
	 * "WIFI", the mobile generation ("2G", "3G", "4G", "5G", else the subtype's name), or "NONE"
	 * when no network is connected.
	 */
	public static String getNetWorkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// A null info means there is no active network; an active network that is not connected
		// also counts as NONE.
		if (info == null || !info.isConnected()) {
			return "NONE";
		}
		// Wi-Fi is decided by the connection type before the subtype is read, because only mobile
		// subtypes map to generations.
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		}
		// Example: NETWORK_TYPE_EDGE gives 2G, HSPA gives 3G and LTE gives 4G; any unlisted
		// subtype returns the platform's subtype name instead.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
			return "3G";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4G";
		case TelephonyManager.NETWORK_TYPE_NR:
			return "5G";
		default:
			return info.getSubtypeName();
		}
	}

	public static String getMacAddress(Context context) {
		// The WifiManager comes from the application context rather than the given one, so the
		// service is not tied to an activity.
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	/**
	 * The display's width and height in pixels, joined with a comma.
	 */
	public static String getWeithAndHeight(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		// Example: a 360dp by 640dp screen at mdpi gives "360,640", since one dp is one pixel
		// there.
		return dm.widthPixels + "," + dm.heightPixels;
	}

	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getPhoneBrand() {
		return Build.BRAND;
	}

	public static String getPhoneType() {
		return Build.MODEL;
	}

	public static String getOSName() {
		return "Android";
	}
}
