/*
 * Robolectric tests of SsjjUnionSDK's version update and its other public calls, built on the
 * GameHost activity. Each update case starts its own UnionServer holding one release, points
 * union.server at it, initialises through Init91SDK and calls checkAndUpdateVersion with a
 * recording proxy listener. check waits until a callback is recorded or a new alert dialog
 * appears, and returns the outcome as text, so tests compare outcomes as plain strings. download
 * seeds a partial temp file, clicks the dialog's positive button and reads back the file named in
 * the install intent. The release server is stopped after every test.
 */
package com.lanvelor.union;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;

import com.lanvelor.union.config.SsjjUnionNDConfig;
import com.lanvelor.union.entry.SsjjCardInfo;
import com.lanvelor.union.entry.SsjjUnionNDUser;
import com.lanvelor.union.entry.SsjjUser;
import com.lanvelor.union.listener.SsjjUnionLoginListener;
import com.lanvelor.union.listener.SsjjUnionPayListener;
import com.lanvelor.union.listener.SsjjUpdateListener;
import com.my4399.mxqy.GameHost;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unionserver.UnionServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The union layer's version update and its other public calls. */
public class UnionLayerTest extends GameHost {
	/**
	 * Filled by the recorder proxies: each entry is a method name followed by Arrays.toString of
	 * its arguments, while a call with no arguments is just its name, such as onCancel.
	 */
	private final List<String> calls = new ArrayList<String>();
	private UnionServer releases;

	/** A listener that records each call as its method name and arguments. */
	@SuppressWarnings("unchecked")
	private <T> T recorder(Class<T> type) {
		// The handler returns null for every method, which suits these listeners because all of
		// their methods return void.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
			return null;
		});
	}

	/** Checks for an update against a server with one release: the first callback, or the dialog's title. */
	private String check(String versionName, String forceUpdate, byte[] file) throws Exception {
		// Stops a server left by an earlier check in the same test, so each call serves exactly
		// the one release given.
		stopReleases();
		releases = UnionServer.start(new UnionServer.Release(SsjjUnionNDConfig.UNION_GAME_ID, "91", versionName,
				forceUpdate, "new things", file));
		// Helper.unionServer reads this property on each request, so the new address takes effect
		// at once.
		System.setProperty("union.server", releases.url());
		activity.Init91SDK();
		// Kept so that a dialog from an earlier check is not mistaken for the one this check
		// shows.
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		SsjjUnionSDK.getInstance(activity).checkAndUpdateVersion(recorder(SsjjUpdateListener.class));
		await(() -> !calls.isEmpty() || ShadowAlertDialog.getLatestAlertDialog() != before);
		// A recorded callback takes precedence over a dialog; removing it leaves calls holding
		// only what happens afterwards.
		return calls.isEmpty() ? "dialog " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle() : calls.remove(0);
	}

	@After
	public void stopReleases() {
		// Guarded against null because both check and the @After hook call it.
		if (releases != null) {
			releases.stop();
			releases = null;
		}
	}

	/** Leaves the first `done` bytes in the offered release's temp file, downloads it and returns what is installed. */
	private byte[] download(int done, byte[] apk) throws Exception {
		// The temp file is seeded under the md5 of game id, underscore and this download URL, plus
		// .apk.temp, in external storage.
		String url = releases.url() + "/download/" + SsjjUnionNDConfig.UNION_GAME_ID + "/91";
		RandomAccessFile temp = new RandomAccessFile(new File(Environment.getExternalStorageDirectory(),
				Helper.md5(SsjjUnionNDConfig.UNION_GAME_ID + "_" + url) + ".apk.temp"), "rw");
		// Writes only the first done bytes; with done 0 the file exists but is empty.
		temp.write(apk, 0, done);
		temp.close();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waits until the install activity is started, so the file it names is read only after
		// that.
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File file = new File(install.getData().getPath());
		assertEquals(Environment.getExternalStorageDirectory(), file.getParentFile());
		// The whole installed file is read, so callers can compare it byte for byte with the
		// release.
		byte[] saved = new byte[(int) file.length()];
		RandomAccessFile in = new RandomAccessFile(file, "r");
		in.readFully(saved);
		in.close();
		return saved;
	}

	@Test
	public void newerNormalVersionIsDownloadedToExternalStorageAndInstalled() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 50000 bytes of one value; the resume loop below seeds the first half, 25000 bytes, of
		// them.
		byte[] apk = new byte[50000];
		Arrays.fill(apk, (byte) 7);
		assertEquals("dialog 软件版本更新", check("1.0.1", "0", apk));
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("new things", shadowOf(notice).getMessage());
		assertEquals("以后再说", notice.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		assertArrayEquals(apk, download(0, apk));
		// Exactly one callback is recorded for a successful normal download: the loading notice.
		assertEquals(Collections.singletonList("onNormalUpdateLoading"), calls);
		// A download left half done goes on, whether or not the server takes a Range.
		for (boolean ranges : new boolean[] {true, false}) {
			calls.clear();
			check("1.0.1", "0", apk);
			// Changed after check and before download, so the download request is the one that
			// sees this setting.
			releases.ranges = ranges;
			// Whether or not the server honours Range, the installed file must equal the whole
			// apk.
			assertArrayEquals("ranges " + ranges, apk, download(25000, apk));
		}
	}

	@Test
	public void downloadThatKeepsFailingReportsANetworkError() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		check("1.0.1", "0", new byte[1]);
		// Stopping the server after the dialog appears makes the download that follows fail.
		stopReleases();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Two callbacks are expected: loading first, then the network error.
		await(() -> calls.size() == 2);
		assertEquals(Arrays.asList("onNormalUpdateLoading", "onNetWorkError"), calls);
		assertEquals("网络中断，请检查网络！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void forceUpdateOffersDownloadOrQuit() throws Exception {
		// A forceUpdate of "1" shows the same dialog title as a normal update; only the buttons
		// differ.
		assertEquals("dialog 软件版本更新", check("1.0.1", "1", new byte[1]));
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下载", notice.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// Declining a forced update must report onCancelForceUpdate.
		notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		await(() -> !calls.isEmpty());
		assertEquals(Arrays.asList("onCancelForceUpdate"), calls);
		calls.clear();
		// With the installed version at 1.10, the release 1.9 must not be offered: 10 is greater
		// than 9 as a number, although "1.9" sorts after "1.10" as text.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.10";
		assertEquals("onNotNewVersion", check("1.9", "1", new byte[1]));
	}

	@Test
	public void versionsAreComparedPartByPartAndBadReleasesFail() throws Exception {
		String[][] cases = {{"1.0.0", "onNotNewVersion"}, {"0.9.9", "onNotNewVersion"}, {"1.0.0.1", "dialog 软件版本更新"},
				{"1.0", "onNotNewVersion"}, {"1.1", "dialog 软件版本更新"}, {"1.0.1-beta", "dialog 软件版本更新"}, {"0.0.0.0", "onCheckVersionFailure"}};
		for (String[] c : cases) {
			// The version is the assertion message, so a failure names the case that broke.
			assertEquals(c[0], c[1], check(c[0], "0", new byte[1]));
		}
		// A release with no file also makes the check fail.
		assertEquals("onCheckVersionFailure", check("2.0.0", "0", null));
		// With no active network, the same release gives onNetWorkError instead.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("onNetWorkError", check("2.0.0", "0", new byte[1]));
	}

	@Test
	public void updateCheckRunsWithoutMetaData() throws Exception {
		activity.Init91SDK();
		// metaData is cleared after Init91SDK; the check must still report through the listener,
		// since a thrown exception would fail the test.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = null;
		SsjjUnionSDK.getInstance(activity).checkAndUpdateVersion(recorder(SsjjUpdateListener.class));
		await(() -> !calls.isEmpty());
		assertEquals(Arrays.asList("onCheckVersionFailure"), calls);
	}

	@Test
	public void otherUnionCallsReachTheChannel() throws Exception {
		activity.Init91SDK();
		activity.SDK91Login();
		SsjjUnionSDK union = SsjjUnionSDK.getInstance(activity);
		// 1 after SDK91Login; logoutSDK below brings it back to 0.
		assertEquals(1, union.getLoginStatus());
		final SsjjUser[] got = new SsjjUser[1];
		union.getLoginUser(user -> got[0] = user);
		assertEquals("1001", ((SsjjUnionNDUser) got[0]).uin);

		SsjjCardInfo card = new SsjjCardInfo();
		card.money = "30";
		card.serverId = "3";
		card.orderCallbackMessage = "c1";
		// A null listener is accepted; the order this charge created is the last one the server
		// recorded.
		union.cardCharge(card, null);
		String orderId = server.orders.get(server.orders.size() - 1);
		// With the server address pointing at /offline, the next charge must report payFailed to
		// the listener.
		System.setProperty("union.server", server.url() + "/offline");
		union.cardCharge(card, recorder(SsjjUnionPayListener.class));
		assertEquals(Arrays.asList("payFailed[购买失败]"), calls);
		calls.clear();
		union.share("hi", null);
		union.getZoneFriendList(null);
		union.pause();
		union.resume();
		union.exitSDK();
		List<String> nd = logs("NdCommplatform");
		// The serial passed to the charge is the order id up to its first underscore, followed by
		// money 30 and then serverId 3, SSJJ and c1 joined.
		assertEquals(Arrays.asList("ndUniPayForCoin serial " + orderId.split("_")[0] + ", 30: 3SSJJc1, not paid",
				"ndShareToThirdPlatform hi", "ndEnterFriendCenter 0"), nd.subList(nd.size() - 3, nd.size()));

		union.setLoginNotifyListener(recorder(SsjjUnionLoginListener.class));
		// A login code of -12 makes logoutSDK report onCancel to the notify listener.
		this.nd.loginCode = -12;
		union.logoutSDK();
		assertEquals(0, union.getLoginStatus());
		assertEquals(Arrays.asList("onCancel"), calls);
	}

	@Test
	public void missingOrEmptyExtendSdkNameIsRejected() {
		Bundle meta = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
		// Both an empty string and null must be refused with IllegalArgumentException.
		for (String name : new String[] {"", null}) {
			meta.putString("extend_sdk_name", name);
			try {
				SsjjUnionSDK.initSDK(activity, null);
				fail("extend_sdk_name " + name);
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
