package com.my4399.mxqy;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.my4399.mxqy.service.TimeService;
import com.nd.commplatform.NdCommplatform;
import com.ssjjsy.net.Ssjjsy;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unionserver.UnionServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run (the README's start command): starts the union server replacement,
 * signs a demo account into both SDK stand-ins, launches the launcher activity in its process as Android would,
 * then makes the game's calls named in -Dcalls (a method, then its arguments, either separate or
 * joined with commas) and prints every message the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		UnionServer server = UnionServer.start();
		System.setProperty("union.server", server.url());
		Bundle account = new Bundle();
		for (String key : new String[] {"username", "timestamp", "signStr", "suid", "targetServerId", "verifyToken"}) {
			account.putString(key, key.equals("username") ? "ann" : key + "-1");
		}
		Ssjjsy.getInstance().account = account;
		NdCommplatform.getInstance().accountUin = "1001";
		NdCommplatform.getInstance().accountNickName = "Ann";
		NdCommplatform.getInstance().accountSessionId = "s1";

		GetAndroidInformationAcitity activity = Robolectric.buildActivity(GetAndroidInformationAcitity.class).setup().get();
		// Android names the process as the manifest says; its memory is this JVM's heap in use
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				activity.getApplicationInfo().processName, android.os.Process.myPid(), null);
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		ProcessMemoryShadow.pss = (int) ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024);
		Intent service = shadowOf(activity.getApplication()).getNextStartedService();
		Robolectric.buildService(TimeService.class, service).create().startCommand(0, 1);

		List<String> tokens = new ArrayList<String>();
		Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(System.getProperty("calls", ""));
		while (m.find()) {
			tokens.add(m.group(1) != null ? m.group(1) : m.group(2));
		}
		int shown = 0;
		for (int i = 0; i < tokens.size();) {
			String name = tokens.get(i++);
			List<String> args = new ArrayList<String>();
			while (i < tokens.size() && method(tokens.get(i), -1) == null) {
				args.add(tokens.get(i++));
			}
			Method method = method(name, args.size());
			if (method == null && args.size() == 1) {
				args = java.util.Arrays.asList(args.get(0).split(",", -1));
				method = method(name, args.size());
			}
			if (method == null) {
				throw new IllegalArgumentException("no call " + name + " with arguments " + args);
			}
			Object[] values = new Object[args.size()];
			for (int a = 0; a < values.length; a++) {
				values[a] = method.getParameterTypes()[a] == int.class ? Integer.valueOf(args.get(a)) : args.get(a);
			}
			System.out.println("> " + name + " " + args);
			method.invoke(activity, values);
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();
			List<ShadowLog.LogItem> received = ShadowLog.getLogsForTag(UnityPlayer.TAG);
			for (; shown < received.size(); shown++) {
				System.out.println(received.get(shown).msg);
			}
		}
		server.stop();
	}

	/** The activity's public method of that name, taking that many arguments (-1: any). */
	private static Method method(String name, int arity) {
		for (Method method : GetAndroidInformationAcitity.class.getDeclaredMethods()) {
			if (method.getName().equals(name) && (arity < 0 || method.getParameterTypes().length == arity)) {
				return method;
			}
		}
		return null;
	}
}
