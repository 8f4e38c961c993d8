/*
 * Exercises the 4399 SDK calls of activity, picking outcomes through ssjjsy's public fields and
 * checking game messages, toasts and the lines logged under "Ssjjsy". Sign-in is done by placing
 * an account bundle before Login, and paying or logging afterwards relies on that signed-in state.
 */
package com.my4399.mxqy;

import android.os.Bundle;

import com.ssjjsy.net.DialogError;
import com.ssjjsy.net.Ssjjsy;
import com.ssjjsy.net.SsjjsyException;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 4399 SDK's calls. */
public class SsjjsySdkTest extends GameHost {

	/**
	 * Each key is stored as its first two letters, e.g. "username" as "us", so the completion
	 * message "us,ti,si,su,ta,ve" shows the order in which the fields are forwarded.
	 */
	private void signIn() {
		Bundle account = new Bundle();
		for (String key : new String[] {"username", "timestamp", "signStr", "suid", "targetServerId", "verifyToken"}) {
			account.putString(key, key.substring(0, 2));
		}
		ssjjsy.account = account;
		activity.Login();
	}

	@Test
	public void loginSendsExactlyOneOutcome() {
		activity.Login();
		assertEquals("driver.LoginCancel: ", lastReceived());
		ssjjsy.authorizeError = new DialogError("dialog closed");
		activity.Login();
		assertEquals("driver.LoginError: dialog closed", lastReceived());
		// The dialog error is still set here, so this passes only if the exception outcome takes
		// precedence over the error.
		ssjjsy.authorizeException = new SsjjsyException("bad sign");
		activity.Login();
		assertEquals("driver.LoginException: bad sign", lastReceived());
		// Both are cleared before signing in; either one left set would still be reported instead.
		ssjjsy.authorizeError = null;
		ssjjsy.authorizeException = null;
		signIn();
		assertEquals("driver.LoginComplete: us,ti,si,su,ta,ve", lastReceived());
		// Four Login calls give exactly four messages, one outcome each.
		assertEquals(4, received().size());
	}

	@Test
	public void payBeforeSignInOnlyToastsAndAfterItPaysOnTheServer() {
		// Before sign-in both pay calls only toast, and nothing reaches the SDK log.
		activity.PayNew("3", 6, "cb");
		activity.PayOld("3", 6, "cb");
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		assertTrue(logs("Ssjjsy").isEmpty());

		signIn();
		activity.PayNew("3", 6, "cb");
		// PayNew ends in pay and PayOld in excharge, each logged with the server id given in that
		// call, 3 and then 4.
		activity.PayOld("4", 8, "cb2");
		assertEquals(Arrays.asList("pay 6 on server 3: cb, not paid", "excharge 8 on server 4: cb2, not paid"), logs("Ssjjsy"));
	}

	@Test
	public void everyUpdateOutcomeIsForwardedUnderItsOwnName() {
		activity.AutoUpdate();
		assertEquals("driver.NotNewVersion: ", lastReceived());
		// Names are indexed by the outcome's ordinal, so their order must follow the declared
		// order of VersionUpdateOutcome.
		String[] names = {"NotNewVersion", "NotSDCard", "CancelForceUpdate", "CancelNormalUpdate", "CheckVersionFailure",
				"ForceUpdateLoading", "NormalUpdateLoading", "NetWorkError", "UpdateException"};
		for (Ssjjsy.VersionUpdateOutcome outcome : Ssjjsy.VersionUpdateOutcome.values()) {
			ssjjsy.versionUpdateOutcome = outcome;
			activity.AutoUpdate();
			assertTrue(lastReceived().startsWith("driver." + names[outcome.ordinal()] + ": "));
		}
		assertEquals("driver.UpdateException: update check failed", lastReceived());
	}

	@Test
	public void logCallsReachTheSdkWithTheirServerAndCleanSignsOut() {
		signIn();
		activity.InitSDK();
		activity.LoginServerLog("3");
		activity.CreateRoleLog("Knight");
		activity.RoleLevelLog("10");
		activity.ActivityBeforeLoginLog();
		activity.ShowAssistant("5");
		activity.SDK4399BeforeQuitGame();
		activity.CleanLoginData();
		// LoginServerLog("3") sets the server that the later create-role and role-level entries
		// carry; InitSDK logs both the client id and the open log.
		assertEquals(Arrays.asList("init YOUR_CLIENT_ID", "activityOpenLog", "loginServerLog 3", "createRoleLog Knight on server 3",
				"roleLevelLog 10 on server 3", "activityBeforeLoginLog", "Plugin shown on " + activity, "exitApp",
				"cleanLocalData"), logs("Ssjjsy"));
		// CleanLoginData signed the account out, so paying again only toasts.
		activity.PayNew("5", 6, "cb");
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
	}
}
