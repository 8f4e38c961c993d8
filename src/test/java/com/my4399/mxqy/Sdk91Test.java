/*
 * Drives the channel SDK calls of activity one after another and checks three outputs: the
 * messages the game receives, in the "object.method: message" form, the events and order ids the
 * union server records, and the lines logged under a tag. Outcomes are chosen by setting nd's
 * public fields between calls. Steps within a test depend on state left by earlier ones, such as a
 * login before a recharge or a role log.
 */
package com.my4399.mxqy;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The channel SDK through the union layer. */
public class Sdk91Test extends GameHost {

	/**
	 * Every test calls this first; the init test also calls it again after changing the init flag.
	 */
	private void init() {
		activity.Init91SDK();
	}

	/**
	 * Events come in on the server's own threads, so this waits instead of checking once. Matching
	 * is by prefix, so query parameters after those written need not be listed.
	 */
	private void awaitEvent(final String prefix) throws Exception {
		await(() -> server.events.stream().anyMatch(e -> e.startsWith(prefix)));
	}

	@Test
	public void initMapsItsFlagAndSendsTheOpenLog() throws Exception {
		init();
		assertEquals("driver.SDK91InitSucceed: normal", lastReceived());
		// The open event carries the game and platform ids, here game_id=YOUR_UNION_GAME_ID and
		// platform_id=7.
		awaitEvent("open game_id=YOUR_UNION_GAME_ID&platform_id=7");
		// Re-initialising with each flag shows the mapping: 0 gives normal, 1 gives force_close, 2
		// gives a failure with its message.
		nd.initFlag = 1;
		init();
		assertEquals("driver.SDK91InitSucceed: force_close", lastReceived());
		nd.initFlag = 2;
		init();
		assertEquals("driver.SDK91InitFailed: 初始化失败", lastReceived());
	}

	@Test
	public void loginSendsTheAccountAndLogsItOrTheCode() throws Exception {
		init();
		activity.SDK91Login();
		// A successful login sends uin, session and nickname in that order: 1001, s1, Ann.
		assertEquals("driver.Login91Success: 1001,s1,Ann", lastReceived());
		// The dialog shown for login is closed once the login ends, both here on success and at
		// the failure checked below.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		awaitEvent("login_game game_id=YOUR_UNION_GAME_ID&platform_id=7&uid=1001");
		// Code -12 reads as a cancel with an empty message; other codes fail with the code
		// appended, so -5 gives "登录失败-5".
		nd.loginCode = -12;
		activity.SDK91Login();
		assertEquals("driver.Login91Cancel: ", lastReceived());
		nd.loginCode = -5;
		activity.SDK91Login();
		assertEquals("driver.Login91Fail: 登录失败-5", lastReceived());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void guestLoginSendsUinAndSessionOrTheCode() {
		init();
		activity.SDK91GuestLogin();
		// The guest success message holds only uin and session, with no nickname.
		assertEquals("driver.Login91GuestSuccess: 1001,s1", lastReceived());
		nd.loginCode = -12;
		activity.SDK91GuestLogin();
		assertEquals("driver.Login91GuestCancel: ", lastReceived());
		nd.loginCode = -3;
		activity.SDK91GuestLogin();
		assertEquals("driver.Login91GuestFail: 游客登录失败-3", lastReceived());
	}

	@Test
	public void changeLoginUserReportsToTheLastLoginListener() {
		init();
		activity.SDK91Login();
		nd.accountUin = "2002";
		nd.accountNickName = "Bob";
		nd.accountSessionId = "s2";
		activity.ChangeLoginUser();
		assertEquals("driver.Login91Success: 2002,s2,Bob", lastReceived());
		nd.loginCode = -12;
		activity.ChangeLoginUser();
		assertEquals("driver.Login91Cancel: ", lastReceived());
		// Unlike SDK91Login, a failed ChangeLoginUser sends the message without its code.
		nd.loginCode = -7;
		activity.ChangeLoginUser();
		assertEquals("driver.Login91Fail: 登录失败", lastReceived());
	}

	@Test
	public void loginStateAndChangeNormalUserFollowTheSignIn() {
		init();
		activity.Get91LoginState();
		activity.ChangeNormalUser();
		assertEquals("未登录", ShadowToast.getTextOfLatestToast());
		// After a guest login, the first ChangeNormalUser moves the state from guestLogin to
		// accountLogin, as the next query shows.
		activity.SDK91GuestLogin();
		activity.Get91LoginState();
		activity.ChangeNormalUser();
		activity.Get91LoginState();
		activity.ChangeNormalUser();
		assertEquals("已经是正式帐号", ShadowToast.getTextOfLatestToast());
		// The whole list is compared, so neither ChangeNormalUser call adds a message; only init,
		// the guest login and the three state queries do.
		assertEquals(Arrays.asList("driver.SDK91InitSucceed: normal", "driver.LoginStateCallback_91: notLogin",
				"driver.Login91GuestSuccess: 1001,s1", "driver.LoginStateCallback_91: guestLogin",
				"driver.LoginStateCallback_91: accountLogin"), received());
	}

	@Test
	public void rechargePaysWithTheServersSerialAndMapsThePayCode() {
		init();
		activity.SDK91Login();
		nd.payCode = 0;
		activity.SDK91Recharge("6", "8", "p1", "Gem", "2", "3", "x1");
		assertEquals("driver.Pay91Success: ", lastReceived());
		// The order id has the form "<serial>_<game id>_<platform id>"; the part before the first
		// '_' is the serial the pay request carries, with count 2, price 6, original price 8 and
		// description "3SSJJx1".
		String orderId = server.orders.get(server.orders.size() - 1);
		assertEquals("ndUniPayAsyn serial " + orderId.substring(0, orderId.indexOf('_')) + ", Gem x2 at 6 (was 8): 3SSJJx1",
				logs("NdCommplatform").get(logs("NdCommplatform").size() - 1));

		// Codes and expected messages are paired by index; null means the recharge sends the game
		// nothing, as for -6004 and -4004, while 99 stands for any other code and fails.
		int[] codes = {-18004, -18003, -6004, -4004, 99};
		String[] messages = {"driver.Pay91Cancel: ", "driver.Pay91Fail: 购买失败", null, null, "driver.Pay91Fail: 购买失败"};
		for (int i = 0; i < codes.length; i++) {
			int before = received().size();
			nd.payCode = codes[i];
			activity.SDK91Recharge("6", "8", "p1", "Gem", "1", "3", "x1");
			assertEquals(messages[i], received().size() == before ? null : lastReceived());
		}
		// Each recharge asks for its own order id: one before the loop plus five in it gives at
		// least six, and the last differs from the first.
		assertTrue(server.orders.size() >= 6 && !orderId.equals(server.orders.get(server.orders.size() - 1)));
		// No order id, no payment.
		nd.payCode = 0;
		// Counting pay log lines first lets the final check prove that no pay request was made.
		int payments = logs("NdCommplatform").size();
		// With the setting pointed at a path the server has no handler under, no order id comes
		// back, so the recharge fails to the game without paying.
		System.setProperty("union.server", server.url() + "/offline");
		activity.SDK91Recharge("6", "8", "p1", "Gem", "1", "3", "x1");
		assertEquals("driver.Pay91Fail: 购买失败", lastReceived());
		assertEquals(payments, logs("NdCommplatform").size());
	}

	@Test
	public void assistantIsCreatedShownHiddenAndDestroyed() {
		init();
		activity.Create91Assistant();
		activity.Show91Assistant();
		activity.Hide91Assistant();
		activity.Destroy91Assistant();
		activity.Show91Assistant();
		// Destroying recycles the bar, which first logs "shown false" and then "recycled"; the
		// Show after destroy logs nothing.
		assertEquals(Arrays.asList("created at 5", "shown true", "shown false", "shown false", "recycled"), logs("NdToolBar"));
	}

	@Test
	public void roleLogsReachTheUnionServerWithTheUin() throws Exception {
		init();
		activity.SDK91Login();
		activity.LoginServerLog_91("3");
		activity.CreateRoleLog_91("Knight", "3");
		activity.RoleLevelLog_91("10", "3");
		// The server stores an event as its name, a space and its decoded query, so these ids
		// follow the event name after one space.
		String ids = " game_id=YOUR_UNION_GAME_ID&platform_id=7&";
		// The login-server event carries 0 for role_level and nickname, and the uid 1001 from the
		// login above.
		awaitEvent("login_server" + ids + "role_level=0&uid=1001&nickname=0&server_id=3");
		awaitEvent("create_role" + ids + "role_name=Knight&uid=1001&server_id=3");
		awaitEvent("role_level" + ids + "role_level=10&uid=1001&server_id=3");
	}

	@Test
	public void pagesOpenAndReportBack() {
		init();
		activity.SDK91Login();
		activity.Open91UserCenter();
		// Only the uin changes, so the switch reports 2002 with the session s1 and nickname Ann
		// kept from the first login.
		nd.accountUin = "2002";
		nd.switchAccount(0);
		assertEquals("driver.Login91Success: 2002,s1,Ann", lastReceived());
		nd.switchAccount(-50);
		assertEquals("玩家将要注销帐号", ShadowToast.getTextOfLatestToast());
		activity.Enter91Bbs();
		activity.SDK91Pause();
		activity.SDKOpen91PauseTips();
		activity.SDK91BeforeQuitGame();
		// Only the last two messages are checked: closing the pause tips, then exit before
		// quitting.
		assertEquals(Arrays.asList("driver.Close91PauseTips: ", "driver.BeforeQuitGameCallBack: exit"),
				received().subList(received().size() - 2, received().size()));
		// The user center and the BBS are both opened with flag 0.
		assertTrue(logs("NdCommplatform").containsAll(Arrays.asList("ndEnterPlatform 0", "ndEnterAppBBS 0")));
	}
}
