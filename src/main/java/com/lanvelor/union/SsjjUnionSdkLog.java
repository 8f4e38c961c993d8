/*
 * Sends GET requests to the union server for two jobs: statistics events that are not waited for,
 * and an order-id request that blocks. Each event method passes a fixed event name and alternating
 * name/value pairs to sendEvent, which starts one new thread per event, while getOrderId queries
 * the server on the caller's thread. Both build their address through url, which puts game_id and
 * platform_id first and then the pairs. An instance holds only these two ids, so nothing is shared
 * between instances.
 */
package com.lanvelor.union;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Statistics events and order ids of the union server, whose address (Helper.unionServer) is read
 * at each request.
 */
public class SsjjUnionSdkLog {
	private static final String TAG = "SsjjUnionSdkLog";
	private final String gameId;
	private final String platformId;

	private SsjjUnionSdkLog(String gameId, String platformId) {
		this.gameId = gameId;
		this.platformId = platformId;
	}

	/**
	 * Builds a new object on every call and does not keep the Context, so two calls never share
	 * state.
	 */
	public static SsjjUnionSdkLog getInstance(Context context, String gameId, String platformId) {
		return new SsjjUnionSdkLog(gameId, platformId);
	}

	public void activityOpenLog() {
		sendEvent("open");
	}

	public void activityBeforeLoginLog() {
		sendEvent("before_login");
	}

	public void loginGameLog(String uid) {
		sendEvent("login_game", "uid", uid);
	}

	public void createRoleLog(String roleName, String uid, String serverId) {
		sendEvent("create_role", "role_name", roleName, "uid", uid, "server_id", serverId);
	}

	public void roleLevelLog(String roleLevel, String uid, String serverId) {
		sendEvent("role_level", "role_level", roleLevel, "uid", uid, "server_id", serverId);
	}

	public void loginServerLog(String roleLevel, String uid, String nickname, String serverId) {
		sendEvent("login_server", "role_level", roleLevel, "uid", uid, "nickname", nickname, "server_id", serverId);
	}

	/**
	 * Asks the union server for a new order id on the calling thread, and hands the listener a
	 * Bundle with "orderId" before it returns, or onSsjjsyException with the reason.
	 */
	public void getOrderId(String orderType, String payMode, String money, String productNum, String roleId,
			String roleLevel, String uid, String userName, String exchangeRate, String serverId,
			SsjjsyDialogListener listener) {
		String orderId;
		try {
			String url = url("/service/order/union", "order_type", orderType, "pay_mode", payMode, "money", money,
					"product_num", productNum, "role_id", roleId, "role_level", roleLevel, "uid", uid,
					"user_name", userName, "exchange_rate", exchangeRate, "server_id", serverId);
			// A bad encoding, a non-200 reply, a network error, a body that is not JSON or a
			// missing orderId key all land in the catch below and reach the listener as
			// e.toString().
			orderId = new JSONObject(Helper.getStringFromUrl(url)).getString("orderId");
		} catch (Exception e) {
			listener.onSsjjsyException(new SsjjsyException(e.toString()));
			return;
		}
		Bundle values = new Bundle();
		values.putString("orderId", orderId);
		listener.onComplete(values);
	}

	/**
	 * Sends one event off the caller's thread; a failure is only logged.
	 */
	private void sendEvent(final String event, final String... namesAndValues) {
		// Each event gets its own thread, so events may reach the server in any order.
		new Thread() {
			public void run() {
				try {
					// A failed or non-200 request throws here and is only logged below, so callers
					// never learn of it.
					Helper.getStringFromUrl(url("/service/log/union/" + event, namesAndValues));
				} catch (Exception e) {
					Log.w(TAG, "event " + event + " not sent: " + e);
				}
			}
		}.start();
	}

	private String url(String path, String... namesAndValues) throws UnsupportedEncodingException {
		StringBuilder url = new StringBuilder(Helper.unionServer())
				.append(path).append("?game_id=").append(URLEncoder.encode(gameId, "UTF-8"))
				.append("&platform_id=").append(URLEncoder.encode(platformId, "UTF-8"));
		// Pairs are read two at a time, so an array of odd length indexes past its end and throws;
		// names are appended as given, and only values are encoded, so ("uid", "u 1") becomes
		// &uid=u+1.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			// A null value is sent as an empty parameter (uid=) rather than as the text null.
			String value = namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1];
			url.append('&').append(namesAndValues[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		return url.toString();
	}
}
