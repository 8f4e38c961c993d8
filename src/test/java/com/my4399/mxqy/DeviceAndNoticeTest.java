/*
 * Robolectric tests on the GameHost activity covering launch, device facts, process memory, timed
 * notices and an exported callback activity. Device facts are set through Robolectric shadows,
 * requested through the activity's get methods, and checked as the lines the game receives, in
 * call order. The notice test saves two times with two texts, sends a boot broadcast, creates
 * TimeService, then sets the clock and sends TIME_TICK broadcasts, idling the main looper each
 * time so the receivers run. setNetwork installs a connected NetworkInfo of a given type and
 * subtype.
 */
package com.my4399.mxqy;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.my4399.mxqy.receiver.DataChangeReceiver;
import com.my4399.mxqy.service.TimeService;
import com.zaldanex.sy4399.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, device facts, memory, daily notices, the WeChat entry. */
public class DeviceAndNoticeTest extends GameHost {

	@Test
	public void launchStartsTimeServiceWhichListensForTimeTicks() {
		ShadowApplication app = shadowOf(activity.getApplication());
		// Launching the activity has already queued the TimeService start; the test only reads it.
		Intent started = app.getNextStartedService();
		assertEquals(TimeService.class.getName(), started.getComponent().getClassName());
		// The receiver checked below is only looked for after the service is created.
		Robolectric.buildService(TimeService.class, started).create();
		boolean ticks = false;
		for (ShadowApplication.Wrapper wrapper : app.getRegisteredReceivers()) {
			// Passes if any registered DataChangeReceiver listens for ACTION_TIME_TICK.
			ticks |= wrapper.broadcastReceiver instanceof DataChangeReceiver
					&& wrapper.intentFilter.hasAction(Intent.ACTION_TIME_TICK);
		}
		assertTrue(ticks);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-mdpi")
	public void deviceFactsAreReadFromTheDevice() {
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("860001");
		shadowOf(telephony).setSubscriberId("460001");
		shadowOf(telephony).setNetworkOperatorName("CMCC");
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress("aa:bb:cc:dd:ee:ff");
		shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
		// A Wi-Fi connection, so getNetWorkType reports WIFI and the subtype 0 is never read.
		setNetwork(ConnectivityManager.TYPE_WIFI, 0);
		ShadowBuild.setVersionRelease("15");
		ShadowBuild.setBrand("Zal");
		ShadowBuild.setModel("Z1");

		activity.getDeviceID();
		activity.getIMSI();
		activity.getOperator();
		activity.getNetWorkType();
		activity.getMacAddress();
		activity.getWeithAndHeight();
		activity.getOSVersion();
		activity.getPhoneBrand();
		activity.getPhoneType();
		activity.getOSName();
		// One line per call, in the order called, each prefixed with the receiving object and
		// method.
		assertEquals(Arrays.asList("driver.ReceiveDeviceID: 860001", "driver.ReceiveIMSI: 460001",
				"driver.ReceiveOperator: CMCC", "driver.ReceiveNetWorkType: WIFI",
				"driver.ReceiveMacAddress: aa:bb:cc:dd:ee:ff", "driver.ReceiveWeithAndHeight: 360,640",
				"driver.ReceiveOSVersion: 15", "driver.ReceivePhoneBrand: Zal", "driver.ReceivePhoneType: Z1",
				"driver.ReceiveOSName: Android"), received());
	}

	@Test
	public void networkTypeNamesTheMobileGeneration() {
		String[] expected = {"2G", "3G", "4G", "5G"};
		int[] subtypes = {TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_HSPA,
				TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_NR};
		for (int i = 0; i < subtypes.length; i++) {
			setNetwork(ConnectivityManager.TYPE_MOBILE, subtypes[i]);
			assertEquals(expected[i], PhoneTools.getNetWorkType(activity));
		}
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals("NONE", PhoneTools.getNetWorkType(activity));
	}

	@Test
	public void memoryIsTheFormattedPssOfTheGameProcessOrNotFind() {
		ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		// No process carries the game's name here, so the reported memory is "not find".
		shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo("other", 7, null)));
		activity.getMemory();
		assertEquals("driver.ReceiveMemory: not find", lastReceived());

		shadowOf(am).setProcesses(Collections.singletonList(new ActivityManager.RunningAppProcessInfo("com.my4399.mxqy", 8, null)));
		// pss is in kilobytes: 51200 KB times 1024 gives 52428800 bytes, formatted as Formatter
		// would.
		ProcessMemoryShadow.pss = 51200;
		activity.getMemory();
		assertEquals("driver.ReceiveMemory: " + Formatter.formatFileSize(activity, 51200L * 1024), lastReceived());
	}

	@Test
	public void afterBootANoticeIsPostedOnTheTickOfItsTimeOnly() {
		// Two times and two texts, each pair separated by two spaces; the first time goes with the
		// first text.
		activity.SaveNoticeCondition("7:0:0  21:0:0", "text a  text b");
		Application app = activity.getApplication();
		// Cleared so the next started service read below is the one the boot broadcast starts.
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling lets the boot receiver run before the started service is read.
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildService(TimeService.class, shadowOf(app).getNextStartedService()).create();
		ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

		// 12:59 UTC is 20:59 in GMT+8: no notice yet
		SystemClock.setCurrentTimeMillis((12 * 60 + 59) * 60000L);
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, notifications.size());

		// 13:00 UTC is 21:00 in GMT+8, the second saved time, so only the second notice appears.
		SystemClock.setCurrentTimeMillis(13 * 3600000L);
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, notifications.size());
		// Notice ids follow the saved order: 1 for the first time and 2 for the second.
		assertNull(notifications.getNotification(1));
		assertEquals("text b", shadowOf(notifications.getNotification(2)).getContentText().toString());

		// 23:00 UTC is 7:00 of the next day in GMT+8
		SystemClock.setCurrentTimeMillis(23 * 3600000L);
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		// At 7:00 local time the first text is posted under id 1.
		assertEquals("text a", shadowOf(notifications.getNotification(1)).getContentText().toString());
	}

	@Test
	public void weChatEntryIsExportedAndFinishesOnItsCallback() throws Exception {
		assertTrue(activity.getPackageManager().getActivityInfo(new ComponentName(activity, WXEntryActivity.class), 0).exported);
		// Built with an arbitrary action, the entry activity must already be finishing once
		// created.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, new Intent("wechat.callback")).create().get().isFinishing());
	}

	private void setNetwork(int type, int subtype) {
		// Connected and available, so getNetWorkType gets past its null and connected checks to
		// the type and subtype.
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED);
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}
}
