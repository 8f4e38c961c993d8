// Stand-in for the channel SDK's platform: signs in the account set on it, answers pay requests
// unpaid, and logs the pages it is asked to open. Outcomes are the public fields, set by a test's
// own call or by the launcher.
package com.nd.commplatform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdLoginStatus;

public class NdCommplatform {
	private static final String TAG = "NdCommplatform";
	private static final NdCommplatform instance = new NdCommplatform();

	/** The flag ndInit completes with. */
	public int initFlag = 0;
	/** The code ndLogin, ndLoginEx, ndSwitchAccount and ndGuestRegist complete with. */
	public int loginCode = 0;
	/** The code a pay completes with: not paid unless a test's own call sets another. */
	public int payCode = -18003;
	/** The account that signs in on success. */
	public String accountUin = "";
	public String accountNickName = "";
	public String accountSessionId = "";

	private NdLoginStatus status = NdLoginStatus.NotLogin;
	private String uin;
	private String nickName;
	private String sessionId;
	private NdMiscCallbackListener.OnSwitchAccountListener switchAccountListener;

	public static NdCommplatform getInstance() {
		return instance;
	}

	public void ndInit(Activity activity, NdAppInfo appInfo, OnInitCompleteListener listener) {
		listener.onComplete(initFlag);
	}

	public void ndSetDebugMode(int mode) {
		Log.i(TAG, "ndSetDebugMode " + mode);
	}

	public void ndSetScreenOrientation(int orientation) {
		Log.i(TAG, "ndSetScreenOrientation " + orientation);
	}

	public void ndLogin(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
		finishLogin(NdLoginStatus.AccountLogin, listener);
	}

	public void ndLoginEx(Context context, NdMiscCallbackListener.OnLoginProcessListener listener) {
		finishLogin(NdLoginStatus.GuestLogin, listener);
	}

	public void ndSwitchAccount(Activity activity, NdMiscCallbackListener.OnLoginProcessListener listener) {
		finishLogin(NdLoginStatus.AccountLogin, listener);
	}

	public void ndGuestRegist(Activity activity, String tips, NdMiscCallbackListener.OnLoginProcessListener listener) {
		finishLogin(NdLoginStatus.AccountLogin, listener);
	}

	private void finishLogin(NdLoginStatus signedIn, NdMiscCallbackListener.OnLoginProcessListener listener) {
		if (loginCode == 0) {
			signIn(signedIn);
		}
		listener.finishLoginProcess(loginCode);
	}

	private void signIn(NdLoginStatus signedIn) {
		status = signedIn;
		uin = accountUin;
		nickName = accountNickName;
		sessionId = accountSessionId;
	}

	public void ndLogout(int resetAutoLogin, Context context) {
		status = NdLoginStatus.NotLogin;
		uin = null;
		nickName = null;
		sessionId = null;
	}

	public String getLoginUin() {
		return uin;
	}

	public String getLoginNickName() {
		return nickName;
	}

	public String getSessionId() {
		return sessionId;
	}

	public NdLoginStatus ndGetLoginStatus() {
		return status;
	}

	/** Returns 0 and completes with payCode. */
	public int ndUniPayAsyn(NdBuyInfo buyInfo, Activity activity, NdMiscCallbackListener.OnPayProcessListener listener) {
		Log.i(TAG, "ndUniPayAsyn serial " + buyInfo.getSerial() + ", " + buyInfo.getProductName() + " x"
				+ buyInfo.getCount() + " at " + buyInfo.getProductPrice() + " (was " + buyInfo.getProductOrginalPrice() + "): "
				+ buyInfo.getPayDescription());
		listener.finishPayProcess(payCode);
		return 0;
	}

	/** Billing answers unpaid: the request is only logged. */
	public void ndUniPayForCoin(String serial, int money, String description, Activity activity) {
		Log.i(TAG, "ndUniPayForCoin serial " + serial + ", " + money + ": " + description + ", not paid");
	}

	public void ndExit(NdPageCallbackListener.OnExitCompleteListener listener) {
		listener.onComplete();
	}

	public void ndPause(NdPageCallbackListener.OnPauseCompleteListener listener) {
		listener.onComplete();
	}

	public void setRestartWhenSwitchAccount(boolean restart) {
		Log.i(TAG, "setRestartWhenSwitchAccount " + restart);
	}

	public void setOnSwitchAccountListener(NdMiscCallbackListener.OnSwitchAccountListener listener) {
		switchAccountListener = listener;
	}

	/** A switch made on the platform's pages: on 0 the account above signs in, then the listener hears the code. */
	public void switchAccount(int code) {
		if (code == 0) {
			signIn(NdLoginStatus.AccountLogin);
		}
		switchAccountListener.onSwitchAccount(code);
	}

	public void ndEnterPlatform(int flag, Context context) {
		Log.i(TAG, "ndEnterPlatform " + flag);
	}

	public void ndEnterAppBBS(Context context, int flag) {
		Log.i(TAG, "ndEnterAppBBS " + flag);
	}

	public void ndEnterFriendCenter(int flag, Context context) {
		Log.i(TAG, "ndEnterFriendCenter " + flag);
	}

	public void ndShareToThirdPlatform(Activity activity, String content, Bitmap image) {
		Log.i(TAG, "ndShareToThirdPlatform " + content);
	}
}
