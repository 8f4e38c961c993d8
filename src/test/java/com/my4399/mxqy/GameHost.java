/*
 * Base for Robolectric tests: one UnionServer per test class, and before each test a fresh
 * launcher activity. launch points union.server at the class's server, resets the fields of the
 * NdCommplatform and Ssjjsy singletons, and clears the log before building the activity, so the
 * launch itself runs against defaults. The helpers read messages from ShadowLog by tag, and await
 * polls a condition while driving the main looper.
 */
package com.my4399.mxqy;

import android.os.Looper;

import com.nd.commplatform.NdCommplatform;
import com.ssjjsy.net.Ssjjsy;
import com.unity3d.player.UnityPlayer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unionserver.UnionServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the union server replacement on loopback, the launched activity with the stand-ins
 * back at their defaults, and what the game and the stand-ins were told.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
	protected static UnionServer server;
	protected GetAndroidInformationAcitity activity;
	/**
	 * Shared singletons whose fields tests change; launch sets them back before each test.
	 */
	protected NdCommplatform nd = NdCommplatform.getInstance();
	protected Ssjjsy ssjjsy = Ssjjsy.getInstance();

	@BeforeClass
	public static void startServer() throws Exception {
		server = UnionServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void launch() {
		// Reset here because some tests point the property at another server.
		System.setProperty("union.server", server.url());
		nd.initFlag = 0;
		nd.loginCode = 0;
		nd.payCode = -18003;
		nd.accountUin = "1001";
		nd.accountNickName = "Ann";
		nd.accountSessionId = "s1";
		// Logs out any account the previous test left signed in.
		nd.ndLogout(0, null);
		ssjjsy.account = null;
		ssjjsy.authorizeError = null;
		ssjjsy.authorizeException = null;
		ssjjsy.versionUpdateOutcome = Ssjjsy.VersionUpdateOutcome.NOT_NEW_VERSION;
		ssjjsy.cleanLocalData(null);
		// Cleared before the build, so received() holds only this test's messages, including those
		// logged during launch.
		ShadowLog.clear();
		activity = Robolectric.buildActivity(GetAndroidInformationAcitity.class).setup().get();
	}

	/** Every "object.method: message" the game received, in order. */
	protected static List<String> received() {
		return logs(UnityPlayer.TAG);
	}

	protected static String lastReceived() {
		List<String> all = received();
		// Gives null, not an exception, when nothing has been received.
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}

	protected static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	protected static void await(Callable<Boolean> condition) throws Exception {
		// The condition is checked first, so a condition that already holds returns at once
		// without idling; otherwise each round idles the looper and sleeps 20 ms.
		for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
			// Fails the test with "timed out" once the ten seconds have passed.
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
