package com.lanvelor.union;

import android.app.Activity;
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

/**
 * Base for sub-SDK adapters. SsjjUnionSDK.initSDK finds a subclass only if it is named
 * com.lanvelor.union.adapter.SsjjUnion plus the manifest name plus Adapter, and has a public
 * no-argument constructor.
 */
public abstract class SsjjUnionSDKAdapter {

	public static final String TAG = "SSJJUNION";

	/**
	 * Static, so all adapter instances share it and the last setActivity call wins. The reference
	 * is held until it is replaced.
	 */
	public static Activity mActivity;

	/**
	 * Returns null until setActivity has been called on some adapter.
	 */
	public static Activity getActivity() {
		return mActivity;
	}

	/**
	 * An instance method, but it writes the static field shared by every adapter.
	 */
	public void setActivity(Activity context) {
		mActivity = context;
	}
	//======= 登录登出===========
	/**
	 * 初始化
	 */
	public abstract void initSDK(Activity context, SsjjUnionInitListener initListener);

	/**
	 * 启动游戏统计
	 */
	public abstract void startGameLog();

	/**
	 * 登陆
	 */
	public abstract void loginSDK(SsjjUnionLoginListener loginLlistener);

	/**
	 * 游戏登陆统计 在登陆成功回调后调用
	 */
	public abstract void loginGameLog(String userId);

	/**
	 * 游客登陆
	 */
	public abstract void loginGuest(SsjjUnionLoginGuestListener loginLlistener);

	/**
	 * Takes no listener; the logout result is not reported back through this interface.
	 */
	public abstract void logoutSDK();

	/**
	 * 退出，带退出监听器
	 * 
	 * @param listener
	 */
	public abstract void exitSDK(SsjjUnionExitListener listener);

	// ===选填============
	/**
	 * 显示好友
	 */
	public abstract void showFriend();

	/**
	 * 个人中心
	 */
	public abstract void openUserCenter();

	/**
	 * 进入游戏界面,上报游戏服务器
	 * 
	 * @param serverId
	 */
	public abstract void loginServerLog(String userId, String roleId, String serverId);

	/**
	 * 进入游戏。最后进入游戏时调用。
	 */
	public abstract void enterGameLog(String userId);

	/**
	 * 角色创建统计 ,在创建角色成功后调用
	 */
	public abstract void createRoleLog(String roleId, String roleName);

	/**
	 * 角色升级 在对应等级更新时调用
	 */
	public abstract void roleLevelLog(String roleLevel, String userId);

	/**
	 * 获取用户账户
	 */
	public abstract void getLoginUser(SsjjUnionUserInfoListener loginLlistener);

	/**
	 * 卡充值
	 * 
	 * @param cardInfo
	 * @param payListener
	 */
	public abstract void cardCharge(SsjjCardInfo cardInfo, final SsjjUnionPayListener payListener);

	/**
	 * 充值
	 * 
	 * @param tradeInfo
	 * @param payListener
	 */
	public abstract void massCharge(SsjjTradeInfo tradeInfo, SsjjUnionPayListener payListener);

	/**
	 * 展示平台中心
	 */
	public abstract void openGameCenter();

	/**
	 * 获取玩家可用货币额度
	 * 
	 * @param type
	 */
	public abstract int getUserBalance(int type);

	/**
	 * 是否是 vip 用户
	 * 
	 * @param listener
	 */
	public abstract void isVip(SsjjUnionVipListener listener);

	/**
	 * 获取vip等级
	 * 
	 * @param listener
	 */
	public abstract void getVipInfo(SsjjUnionGetVipInfoListener listener);

	/**
	 * 进入vip界面
	 */
	public abstract void enterVipUI(SsjjUnionEnterVipUIListener listener);

	/**
	 * 获取好友列表
	 * 
	 * @param friendListListener
	 */
	public abstract void getZoneFriendList(final SsjjUnionGetFriendListListener friendListListener);

	/**
	 * 进入选区
	 */
	public abstract void notifyZone(String userId, String zoneId, String gameId);

	/**
	 * 上报扩展数据，不一定有返回接口
	 * 
	 * @param dataInfo
	 */
	public abstract void submitExtendData(SsjjDataInfo dataInfo);

	/**
	 * 日志打印
	 */
	public abstract void logStep(String stepId);

	/**
	 * 平台检测更新
	 * 
	 * @param listener
	 */
	public abstract void platformUpdateVersion(final SsjjUpdateListener listener);

	// 浮点窗
	/**
	 * 创建浮点窗
	 */
	public abstract void createFloatButton();

	/**
	 * 显示
	 */
	public abstract void showFloatButton();

	/**
	 * 销毁
	 */
	public abstract void destoryFloatButton();

	/**
	 * 界面关闭 退出关闭
	 */
	public abstract void dismissFloatButton();

	/**
	 * 游客注册
	 * @param tips 提示
	 * @param listener 游客注册监听
	 */
	public abstract void ndGuestRegist(String tips, SsjjUnionGuestRegistListener listener);
	
    public abstract void loginForum();
    /******
     * 分享
     */
    public abstract void share(final String content,Bitmap bitmap);
    
    /**
     * 监听
     * @param listener
     */
	public abstract void setLogoutNotifyListener(SsjjUnionLogoutListener listener);
	
	public abstract void setLoginNotifyListener(SsjjUnionLoginListener listener);
	
	/**
	 * activity onPause
	 */
	public abstract void pause();
	
	/**
	 * 判断是否登陆
	 */
	public abstract int getLoginStatus();
	/**
	 * activity onResume
	 */
	public abstract void resume(final Activity context);
	
}
