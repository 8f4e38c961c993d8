/*
 * Routes the game's SDK calls to one adapter that is chosen at runtime. initSDK reads
 * extend_sdk_name from the manifest meta-data, builds the adapter class name from it, and loads
 * that class by reflection into the static sdkAdapter. It also creates the singleton that
 * getInstance returns. Every instance method except logStep forwards to sdkAdapter, so initSDK
 * must succeed before any other call, or the call throws NullPointerException. getInstance also
 * stores the caller's Activity in the adapter's static field.
 */
package com.lanvelor.union;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.lanvelor.union.entry.SsjjCardInfo;
import com.lanvelor.union.entry.SsjjDataInfo;
import com.lanvelor.union.entry.SsjjTradeInfo;
import com.lanvelor.union.listener.SsjjUnionEnterVipUIListener;
import com.lanvelor.union.listener.SsjjUnionExitListener;
import com.lanvelor.union.listener.SsjjUnionGetFriendListListener;
import com.lanvelor.union.listener.SsjjUnionGetVipInfoListener;
import com.lanvelor.union.listener.SsjjUnionGuestRegistListener;
import com.lanvelor.union.listener.SsjjUnionInitListener;
import com.lanvelor.union.listener.SsjjUnionLoginGuestListener;
import com.lanvelor.union.listener.SsjjUnionLoginListener;
import com.lanvelor.union.listener.SsjjUnionLogoutListener;
import com.lanvelor.union.listener.SsjjUnionPayListener;
import com.lanvelor.union.listener.SsjjUnionUserInfoListener;
import com.lanvelor.union.listener.SsjjUnionVipListener;
import com.lanvelor.union.listener.SsjjUpdateListener;

import java.lang.reflect.Constructor;

public class SsjjUnionSDK {

	/**
	 * Assigned in initSDK before the adapter is loaded, so it is non-null even when adapter
	 * loading fails.
	 */
	private static SsjjUnionSDK mUnionSdk;
	/**
	 * Static and shared by every caller; it stays null until an adapter loads successfully, and a
	 * failed later load leaves the old adapter in place.
	 */
	private static SsjjUnionSDKAdapter sdkAdapter;

	/**
	 * 获取用户中心对象。 注意：在包含 管理多个子SDK时，需要传递当前登录的Activity，用户中心依附于当前Activity。
	 */
	public static SsjjUnionSDK getInstance(Activity context) {
		// Sets the adapter's static activity that resume reads later; throws NullPointerException
		// if no adapter has loaded yet.
		sdkAdapter.setActivity(context);
		return mUnionSdk;
	}

	/**
	 * 初始化SDK
	 * 根据manifest中meta-data的extend_sdk_name反射加载对应的子SDK适配器。
	 * 
	 * @param context
	 */
	public static void initSDK(Activity context, SsjjUnionInitListener listener) {
		// 反射子SDK适配器
		ApplicationInfo appInfo = null;
		try {
			// 读取manifest.xml中的meta-data数据
			appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			System.out.println("获取meta_data异常：" + e.getMessage());
			// The process ends here, so the metaData read below never runs with a null appInfo.
			System.exit(1);
		}
		// A missing meta-data bundle and a missing key both give null here.
		String sdkName = appInfo.metaData == null ? null : appInfo.metaData.getString("extend_sdk_name");
		// Both null and empty names stop initialisation before any reflection happens.
		if ("".equals(sdkName) || sdkName == null) {
			throw new IllegalArgumentException(
					"必须制定接入的SDK的名称 ,需要在manifest。xml中添加  <meta-data android:name=extend_sdk_name android:value='' />");
		}

		// 初始化名+Adapter, 如SsjjUnionmxqyAdapter
		String sdkAdapterName = new StringBuffer("com.lanvelor.union.adapter.SsjjUnion").append(sdkName).append("Adapter")
				.toString();
		// Replaces any earlier singleton, so a repeated initSDK gives getInstance a fresh object.
		mUnionSdk = new SsjjUnionSDK();
		mUnionSdk.initWith(context, sdkAdapterName, listener);
	}

	/**
	 * 初始化
	 * 
	 * @param activity
	 * @param className
	 */
	private void initWith(Activity activity, String className, SsjjUnionInitListener listener) {
		// Any failure here, including a missing class, a class that is not an adapter, or an
		// exception thrown in the adapter's initSDK, is printed and reported to the listener as a
		// failed init. sdkAdapter keeps its previous value.
		try {
			Class<?> instanceClass = Class.forName(className);
			Constructor<?> ctor = instanceClass.getConstructor();
			sdkAdapter = (SsjjUnionSDKAdapter) ctor.newInstance();
			// The activity is set before the adapter's initSDK, so the adapter can use getActivity
			// during its own initialisation.
			sdkAdapter.setActivity(activity);
			sdkAdapter.initSDK(activity, listener);
		} catch (Exception e) {
			e.printStackTrace();
			listener.onInitFailed("初始化失败");
		}
	}

	/**
	 * 弹出退出框
	 */
	public void exitSDK() {
		// Passes a null listener, so the adapter's exit flow must accept null.
		this.exitSDK(null);
	}

	/**
	 * 弹出退出框，带退出监听器 注意：板块平台的“退出之前”，“退出之后”，是在子SDK中会发生的，所以这些回调由适配器回调给主SDK，再同步给主游戏。
	 */
	public void exitSDK(final SsjjUnionExitListener exitListener) {
		sdkAdapter.exitSDK(exitListener);
	}

	// =====用户登录登出===============================
	/**
	 * 用户通过子SDK登录
	 */
	public void loginSDK(SsjjUnionLoginListener loginLlistener) {
		sdkAdapter.loginSDK(loginLlistener);
	}

	/**
	 * 游客登录
	 * 
	 * @param loginLlistener
	 */
	public void loginGuest(final SsjjUnionLoginGuestListener loginLlistener) {
		sdkAdapter.loginGuest(loginLlistener);
	}

	/**
	 * 用户主动登出登录 注意:登出不需要回调。
	 */
	public void logoutSDK() {

		sdkAdapter.logoutSDK();
	}

	/**
	 * 充值
	 */
	public void massCharge(SsjjTradeInfo extra, SsjjUnionPayListener payListener) {
		sdkAdapter.massCharge(extra, payListener);
	}

	/**
	 * 卡充值
	 * 
	 * @param cardInfo
	 * @param payListener
	 */
	public void cardCharge(SsjjCardInfo cardInfo, final SsjjUnionPayListener payListener) {
		sdkAdapter.cardCharge(cardInfo, payListener);

	}

	/**
	 * 打开平台中心
	 */
	public void openGameCenter() {
		sdkAdapter.openGameCenter();
	}

	public int getUserBalance(int type) {
		// Returns the adapter's value unchanged; the meaning of type is defined by the adapter.
		return sdkAdapter.getUserBalance(type);

	}

	public void openUserCenter() {
		sdkAdapter.openUserCenter();
	}

	public void isVip(SsjjUnionVipListener listener) {
		sdkAdapter.isVip(listener);
	}

	public void getVipInfo(SsjjUnionGetVipInfoListener listener) {
		sdkAdapter.getVipInfo(listener);
	}

	/**
	 * 进入vip界面
	 * 
	 * @param listener
	 */
	public void enterVipUI(SsjjUnionEnterVipUIListener listener) {
		sdkAdapter.enterVipUI(listener);
	}

	public void getZoneFriendList(final SsjjUnionGetFriendListListener friendListListener) {
		sdkAdapter.getZoneFriendList(friendListListener);

	}

	public void notifyZone(String userId, String zoneId, String gameId) {
		sdkAdapter.notifyZone(userId, zoneId, gameId);
	}

	/**
	 * 上报扩展数据，不一定有返回接口
	 * 
	 * @param dataInfo
	 */
	public void submitExtendData(SsjjDataInfo dataInfo) {
		sdkAdapter.submitExtendData(dataInfo);
	}

	/**
	 * 日志打印，当前未实现
	 */
	public void logStep(String stepId) {

	}

	public void checkAndUpdateVersion(final SsjjUpdateListener mSsjjUpdateListener) {
		// Forwards to the adapter's platformUpdateVersion, which has a different name from this
		// method.
		sdkAdapter.platformUpdateVersion(mSsjjUpdateListener);
	}

	/**
	 * 进入论坛
	 */
	public void loginForum() {
		
		sdkAdapter.loginForum();
	}

	/**
	 * 进入游戏
	 */
	public void enterGameLog(String roleName) {
		sdkAdapter.enterGameLog(roleName);
	}

	/**
	 * 创建角色
	 */
	public void createRoleLog(String roleName, String zoneId) {
		
		sdkAdapter.createRoleLog(roleName, zoneId);
	}

	public void roleLevelLog(String roleName, String zoneId) {
		
		sdkAdapter.roleLevelLog(roleName, zoneId);
	}

	public void loginServerLog(String roleName) {
		
		// Passes "0" for both the user id and the role id, and roleName fills the adapter's
		// serverId parameter.
		sdkAdapter.loginServerLog("0", "0", roleName);
	}

	public void getLoginUser(SsjjUnionUserInfoListener mSsjjUserInfoListener) {
		sdkAdapter.getLoginUser(mSsjjUserInfoListener);
	}

	/**
	 * 游戏登陆统计 在登陆成功回调后调用
	 */
	public void loginGameLog(String userName) {
		sdkAdapter.loginGameLog(userName);
	}

	/**
	 * 创建自定义的悬浮窗
	 */
	public void createFloatButton(){
		sdkAdapter.createFloatButton();
	}
	
	/**显示悬浮窗**/
	public void showFloatButton(){
		sdkAdapter.showFloatButton();
	}
	
	/**销毁悬浮窗**/
	public void destoryFloatButton(){
		sdkAdapter.destoryFloatButton();
	}

	public void dismissFloatButton() {
		sdkAdapter.dismissFloatButton();
	}
	
	/**
	 * 分享
	 * @param content
	 * @param screenshot
	 */
	public void share(final String content, Bitmap screenshot){
		sdkAdapter.share(content, screenshot);
	}
	
	/**
	 * 设置登出监听
	 */
	public void setLogoutNotifyListener(final SsjjUnionLogoutListener listener){
		sdkAdapter.setLogoutNotifyListener(listener);
	}
	
	public void setLoginNotifyListener(final SsjjUnionLoginListener listener){
		sdkAdapter.setLoginNotifyListener(listener);
	}
	
	public void pause(){
		sdkAdapter.pause();
	}
	
	/**
	 * 判断是否登陆
	 */
	public int getLoginStatus(){
		return sdkAdapter.getLoginStatus();
	}
	public void resume(){
		// Resumes with the static activity last set by getInstance or initWith, not with a newly
		// supplied one.
		sdkAdapter.resume(SsjjUnionSDKAdapter.getActivity());
	}

	public void guestRegist(String guestName,SsjjUnionGuestRegistListener listener ){
		// Forwards to ndGuestRegist, where guestName fills the parameter named tips.
		sdkAdapter.ndGuestRegist(guestName, listener);
	}

}
