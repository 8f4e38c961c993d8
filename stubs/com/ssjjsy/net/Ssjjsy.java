// Stand-in for the account and payment SDK: signs in the account set on it, pays nothing, and logs
// the calls it is given. Outcomes are the public fields, set by a test's own call or by the launcher.
package com.ssjjsy.net;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Ssjjsy {
	private static final String TAG = "Ssjjsy";
	private static final Ssjjsy instance = new Ssjjsy();

	/** The account that authorize signs in: username, timestamp, signStr, suid, targetServerId, verifyToken. */
	public Bundle account;
	/** When set, authorize reports this instead of signing in. */
	public DialogError authorizeError;
	/** When set, authorize reports this instead of signing in. */
	public SsjjsyException authorizeException;
	/** The update check's outcome, by default "no new version". */
	public VersionUpdateOutcome versionUpdateOutcome = VersionUpdateOutcome.NOT_NEW_VERSION;

	private boolean login;
	private String serverId;

	public enum VersionUpdateOutcome {
		NOT_NEW_VERSION, NOT_SD_CARD, CANCEL_FORCE_UPDATE, CANCEL_NORMAL_UPDATE, CHECK_VERSION_FAILURE,
		FORCE_UPDATE_LOADING, NORMAL_UPDATE_LOADING, NET_WORK_ERROR, EXCEPTION
	}

	public static void init(Activity activity, String clientId, String clientKey) {
		Log.i(TAG, "init " + clientId);
	}

	public static Ssjjsy getInstance() {
		return instance;
	}

	/** Signs in the account set above; without one the sign-in is cancelled. */
	public void authorize(Activity activity, SsjjsyDialogListener listener) {
		if (authorizeException != null) {
			listener.onSsjjsyException(authorizeException);
		} else if (authorizeError != null) {
			listener.onError(authorizeError);
		} else if (account == null) {
			listener.onCancel();
		} else {
			login = true;
			listener.onComplete(new Bundle(account));
		}
	}

	public boolean isLogin() {
		return login;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	/** Billing answers unpaid: the request is only logged. */
	public void excharge(Activity activity, int money, String callbackInfo) {
		Log.i(TAG, "excharge " + money + " on server " + serverId + ": " + callbackInfo + ", not paid");
	}

	/** Billing answers unpaid: the request is only logged. */
	public void pay(Activity activity, int money, String callbackInfo) {
		Log.i(TAG, "pay " + money + " on server " + serverId + ": " + callbackInfo + ", not paid");
	}

	public void versionUpdate(Activity activity, SsjjsyVersionUpdateListener listener) {
		switch (versionUpdateOutcome) {
		case NOT_SD_CARD: listener.onNotSDCard(); break;
		case CANCEL_FORCE_UPDATE: listener.onCancelForceUpdate(); break;
		case CANCEL_NORMAL_UPDATE: listener.onCancelNormalUpdate(); break;
		case CHECK_VERSION_FAILURE: listener.onCheckVersionFailure(); break;
		case FORCE_UPDATE_LOADING: listener.onForceUpdateLoading(); break;
		case NORMAL_UPDATE_LOADING: listener.onNormalUpdateLoading(); break;
		case NET_WORK_ERROR: listener.onNetWorkError(); break;
		case EXCEPTION: listener.onSsjjsyException(new SsjjsyException("update check failed")); break;
		default: listener.onNotNewVersion();
		}
	}

	public void cleanLocalData(Activity activity) {
		login = false;
		Log.i(TAG, "cleanLocalData");
	}

	public void loginServerLog(Activity activity) {
		Log.i(TAG, "loginServerLog " + serverId);
	}

	public void activityOpenLog(Activity activity) {
		Log.i(TAG, "activityOpenLog");
	}

	public void activityBeforeLoginLog(Activity activity) {
		Log.i(TAG, "activityBeforeLoginLog");
	}

	public void createRoleLog(Activity activity, String roleName) {
		Log.i(TAG, "createRoleLog " + roleName + " on server " + serverId);
	}

	public void roleLevelLog(Activity activity, String level) {
		Log.i(TAG, "roleLevelLog " + level + " on server " + serverId);
	}

	/** The plugin is ready at once. */
	public void setPluginListener(SsjjsyPluginListener listener) {
		listener.onSuccess();
	}

	public void exitApp(Activity activity) {
		Log.i(TAG, "exitApp");
	}
}
