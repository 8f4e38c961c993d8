/*
 * Adapts the union SDK's abstract game operations to the NdCommplatform SDK: initialisation,
 * account and guest login, logout with account switching, purchases, the floating toolbar,
 * sharing, and analytics logging through SsjjUnionSdkLog. Login results are rebuilt as
 * SsjjUnionNDUser objects from the platform's current uin, nickname and session id. The login
 * listener stored by loginSDK or setLoginNotifyListener is later reused by the switch-account
 * callbacks in logoutSDK and openUserCenter. Purchases first request a union order id through
 * SsjjUnionSdkLog, then hand that id to the platform's payment call. createFloatButton must run
 * before showFloatButton or dismissFloatButton have any effect.
 */
package com.lanvelor.union.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdPageCallbackListener;
import com.nd.commplatform.OnInitCompleteListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.gc.widget.NdToolBar;
import com.lanvelor.union.SsjjUnionSDKAdapter;
import com.lanvelor.union.SsjjUnionSdkLog;
import com.lanvelor.union.SsjjUpdateManager;
import com.lanvelor.union.SsjjsyDialogListener;
import com.lanvelor.union.SsjjsyException;
import com.lanvelor.union.config.SsjjUnionNDConfig;
import com.lanvelor.union.entry.SsjjCardInfo;
import com.lanvelor.union.entry.SsjjDataInfo;
import com.lanvelor.union.entry.SsjjTradeInfo;
import com.lanvelor.union.entry.SsjjUnionNDUser;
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

public class SsjjUnionNDAdapter extends SsjjUnionSDKAdapter{
	/**
	 * Passed as the platform argument to every SsjjUnionSdkLog.getInstance call in this class; the
	 * version-update check passes its own literal instead.
	 */
	private final String platformId = "7";
	/**
	 * Null until createFloatButton runs and again after destoryFloatButton, so the show and
	 * dismiss calls quietly do nothing in those states.
	 */
	private NdToolBar toolBar;
	/**
	 * Written by loginSDK and setLoginNotifyListener, and read only by the switch-account
	 * callbacks, which null-check it because a switch can arrive before any listener is set.
	 */
	private SsjjUnionLoginListener mloginListener;
	/**
	 * This is written by the getOrderId callbacks in massCharge and cardCharge. Both methods then
	 * split it on "_" and keep only the first piece. A failed request clears it, fails the listener
	 * and ends the method with no payment.
	 */
	private String mUnionOrderId;
	
	@Override
	public void initSDK(Activity activity, final SsjjUnionInitListener initListener) {
		// The open-activity log is sent before ndInit, so it is recorded even if initialisation
		// later fails.
		startGameLog();
		OnInitCompleteListener mOnInitCompleteListener;
		// Debug mode is changed only when the config value is exactly 1; any other value leaves
		// the platform default untouched.
		if(SsjjUnionNDConfig.debugMode == 1){
			NdCommplatform.getInstance().ndSetDebugMode(0);
		}
		 mOnInitCompleteListener = new OnInitCompleteListener() {   
				@Override
			    protected void onComplete(int ndFlag) {
				
					 // The init flag maps as follows: 0 reports success with "normal", 1 reports
					 // success with "force_close", and every other flag reports failure.
					 if (ndFlag == 0) { 
							initListener.onInitSucceed("normal");
					 } 
					 else if(ndFlag == 1){
							initListener.onInitSucceed("force_close");
					 }
					 else {
						 initListener.onInitFailed("初始化失败");
					 }
		    }
		};
		NdAppInfo appInfo = new NdAppInfo();
		appInfo.setCtx(activity); 
		appInfo.setAppId(SsjjUnionNDConfig.appID_91Bean);
		appInfo.setAppKey(SsjjUnionNDConfig.appKEY_91Bean);
		NdCommplatform.getInstance().ndInit(activity, appInfo, mOnInitCompleteListener);
		// Orientation is set right after ndInit is called, without waiting for the init callback.
		NdCommplatform.getInstance().ndSetScreenOrientation(SsjjUnionNDConfig.SCREEN_ORIENTATION);
	}

	@Override
	public void exitSDK(final SsjjUnionExitListener listener) {
		// The caller's listener is told "exit" only after the platform's exit page completes; a
		// null listener is allowed.
		NdCommplatform.getInstance().ndExit(new NdPageCallbackListener.OnExitCompleteListener(this.getActivity()) {
			@Override
			public void onComplete() {
				if (listener != null) listener.finish("exit");
			}
		});
	}

	@Override
	public void loginSDK(SsjjUnionLoginListener loginListener) {
		// Stored before the login starts, so later account switches report to the same listener
		// that handled this login.
		mloginListener = loginListener;
		enterGameLog("1");
		NdCommplatform.getInstance().ndLogin(this.getActivity(), new NdMiscCallbackListener.OnLoginProcessListener() {
					@Override
					public void finishLoginProcess(int code) {
						// A code of -12 counts as a cancel; any other non-zero code fails with the
						// code appended, so -5 gives "登录失败-5".
						if (code != 0) {
							if (code == -12) {
								loginListener.onCancel();
							}else{
								loginListener.onFailed("登录失败" + code);
							}
							return;
						}else{
							// On success the user is built from the platform's current state after
							// login, and the login log is sent with that uin before the listener
							// hears of it.
							SsjjUnionNDUser user = new SsjjUnionNDUser();
							user.uin = NdCommplatform.getInstance().getLoginUin();
							user.nickName = NdCommplatform.getInstance().getLoginNickName();
							user.sessionId = NdCommplatform.getInstance().getSessionId();
							
		                    SsjjUnionSdkLog.getInstance(SsjjUnionNDAdapter.getActivity(), SsjjUnionNDConfig.UNION_GAME_ID, platformId).loginGameLog(user.uin);
							
							loginListener.onSucceed(user);
						}
					}
				});
	}
	
	@Override
	public void loginGuest(SsjjUnionLoginGuestListener loginGuestListener) {
		enterGameLog("1");
		
		// Uses ndLoginEx with the same result mapping as loginSDK, but the guest listener is not
		// stored in mloginListener, so later switch-account results do not reach it.
		NdCommplatform.getInstance().ndLoginEx(this.getActivity(), new NdMiscCallbackListener.OnLoginProcessListener() {  
			@Override
			public void finishLoginProcess(int code) {
				if (code != 0) {
					if (code == -12) {					
						loginGuestListener.onLoginGuestCancel("取消游客登录");
					}else{
						loginGuestListener.onLoginGuestFailed("游客登录失败" + code);
					}
					return;
				}else{
					SsjjUnionNDUser user = new SsjjUnionNDUser();
					user.uin = NdCommplatform.getInstance().getLoginUin();
					user.nickName = NdCommplatform.getInstance().getLoginNickName();
					user.sessionId = NdCommplatform.getInstance().getSessionId();
					
					SsjjUnionSdkLog.getInstance(SsjjUnionNDAdapter.getActivity(), SsjjUnionNDConfig.UNION_GAME_ID, platformId).loginGameLog(user.uin);
					
					loginGuestListener.onLoginGuestSucceed(user);
					
					if (NdCommplatform.getInstance().ndGetLoginStatus() != NdLoginStatus.AccountLogin) {
						NdCommplatform.getInstance().ndGetLoginStatus();
					}
				}	
			}
		});
	}
	
	@Override
	public void logoutSDK() {
		// Logs out first, then opens the switch-account flow at once; whatever that flow returns
		// goes to mloginListener, not to the caller.
		NdCommplatform.getInstance().ndLogout(SsjjUnionNDConfig.LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG,
				this.getActivity());
		
		NdCommplatform.getInstance().ndSwitchAccount(getActivity(), new NdMiscCallbackListener.OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code) {
				// Code 0 sends the login log and reports the new user, -12 reports a cancel, and
				// any other code fails with a fixed message that carries no code.
				if (code == 0) {
					SsjjUnionNDUser user = new SsjjUnionNDUser();
					user.uin = NdCommplatform.getInstance().getLoginUin();
					user.nickName = NdCommplatform.getInstance().getLoginNickName();
					user.sessionId = NdCommplatform.getInstance().getSessionId();
					
					SsjjUnionSdkLog.getInstance(SsjjUnionNDAdapter.getActivity(), SsjjUnionNDConfig.UNION_GAME_ID, platformId).loginGameLog(user.uin);
					
					if (mloginListener != null) {
						mloginListener.onSucceed(user);
					}
				} else if (code == -12) {
					if (mloginListener != null) {
						// 取消登录
						mloginListener.onCancel();
					}
				} else {
					if (mloginListener != null) {
						mloginListener.onFailed("登录失败");
					}
				}
			}
		});
	}
	
	@Override
	public void setLogoutNotifyListener(final SsjjUnionLogoutListener listener) {
	}

	@Override
	public void showFriend() {
	}

	@Override
	public void getLoginUser(SsjjUnionUserInfoListener mListener){
		// Reads whatever the platform holds at the time of the call, without checking the login
		// state first.
		SsjjUnionNDUser user = new SsjjUnionNDUser();
		user.uin = NdCommplatform.getInstance().getLoginUin();
		user.nickName = NdCommplatform.getInstance().getLoginNickName();
		user.sessionId = NdCommplatform.getInstance().getSessionId();
		mListener.onGotUserInfo(user);
	}

	@Override
	public void openGameCenter() {
	}

	@Override
	public void massCharge(SsjjTradeInfo tradeInfo,SsjjUnionPayListener listener) {
		// The uin and nickname are read from the platform and passed with the money and server id
		// to the union order-id request.
		String mUin = NdCommplatform.getInstance().getLoginUin();
		String nickName = NdCommplatform.getInstance().getLoginNickName();
		SsjjUnionSdkLog.getInstance(this.getActivity(), SsjjUnionNDConfig.UNION_GAME_ID, platformId).getOrderId("1", "0"
									, tradeInfo.money, "1","0","1",
											mUin, nickName, "1", tradeInfo.serverId, new SsjjsyDialogListener() {
			
			@Override
			public void onSsjjsyException(SsjjsyException e) {
				Log.d("unionSdkOrderId", e.getMessage());
				mUnionOrderId = null;
				listener.payFailed("购买失败");
			}
			
			@Override
			public void onComplete(Bundle values) {
				mUnionOrderId = values.getString("orderId");
			}
		});
		if (mUnionOrderId == null) {
			return;
		}
			
		String[] order = mUnionOrderId.split("_");
		
		int tradeMoney = 0;
		int originalMoney = 0;
		int productCount = 0;
		// A null or empty money, original price or count stays 0, while any other value goes
		// through Integer.valueOf, which throws NumberFormatException for non-numeric text; a
		// money of "600" becomes a price of 600.
		if(tradeInfo.money != null && !"".equals(tradeInfo.money)){
			tradeMoney = Integer.valueOf(tradeInfo.money);
 		}
		if(tradeInfo.originalPrice != null && !"".equals(tradeInfo.originalPrice)){
			originalMoney = Integer.valueOf(tradeInfo.originalPrice);
 		}
		if(tradeInfo.productNum != null && !"".equals(tradeInfo.productNum)){
			productCount = Integer.valueOf(tradeInfo.productNum);
 		}
		

		NdBuyInfo buyInfo = new NdBuyInfo();
		buyInfo.setSerial(order[0]);
		buyInfo.setProductId(tradeInfo.productId);
		buyInfo.setProductName(tradeInfo.productName);
		buyInfo.setProductPrice(tradeMoney);
		buyInfo.setProductOrginalPrice(originalMoney);
		buyInfo.setCount(productCount);
		// The server id and callback message are joined with "SSJJ", so server "s1" with message
		// "abc" gives "s1SSJJabc".
		buyInfo.setPayDescription(tradeInfo.serverId+"SSJJ"+tradeInfo.orderCallbackMessage);
		
		// Pay result codes map as follows: 0 succeeds, -18004 cancels, and -18003 or any unlisted
		// code fails; -6004 and -4004 leave the listener uncalled.
		int aError = NdCommplatform.getInstance().ndUniPayAsyn(buyInfo, this.getActivity(),  new NdMiscCallbackListener.OnPayProcessListener() {
			@Override 
			public void finishPayProcess(int code) {
				System.out.println("充值code: "+code);  
				switch (code){
		        case 0:
		        	listener.paySucceed(null);
		        	break;
		        case -18004:
		        	 
		        	listener.payCancel();
		            break;
		        case -18003:
		        	 
		        	listener.payFailed("购买失败");
		        	break;
		        case -6004:
		        	break;
		        case -4004:
		        	break;
				default:	
					listener.payFailed("购买失败");
		        	break;
				}
			}	
		});
		// A non-zero return shows a toast and fails the listener.
		if ( aError != 0 ) {
			Toast.makeText(this.getActivity(), "您输入参数有错，无法提交购买请求", Toast.LENGTH_SHORT).show();
			listener.payFailed("购买失败");
		}
		
	}

	@Override
	public void cardCharge(SsjjCardInfo tradeInfo,final SsjjUnionPayListener listener) {
		String mUin = NdCommplatform.getInstance().getLoginUin();
		String nickName = NdCommplatform.getInstance().getLoginNickName();
		// Requests an order id the same way massCharge does, so both purchase paths write the
		// shared mUnionOrderId field.
		SsjjUnionSdkLog.getInstance(this.getActivity(), SsjjUnionNDConfig.UNION_GAME_ID, platformId).getOrderId("1", "0"
									, tradeInfo.money, "1","0","1",
											mUin, nickName, "1", tradeInfo.serverId, new SsjjsyDialogListener() {
			
			@Override
			public void onSsjjsyException(SsjjsyException e) {
				Log.d("unionSdkOrderId", e.getMessage());
				mUnionOrderId = null;
				listener.payFailed("购买失败");
			}
			
			@Override
			public void onComplete(Bundle values) {
				mUnionOrderId = values.getString("orderId");
			}
		});
		if (mUnionOrderId == null) {
			return;
		}
			
		String[] order = mUnionOrderId.split("_");
		
		// The amount follows the same rule as massCharge: null or empty becomes 0, and other text
		// goes through Integer.valueOf.
		int money = 0;
		if(tradeInfo.money != null && !"".equals(tradeInfo.money)){
			money = Integer.valueOf(tradeInfo.money);
 		}
		// The return value of ndUniPayForCoin is not checked, and the listener is only called from
		// the order-id failure path.
		NdCommplatform.getInstance().ndUniPayForCoin(order[0], money ,tradeInfo.serverId+"SSJJ"+tradeInfo.orderCallbackMessage , this.getActivity());
	}

	/**
	 * Each call creates a new toolbar at the configured position and replaces any reference
	 * already held.
	 */
	@Override
	public void createFloatButton() {
		// 创建悬浮按钮
		toolBar = NdToolBar.create(this.getActivity(), SsjjUnionNDConfig.floatButton_position);
	}

	@Override
	public void showFloatButton() {
		if (toolBar != null) {
			toolBar.show();
		}
	}

	@Override
	public void destoryFloatButton() {
		// Recycles the toolbar and clears the reference, so a later createFloatButton is needed
		// before it can be shown again.
		if (toolBar != null) {
			toolBar.recycle();
			toolBar = null;
		}
	}

	@Override
	public void dismissFloatButton() {
		if (toolBar != null) {
			toolBar.hide();
		}
	}

	@Override
	public int getLoginStatus() {
		// Maps AccountLogin to 1, GuestLogin to 2 and NotLogin to 0, and returns 0 for any other
		// status; each branch asks the platform again.
		if (NdCommplatform.getInstance().ndGetLoginStatus() == NdLoginStatus.AccountLogin) {
			return 1;
		}
		else if (NdCommplatform.getInstance().ndGetLoginStatus() == NdLoginStatus.GuestLogin) {
			return 2;
		}
		else if (NdCommplatform.getInstance().ndGetLoginStatus() == NdLoginStatus.NotLogin) {
			return 0;
		}
		return 0;
	}
	
	@Override
	public void share(String msg, Bitmap photo) {
		NdCommplatform.getInstance().ndShareToThirdPlatform(this.getActivity(), msg, photo);
	}

	@Override
	public void loginForum() {
		NdCommplatform.getInstance().ndEnterAppBBS(this.getActivity(), 0);	
	}

	@Override
	public void resume(Activity activity) {
	}

	@Override
	public void pause() {
		// The pause completion callback is empty, so nothing is reported back to the game.
		NdCommplatform.getInstance().ndPause(new NdPageCallbackListener.OnPauseCompleteListener(this.getActivity()) {
			
			@Override
			public void onComplete() {
			}
		});
	}

	@Override
	public void ndGuestRegist(String tips, final SsjjUnionGuestRegistListener listener) {
		NdCommplatform.getInstance().ndGuestRegist(this.getActivity(), tips, new NdMiscCallbackListener.OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code) {
				// Code -31 succeeds with type 2 and code 0 succeeds with type 1, each carrying the
				// current user; -12 cancels and any other code fails.
				if (code == -31) {
					SsjjUnionNDUser user = new SsjjUnionNDUser();
					user.uin = NdCommplatform.getInstance().getLoginUin();
					user.nickName = NdCommplatform.getInstance().getLoginNickName();
					user.sessionId = NdCommplatform.getInstance().getSessionId();
					
					listener.onSucceed(2, user);
				}
				else if (code == 0) {
					SsjjUnionNDUser user = new SsjjUnionNDUser();
					user.uin = NdCommplatform.getInstance().getLoginUin();
					user.nickName = NdCommplatform.getInstance().getLoginNickName();
					user.sessionId = NdCommplatform.getInstance().getSessionId();
					
					listener.onSucceed(1, user);
				}
				else if (code == -12) {					
					listener.onCancel();
				}
				else {
					listener.onFailed("登录失败");
				}
			}
		});
	}

	@Override
	public void openUserCenter() {
		// The restart flag and the switch listener are set before entering the platform, so a
		// switch made inside the platform page is caught by them.
		NdCommplatform.getInstance().setRestartWhenSwitchAccount(SsjjUnionNDConfig.IS_RESTART);
		NdCommplatform.getInstance().setOnSwitchAccountListener(new NdMiscCallbackListener.OnSwitchAccountListener() {
			@Override
			public void onSwitchAccount(int code) {
				// Codes -50 and -51 only show a toast. Code 0 reports the new user to
				// mloginListener without sending a login log, unlike logoutSDK.
				if (code == -50) {
					Toast.makeText(getActivity(), "玩家将要注销帐号", Toast.LENGTH_SHORT).show();
				} 
				else if (code == -51) {
					Toast.makeText(getActivity(), "游戏将重新启动", Toast.LENGTH_SHORT).show();
				} 
				else if (code == 0) {
					SsjjUnionNDUser user = new SsjjUnionNDUser();
					user.uin = NdCommplatform.getInstance().getLoginUin();
					user.nickName = NdCommplatform.getInstance().getLoginNickName();
					user.sessionId = NdCommplatform.getInstance().getSessionId();
					
					if (mloginListener != null) {						
						mloginListener.onSucceed(user);
					}
				} 
				else if (code == -12) {
					if (mloginListener != null) {
						mloginListener.onCancel();
					}
				} 
				else {
					if (mloginListener != null) {
						mloginListener.onFailed("帐号登录失败");
					}
				}
			}
		});
		NdCommplatform.getInstance().ndEnterPlatform(0, this.getActivity());
	}

	@Override
	public void submitExtendData(SsjjDataInfo info) {
	}

	@Override
	public void getZoneFriendList(SsjjUnionGetFriendListListener listener) {
		// Only opens the platform's friend center; the listener passed in is never called.
		NdCommplatform.getInstance().ndEnterFriendCenter(0, getActivity());
	}

	@Override
	public void setLoginNotifyListener(final SsjjUnionLoginListener listener) {
		// Overwrites any listener stored by loginSDK, so switch-account results go to whichever of
		// the two ran last.
		mloginListener = listener;
	}

	@Override
	public void getVipInfo(SsjjUnionGetVipInfoListener listener) {
		
	}

	@Override
	public void enterVipUI(SsjjUnionEnterVipUIListener listener) {
		
	}

	@Override
	public void isVip(SsjjUnionVipListener listener) {
		
	}

	@Override
	public void notifyZone(String zoneName, String roleId, String roleName) {
		
	}

	@Override
	public void logStep(String method) {
		
	}

	@Override
	public void startGameLog() {
		// Sends the activity-open log; initSDK calls this before anything else.
		SsjjUnionSdkLog.getInstance(SsjjUnionNDAdapter.getActivity(), SsjjUnionNDConfig.UNION_GAME_ID, platformId).activityOpenLog();
	}

	@Override
	public void loginGameLog(String uid) {
		//在登录结果中打点
	}

	@Override
	public void enterGameLog(String serverId) {
		// The serverId argument is not used; loginSDK and loginGuest call this with "1" before
		// starting the platform login.
		SsjjUnionSdkLog.getInstance(SsjjUnionNDAdapter.getActivity(), SsjjUnionNDConfig.UNION_GAME_ID, platformId).activityBeforeLoginLog();
	}

	@Override
	public void createRoleLog(String roleName, String serverId) {
		// Each role log carries the platform's current login uin, so it is only meaningful after a
		// successful login.
		SsjjUnionSdkLog.getInstance(SsjjUnionNDAdapter.getActivity(), SsjjUnionNDConfig.UNION_GAME_ID, platformId).createRoleLog(roleName, NdCommplatform.getInstance().getLoginUin(), serverId);
	}

	@Override
	public void roleLevelLog(String roleLevel, String serverId) {
		SsjjUnionSdkLog.getInstance(SsjjUnionNDAdapter.getActivity(), SsjjUnionNDConfig.UNION_GAME_ID, platformId).roleLevelLog(roleLevel, NdCommplatform.getInstance().getLoginUin(), serverId);
	}

	@Override
	public void loginServerLog(String roleLevel, String nickname,
			String serverId) {
		SsjjUnionSdkLog.getInstance(SsjjUnionNDAdapter.getActivity(), SsjjUnionNDConfig.UNION_GAME_ID, platformId).loginServerLog(roleLevel, NdCommplatform.getInstance().getLoginUin(), nickname, serverId);
	}

	/**cp检测版本更新*/
	@Override
	public void platformUpdateVersion(final SsjjUpdateListener mListener) {
		SsjjUpdateManager updateManager = new SsjjUpdateManager();
		// Wraps the caller's listener, passing each update event on unchanged and then printing a
		// console message; the literal "91" is passed as the channel argument.
		updateManager.checkUpdateInfo(this.getActivity(), SsjjUnionNDConfig.UNION_GAME_ID, "91", new SsjjUpdateListener() {
			
			@Override
			public void onNotSDCard() {
				mListener.onNotSDCard();
				System.out.println("未发现SD卡");
			}

			@Override
			public void onNotNewVersion() {
				mListener.onNotNewVersion();
				System.out.println("未发现新版本");
			}

			@Override
			public void onNormalUpdateLoading() {
				mListener.onNormalUpdateLoading();
				System.out.println("普通更新加载中...");
			}

			@Override
			public void onNetWorkError() {
				mListener.onNetWorkError();
				System.out.println("网络错误");	
			}

			@Override
			public void onForceUpdateLoading() {
				mListener.onForceUpdateLoading();
				System.out.println("强制更新加载中...");
			}

			@Override
			public void onException(String exception) {
				mListener.onException(exception);
				System.out.println("更新异常");
			}

			@Override
			public void onCheckVersionFailure() {
				mListener.onCheckVersionFailure();
				System.out.println("检测版本失败");
			}

			@Override
			public void onCancelNormalUpdate() {
				mListener.onCancelNormalUpdate();
				System.out.println("取消普通更新");
			}

			@Override
			public void onCancelForceUpdate() {
				mListener.onCancelForceUpdate();
				System.out.println("取消强制更新");
			}
		});
	}

	@Override
	public int getUserBalance(int flag) {
		// Always returns 0, whatever flag is given.
		return 0;
	}
}
