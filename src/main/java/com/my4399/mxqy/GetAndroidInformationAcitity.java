/*
 * Connects a Unity game to Android device queries and to two login and payment SDKs, Ssjjsy and
 * SsjjUnionSDK, with NdCommplatform used for one pause screen. Public methods are entry points.
 * Device getters answer on the calling thread, while SDK work is posted to the UI thread with
 * runOnUiThread. Results come back asynchronously through UnityPlayer.UnitySendMessage to the
 * Unity object "driver", which names a receiving method and passes a string payload: comma-joined
 * fields, an error text, or an empty string. Ssjjsy.init runs only in InitSDK; every other Ssjjsy
 * call goes through getInstance(). The server id set on that singleton is shared state, and the
 * pay, server-log and assistant methods each set it before use.
 */
package com.my4399.mxqy;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import com.my4399.mxqy.service.TimeService;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdPageCallbackListener;
import com.lanvelor.union.SsjjUnionSDK;
import com.lanvelor.union.entry.SsjjOrderInfo;
import com.lanvelor.union.entry.SsjjTradeInfo;
import com.lanvelor.union.entry.SsjjUnionNDUser;
import com.lanvelor.union.entry.SsjjUser;
import com.lanvelor.union.listener.SsjjUnionExitListener;
import com.lanvelor.union.listener.SsjjUnionGuestRegistListener;
import com.lanvelor.union.listener.SsjjUnionInitListener;
import com.lanvelor.union.listener.SsjjUnionLoginGuestListener;
import com.lanvelor.union.listener.SsjjUnionLoginListener;
import com.lanvelor.union.listener.SsjjUnionPayListener;
import com.ssjjsy.net.DialogError;
import com.ssjjsy.net.Plugin;
import com.ssjjsy.net.Ssjjsy;
import com.ssjjsy.net.SsjjsyDialogListener;
import com.ssjjsy.net.SsjjsyException;
import com.ssjjsy.net.SsjjsyPluginListener;
import com.ssjjsy.net.SsjjsyVersionUpdateListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class GetAndroidInformationAcitity  extends UnityPlayerActivity
{
	/**
	 * Holds only the most recent loading dialog. showLoading replaces the reference without
	 * closing an earlier dialog, and hideLoading cancels the current one and nulls it, so a second
	 * hideLoading does nothing.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Set in onCreate; the device getters pass it along, so they rely on onCreate having run
	 * first.
	 */
	Context mContext = null;
	/**
	 * One listener instance is shared by every Login call, so the login result reaches Unity only
	 * through these callbacks and never as a return value.
	 */
	private  SsjjsyDialogListener loginListener = new SsjjsyDialogListener()
	{
		public void onComplete(Bundle values)
		{
			// 账号
			String username = values.getString("username");
			// 登录时间
			String timestamp = values.getString("timestamp");
			// 用户标识签名串
			String signStr = values.getString("signStr");
			// 用户id
			String suid = values.getString("suid");
			// 服务器id
			String targetServerId = values.getString("targetServerId");
			String verifyToken = values.getString("verifyToken");
			// Fields are joined in a fixed order: username, timestamp, signStr, suid,
			// targetServerId, verifyToken. Unity must read them by position. A key missing from
			// the bundle gives null, which concatenation writes as the text "null". For example,
			// suid 7 on server 3 puts 7 fifth from the end and 3 second from the end.
			String msg = username + "," + timestamp + "," + signStr + "," + suid + "," + targetServerId + "," + verifyToken;
			UnityPlayer.UnitySendMessage("driver", "LoginComplete", msg);
			Log.i("SDK","登录成功");
		}

		public void onError(DialogError e)
		{
			Log.i("SDK","登录失败");
			// Plain dialog errors go to LoginError, while SDK exceptions go to the separate
			// LoginException method below, so Unity can tell the two apart.
			UnityPlayer.UnitySendMessage("driver", "LoginError", e.getMessage()); 
		}

		public void onCancel()
		{
			Log.i("SDK","取消登录");
			// Cancel carries no data, so an empty string is sent as the payload.
			UnityPlayer.UnitySendMessage("driver", "LoginCancel", ""); 
		}

		@Override
		public void onSsjjsyException(SsjjsyException e)
		{
			Log.i("SDK","登录异常:+" +  e.getMessage());
			UnityPlayer.UnitySendMessage("driver", "LoginException", e.getMessage()); 
		}
	};
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Must run first so the Unity player is set up before anything else touches the activity.
        super.onCreate(savedInstanceState);
        mContext = this;

		// Runs on every onCreate. Calling startService on a service that is already running
		// delivers another start to the same instance instead of creating a second one.
		CreateTimeService();
    }
    
    //Get device id
    public void getDeviceID()
    {
    	// Like each getter below, this runs on the caller's thread and replies at once with a
    	// Receive-prefixed Unity method, without posting to the UI thread.
    	UnityPlayer.UnitySendMessage("driver", "ReceiveDeviceID", PhoneTools.getDeviceID(mContext)); 
    }
    
    //Get IMSI
    public void getIMSI()
    {
    	UnityPlayer.UnitySendMessage("driver", "ReceiveIMSI", PhoneTools.getIMSI(mContext)); 

    }
    
    //Get Operator
    public void getOperator()
    {
    	UnityPlayer.UnitySendMessage("driver", "ReceiveOperator", PhoneTools.getOperator(mContext)); 
    }
    
    //Get Metwork type
    public void getNetWorkType()
    {
    	UnityPlayer.UnitySendMessage("driver", "ReceiveNetWorkType", PhoneTools.getNetWorkType(mContext));
    }
    
    //Get mac address 
    public void getMacAddress()
    {
    	UnityPlayer.UnitySendMessage("driver", "ReceiveMacAddress", PhoneTools.getMacAddress(mContext));
    }
    
    //Get device width and height
    public void getWeithAndHeight()
    {
    	UnityPlayer.UnitySendMessage("driver", "ReceiveWeithAndHeight", PhoneTools.getWeithAndHeight(mContext));
    }
    
    public void getMemory()
    {
    	// Sends either a formatted PSS size for this app's process or the literal "not find".
    	UnityPlayer.UnitySendMessage("driver", "ReceiveMemory", getApiMemory(mContext)); 
    }
    
    //Get device os version
    public void getOSVersion()
    {
    	UnityPlayer.UnitySendMessage("driver", "ReceiveOSVersion", PhoneTools.getOSVersion());
    }
    
    //Get device brand
    public void getPhoneBrand()
    {
    	UnityPlayer.UnitySendMessage("driver", "ReceivePhoneBrand", PhoneTools.getPhoneBrand());
    }
    
    //Get device type
    public void getPhoneType()
    {
    	UnityPlayer.UnitySendMessage("driver", "ReceivePhoneType",PhoneTools.getPhoneType());
    }
    
    //Get device os name
    public void getOSName()
    {
    	UnityPlayer.UnitySendMessage("driver", "ReceiveOSName", PhoneTools.getOSName()) ;
    }

    
    
    /**
     * Looks for the running process whose name matches exactly, then asks ActivityManager for the
     * memory info of that single pid. It sums total PSS across the returned entries, converts kB
     * to bytes, and formats the result as a readable size.
     */
    public String getApiMemory(Context context){
    	
    	ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
    	
    	List<ActivityManager.RunningAppProcessInfo> runningProcesses =am.getRunningAppProcesses(); 
    	
    	for(int i = 0; i < runningProcesses.size();i++){
    		// Only an exact name match counts. A secondary process with a suffixed name is
    		// skipped, and the first match returns.
    		if(runningProcesses.get(i).processName.equals("com.my4399.mxqy")){
    			int pids[] = new int [] { 
    					runningProcesses.get(i).pid
    			};
    			
    			// One pid goes in, so the loop below normally adds a single entry.
    			Debug.MemoryInfo [] memoryInfoArray = am.getProcessMemoryInfo(pids);
    			long totalmemory = 0;
    			for (Debug.MemoryInfo pidMemoryInfo: memoryInfoArray) { 
    				totalmemory += pidMemoryInfo.getTotalPss();
    			} 
    			// PSS is reported in kB
    			totalmemory *= 1024;
    			// Example: a total PSS of 51200 kB becomes 52,428,800 bytes, which Formatter then
    			// renders as a megabyte string for the device's locale.
    			return Formatter.formatFileSize(context, totalmemory);
    		}
    	}
    	// Reached when no process matched, and Unity receives this exact text instead of a size.
    	return "not find";
    }
    
    /**
     * 获取可用的内存大小
     */
    public String getAvailMemory(Context context) {
        // Reports system-wide free memory rather than this process's usage. Here the system
        // service comes from the activity itself, and context is used only for formatting.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // 将获取的内存大小规格化
        return Formatter.formatFileSize(context, mi.availMem);
    }
    
    public void CreateTimeService(){
		Log.i("timeService","创建推送服务");
		// Explicit intent, so only TimeService in this package is started.
		Intent service = new Intent(this, TimeService.class);
		
		startService(service);
    }
    
    public void SaveNoticeCondition(String time,String content)
    {
    	// Both values go into the private "SP" preferences file under fixed keys, and a later call
    	// overwrites them. Any reader must use the same file name and keys.
    	SharedPreferences sp = getSharedPreferences("SP",MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("STRING_NOTICE_TIME", time);
		editor.putString("STRING_NOTICE_CONTENT", content);
		// commit writes synchronously, so the values are on disk before the log lines run.
		editor.commit();
		
		Log.i("timeService","存储通知触发时间：" + time);
		Log.i("timeService","存储通知触发内容：" + content);
    }
    
    /********************4399 SDK**********************************/
    //Init 4399 sdk
    public void InitSDK()
    {
    	// Init and the open log happen in one UI-thread task, so the open log always follows
    	// Ssjjsy.init in this path.
    	runOnUiThread(new Runnable()
    	{
			@Override
			public void run()
			{
				Log.i("SDK","Init SDK Start");
				// Client id and key come from Config constants. This is the only call site of
				// Ssjjsy.init.
				Ssjjsy.init(UnityPlayer.currentActivity, Config.CLIENT_ID, Config.CLIENT_KEY);
				Log.i("SDK","Init SDK end");
				// Called directly because the code is already on the UI thread; ActivityOpenLog
				// does not post on its own.
				ActivityOpenLog();
			}});
    }
    
    public void Login()
    {
    	runOnUiThread(new Runnable()
    	{
			@Override
			public void run()
			{    		Log.i("SDK","Start Login");
					// Returns before login finishes. The outcome arrives later through
					// loginListener.
					Ssjjsy.getInstance().authorize(UnityPlayer.currentActivity, loginListener);
					Log.i("SDK","Login end");
			}});
    }
    
    //Pay use old method
    public void PayOld(final String serverId,final int money,final String callbackInfo)
    {
    	runOnUiThread(new Runnable()
    	{
			@Override
			public void run()
			{
				// When not logged in, the user only sees a toast and no message goes to Unity, so
				// Unity gets no reply for that attempt.
				boolean result = Ssjjsy.getInstance().isLogin();
				if (!result)
				{
					Toast.makeText(getApplicationContext(), "请先登录！", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// The server id must be set before the charge call. It stays on the singleton
					// and is seen by later Ssjjsy calls until another method sets it again.
					Ssjjsy.getInstance().setServerId(serverId);
					Ssjjsy.getInstance().excharge(UnityPlayer.currentActivity,money, callbackInfo);
					Log.i("SDK","Pay Old called");
				}
			}
    		});
    }
    
    //Pay use new method
    public void PayNew(final String serverId,final int money,final String callbackInfo)
    {
    	runOnUiThread(new Runnable()
    	{
			@Override
			public void run()
			{
				// Same guard as PayOld; the two differ only in calling pay instead of excharge.
				boolean result = Ssjjsy.getInstance().isLogin();
				if (!result)
				{
					Toast.makeText(getApplicationContext(), "请先登录！", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Log.i("SDK","PayNew called start");
					Ssjjsy.getInstance().setServerId(serverId);
					Ssjjsy.getInstance().pay(UnityPlayer.currentActivity,money, callbackInfo);
					Log.i("SDK","PayNew called  end");
				}
			}
    		});
    
    }
    
    //Check update used self update function
    public void AutoUpdate()
    {
    	runOnUiThread(new Runnable()
    	{
			@Override
			public void run()
			{
				// A fresh listener is made on each call, and each update outcome reaches Unity
				// through its callbacks.
				Ssjjsy.getInstance().versionUpdate(UnityPlayer.currentActivity, new VersionUpdateListener());
				Log.i("SDK","Auto Update");
			}
    	});
    }
    /**
     * An inner class, so getApplicationContext resolves against this activity. Each callback
     * forwards one named event to Unity, and several also show a toast. Only onSsjjsyException
     * sends a non-empty payload, the exception message.
     */
    class VersionUpdateListener implements SsjjsyVersionUpdateListener
    {

		@Override
		public void onNotNewVersion()
		{
			Log.i("SDK","Not new version");
			UnityPlayer.UnitySendMessage("driver", "NotNewVersion", ""); 
		}

		@Override
		public void onNotSDCard()
		{
			Log.i("SDK","Not SD Card");
			Toast.makeText(getApplicationContext(), "没有检查到SD卡", Toast.LENGTH_LONG).show();
			UnityPlayer.UnitySendMessage("driver", "NotSDCard", ""); 
		}

		@Override
		public void onCancelForceUpdate()
		{
			// Only Unity is notified here; no toast is shown.
			UnityPlayer.UnitySendMessage("driver", "CancelForceUpdate", ""); 	
		}

		@Override
		public void onCancelNormalUpdate()
		{
			Toast.makeText(getApplicationContext(), "强制更新取消", Toast.LENGTH_LONG).show();
			UnityPlayer.UnitySendMessage("driver", "CancelNormalUpdate", "");  
		}

		@Override
		public void onCheckVersionFailure()
		{
			Toast.makeText(getApplicationContext(), "版本检查失败", Toast.LENGTH_LONG).show();
			UnityPlayer.UnitySendMessage("driver", "CheckVersionFailure", "");  
		}

		@Override
		public void onForceUpdateLoading()
		{
			UnityPlayer.UnitySendMessage("driver", "ForceUpdateLoading", ""); 
		}

		@Override
		public void onNormalUpdateLoading()
		{
			Toast.makeText(getApplicationContext(), "普通更新取消", Toast.LENGTH_LONG).show();
			UnityPlayer.UnitySendMessage("driver", "NormalUpdateLoading", ""); 
		}

		@Override
		public void onNetWorkError()
		{
			Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
			UnityPlayer.UnitySendMessage("driver", "NetWorkError", ""); 
		}

		@Override
		public void onSsjjsyException(SsjjsyException e)
		{
			Toast.makeText(getApplicationContext(), "版本检查发生异常" + e.getMessage(), Toast.LENGTH_LONG).show();
			UnityPlayer.UnitySendMessage("driver", "UpdateException", e.getMessage()); 
		}
    }
    
    //Login server log
    public void LoginServerLog(final String serverId)
    {
    	runOnUiThread(new Runnable()
    	{
			@Override
			public void run()
			{
				Log.i("SDK","Active LoginServerLog called");
				Log.i("SDK","Active LoginServerLog set server:"+serverId);
				// Sets the server id before loginServerLog, which takes only the activity and so
				// depends on the id already being on the singleton.
				Ssjjsy.getInstance().setServerId(serverId);
				Log.i("SDK","Active LoginServerLog set server end");
				Ssjjsy.getInstance().loginServerLog(UnityPlayer.currentActivity);
				Log.i("SDK","Active LoginServerLog end ");
			}
    	});
    }

    // clean login data
    public void CleanLoginData()
    {
    	runOnUiThread(new Runnable()
    	{
			@Override
			public void run()
			{
				// Passes the current Unity activity so the SDK can clear its locally stored login
				// data.
				Ssjjsy.getInstance().cleanLocalData(UnityPlayer.currentActivity);
				Log.i("SDK","Clean Log in Data");
			}
    	});
    }
    
    // active open log
    public void ActivityOpenLog()
    {
    	// Unlike most methods here, this one does not post to the UI thread, so it runs on
    	// whatever thread calls it. InitSDK calls it from the UI thread.
    	Ssjjsy.getInstance().activityOpenLog(UnityPlayer.currentActivity);
    	Log.i("SDK","Active Open Log");
    }
    
    // create role log
    public void CreateRoleLog(final String roleName)
    {
    	runOnUiThread(new Runnable()
    	{
			@Override
			public void run()
			{
		    	// roleName is passed unchanged. This call sends nothing back to Unity.
		    	Ssjjsy.getInstance().createRoleLog(UnityPlayer.currentActivity, roleName);
		    	Log.i("SDK","Create Role Log: Role Name" +roleName);
			}
    	});
    }
    
    //role level up
    public void RoleLevelLog(final String level)
    {
    	runOnUiThread(new Runnable()
    	{
			@Override
			public void run()
			{
		    	// The level is passed as a string, exactly as Unity supplied it.
		    	Ssjjsy.getInstance().roleLevelLog(UnityPlayer.currentActivity, level);
		    	Log.i("SDK","role level up: " +level);
			}
    	});
    }
    
    //user log in before
    public void ActivityBeforeLoginLog()
    {
    	runOnUiThread(new Runnable()
    	{
			@Override
			public void run()
			{
				// No result is sent back to Unity, only a log line.
				Ssjjsy.getInstance().activityBeforeLoginLog(UnityPlayer.currentActivity);
				Log.i("SDK","Active before log in Log");
			}
    	});
    }
    
    //show 4399 assistant
    public void ShowAssistant(final String serverID)
    {
    	runOnUiThread(new Runnable()
    	{
			@Override
			public void run()
			{
				Log.i("SDK","Show assitant called");
				Log.i("SDK","Show assitant setServerId start");
				// Sets the server id first, because the assistant uses whatever id is on the
				// singleton.
				Ssjjsy.getInstance().setServerId(serverID);
				Log.i("SDK","Show assitant setServerId end");
				// This method only registers the listener. The plugin window appears only when the
				// SDK later calls onSuccess.
				Ssjjsy.getInstance().setPluginListener(new SsjjsyPluginListener()
				{
					
					@Override
					public void onSuccess()
					{
						Log.i("SDK","Show assitant OnSuccessful start");
						Plugin.getInstance().show(UnityPlayer.currentActivity);
						Log.i("SDK","Show assitant OnSuccessful end");
					}
				});
				Log.i("SDK","Show assitant end");
			}
    	});
    }
    
    // before quit the game
    public void SDK4399BeforeQuitGame()
    {
    	runOnUiThread(new Runnable()
    	{
			@Override
			public void run()
			{
		    	Log.i("4399SDK", "exit 4399 sdk");
		    	// No Unity callback follows. Any exit behavior is left to the SDK.
		    	Ssjjsy.getInstance().exitApp(UnityPlayer.currentActivity);
			}
		});
    }
    
    /********************91 SDK**********************************/
    // Init 91 SDK
    public void Init91SDK()
    {
    	// This log runs on the caller's thread before the init task is posted, so it can appear
    	// well before the init log.
    	Log.i("91SDK","before 91SDK Init");
    	
    	runOnUiThread(new Runnable()
    	{
			@Override
			public void run()
			{
		    	Log.i("91SDK","91SDK Init");
		    	// The static init receives the activity. Success forwards the SDK's flag string,
		    	// and failure forwards its message.
		    	SsjjUnionSDK.initSDK(UnityPlayer.currentActivity, new SsjjUnionInitListener()
		    	{
		    		@Override
		    		public void onInitSucceed(String flag)
		    		{
		    			Log.i("91SDK","91SDK Init callback：" + flag);
		    			UnityPlayer.UnitySendMessage("driver", "SDK91InitSucceed", flag); 
		    		}
	
	    			@Override
	    			public void onInitFailed(String msg)
	    			{
	    				Log.i("91SDK","91SDK Init fail");
	    				UnityPlayer.UnitySendMessage("driver", "SDK91InitFailed", msg); 
	    			}
	    			
		    	});
			}
		});
    	
    }
    
    public void   SDK91Login()
    {
    	
    	runOnUiThread(new Runnable()
    	{
			@Override
			public void run()
			{
		    	// Shows a modal, non-cancelable dialog before the login starts. Each of the three
		    	// callbacks below hides it, so every outcome closes it.
		    	showLoading();
		    	
				Log.i("91SDK","Normal Login...");
				// Gets the instance with this activity, while the other union calls pass
				// UnityPlayer.currentActivity.
				SsjjUnionSDK ssjjunion = SsjjUnionSDK.getInstance(GetAndroidInformationAcitity.this);
				ssjjunion.loginSDK(new SsjjUnionLoginListener()
				{
		    		@Override
		    		public void onSucceed(SsjjUser user)
		    		{
		    			// The user is cast to SsjjUnionNDUser. Any other subtype would throw
		    			// ClassCastException here.
		    			SsjjUnionNDUser ndUser = (SsjjUnionNDUser) user;
		    			String uid = ndUser.uin;
		    			String nickname = ndUser.nickName;
		    			String sessionId = ndUser.sessionId;
		    			
		    			// Payload order is uid, sessionId, nickname, with the nickname last even
		    			// though it is read second.
		    			String msg =  uid + "," + sessionId + ","  + nickname;
		    			
		    			hideLoading();
		    			Log.i("91SDK","Normal Login success：" + uid);
			    		UnityPlayer.UnitySendMessage("driver", "Login91Success", msg); 
		    		}
		    		
		    		public void onFailed(String msg) {
		    			Log.i("91SDK","Normal Login fail：" + msg);
		    			hideLoading();
	    				UnityPlayer.UnitySendMessage("driver", "Login91Fail", msg); 
	    			}

	    			@Override
	    			public void onCancel()
	    			{
	    				hideLoading();
	    				Log.i("91SDK","Normal Login cancel："); 
	    				UnityPlayer.UnitySendMessage("driver", "Login91Cancel", ""); 
	    			}
		    	});
				Log.i("91SDK","Normal Login end");
			}
  		});
    }
    
    
    public void SDK91GuestLogin()
    {
    	runOnUiThread(new Runnable()
    	{
			@Override
			public void run()
			{
		    	// Same loading-dialog pattern as SDK91Login: shown here and hidden in each guest
		    	// callback.
		    	showLoading();
				Log.i("91SDK","Guest Login...");
		    	SsjjUnionSDK.getInstance(UnityPlayer.currentActivity).loginGuest(new SsjjUnionLoginGuestListener()
		    	{
		    		@Override
		    		public void onLoginGuestSucceed(SsjjUser user)
		    		{
		    			SsjjUnionNDUser ndUser = (SsjjUnionNDUser) user;
		    			String uid = ndUser.uin;
		    			String sessionId = ndUser.sessionId;
		    			// The guest payload has only uid and sessionId, with no nickname, so Unity
		    			// must parse it differently from Login91Success.
		    			String msg = uid + "," + sessionId;
		    			Log.i("91SDK","Guest Login Success:" + uid); 
		    			UnityPlayer.UnitySendMessage("driver", "Login91GuestSuccess", msg); 
		    			hideLoading();
		    		}

	    			@Override
	    			public void onLoginGuestFailed(String msg)
	    			{
	    				Log.i("91SDK","Guest Login Fail:" + msg); 
	    				UnityPlayer.UnitySendMessage("driver", "Login91GuestFail", msg); 
	    				hideLoading();
	    			}

	    			@Override
	    			public void onLoginGuestCancel(String msg)
	    			{
	    				Log.i("91SDK","Guest Login Success:" + msg); 
	    				// The SDK's msg is only logged, and Unity receives an empty payload.
	    				UnityPlayer.UnitySendMessage("driver", "Login91GuestCancel", ""); 
	    				hideLoading();
	    			}
		    	});
			}});
    }
    
    //Login with another user
    public void ChangeLoginUser()
    {
    	runOnUiThread(new Runnable()
    	{
			@Override
			public void run()
			{
				SsjjUnionSDK ssjjunion = SsjjUnionSDK.getInstance(UnityPlayer.currentActivity);
				// Only logs out. Any new login must be started again, for example through
				// SDK91Login.
				ssjjunion.logoutSDK();
				Log.i("91SDK","Change Login User");
			}
    	});
    }
    
	public void Create91Assistant()
	{
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				Log.i("91SDK","create 91 Assistant");
				SsjjUnionSDK ssjjunion = SsjjUnionSDK.getInstance(UnityPlayer.currentActivity);
				// First step of the float-button lifecycle. Show, hide and destroy below act on
				// the button made here.
				ssjjunion.createFloatButton();
				Log.i("91SDK","create 91 Assistant success");
			}
	    });
	}
	
	public void Show91Assistant()
	{

		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				Log.i("91SDK","show 91 Assistant");
				SsjjUnionSDK ssjjunion = SsjjUnionSDK.getInstance(UnityPlayer.currentActivity);
				ssjjunion.showFloatButton();
				Log.i("91SDK","show 91 Assistant success");
			}
	    });
	}
	
	public void Hide91Assistant()
	{
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				Log.i("91SDK","hide 91 Assistant");
				SsjjUnionSDK ssjjunion = SsjjUnionSDK.getInstance(UnityPlayer.currentActivity);
				// Dismisses the float button. Destroy91Assistant below calls destoryFloatButton
				// separately.
				ssjjunion.dismissFloatButton();
				Log.i("91SDK","hide 91 Assistant success");
			}
	    });
	}
	
	public void Destroy91Assistant()
	{
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				Log.i("91SDK","destroy 91 Assistant");
				SsjjUnionSDK ssjjunion = SsjjUnionSDK.getInstance(UnityPlayer.currentActivity);
				ssjjunion.destoryFloatButton();
				Log.i("91SDK","destroy 91 Assistant success");
			}
	    });
	}
	
	public void LoginServerLog_91(final String serverId)
	{
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				Log.i("91SDK","Active 91 LoginServerLog,server:" + serverId);
				SsjjUnionSDK ssjjunion = SsjjUnionSDK.getInstance(UnityPlayer.currentActivity);
				// Unlike the Ssjjsy path, the server id is passed as an argument here, not stored
				// first.
				ssjjunion.loginServerLog(serverId);
				Log.i("91SDK","Active 91 LoginServerLog success ");
			}
	    });
	}
	
	public void CreateRoleLog_91(final String roleName,final String serverId)
	{
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				Log.i("91SDK","CreateRoleLog_91 roleName:" + roleName + ",serverId:" + serverId);
				SsjjUnionSDK ssjjunion = SsjjUnionSDK.getInstance(UnityPlayer.currentActivity);
				// Role name and server id go straight to the SDK, and nothing is reported to
				// Unity.
				ssjjunion.createRoleLog(roleName, serverId);
				Log.i("91SDK","CreateRoleLog_91 success ");
			}
	    });
	}
	
	/**
	 * role level update
	 */
	public void RoleLevelLog_91(final String roleLevel,final String serverId)
	{
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				Log.i("91SDK","Role Level Update to " +  roleLevel + " in server:" + serverId);
				
				SsjjUnionSDK ssjjunion = SsjjUnionSDK.getInstance(UnityPlayer.currentActivity);
				// Both values are strings, forwarded without checks.
				ssjjunion.roleLevelLog(roleLevel, serverId);
				Log.i("91SDK","Role Level log success ");
			}
	    });
	}
	
	/**
	 * open user center, for more function
	 */
	public void Open91UserCenter()
	{
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				Log.i("91SDK","open user center ");
				SsjjUnionSDK ssjjunion = SsjjUnionSDK.getInstance(UnityPlayer.currentActivity);
				// Fire and forget: no callback to Unity.
				ssjjunion.openUserCenter();
			}
	    });
	}
	
	public void Enter91Bbs()
	{
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				Log.i("91SDK","enter 91 bbs ");
				SsjjUnionSDK ssjjunion = SsjjUnionSDK.getInstance(UnityPlayer.currentActivity);
				// Opens the SDK's forum entry; no result is reported.
				ssjjunion.loginForum();
			}
	    });
	}
	
	public void ChangeNormalUser()
	{
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				Log.i("91SDK","get login status");
				SsjjUnionSDK ssjjunion = SsjjUnionSDK.getInstance(UnityPlayer.currentActivity);
				int status = ssjjunion.getLoginStatus();
				// 1: account logged in, 2: guest logged in, 0: not logged in
				if (status == 1) {
					Toast.makeText(UnityPlayer.currentActivity, "已经是正式帐号", Toast.LENGTH_SHORT).show();
				} else if (status == 2) {
					// Only the guest case (status 2) starts an upgrade to a full account. The
					// listener bodies are empty, so the outcome of that upgrade never reaches
					// Unity. Any status other than 0, 1 or 2 does nothing.
					ssjjunion.guestRegist("临时账号转正", new SsjjUnionGuestRegistListener() {
						
						@Override
						public void onFailed(String msg) {
							
						}
						
						@Override
						public void onCancel() {
							
						}
						
						@Override
						public void onSucceed(int sdkNextTo, SsjjUser user) {
							
						}
					});
				} else if (status == 0) {
					Toast.makeText(UnityPlayer.currentActivity, "未登录", Toast.LENGTH_SHORT).show();
				}
			}
	    });
	}
	
	public void  SDK91Recharge(final String  money,
									final String oldmoney,
									final String productid,
									final String productname,
									final String productnum,
									final String serverid,
									final String oderCallBackMessage)
	{
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				// Every field is a string copied as received, with no numeric parsing, so the
				// format is up to the caller and the SDK.
				SsjjTradeInfo info = new SsjjTradeInfo();
				info.money = money; // 设置价格
				info.originalPrice = oldmoney; // 设置原价
				info.productId = productid; //  设置产品ID
				info.productName = productname;//设置产品名称
				info.productNum = productnum; //设置产品数量
				info.serverId = serverid;//设置服务器ID
				info.orderCallbackMessage = oderCallBackMessage;	//设置订单描述
				
				Log.i("91SDK","call 91Recharge, money:" + money 
								+ ",productDesc:" + oldmoney 
								+ ",productId:" + productid 
								+ ",productName:" + productname 
								+ ",productNum:" + productnum 
								+ ",serverId:" + serverid);
				
				SsjjUnionSDK ssjjunion = SsjjUnionSDK.getInstance(UnityPlayer.currentActivity);
				// The result comes only through the three callbacks. paySucceed sends an empty
				// payload and does not forward orderInfo.
				ssjjunion.massCharge(info, new SsjjUnionPayListener()
				{
		    	 	@Override
		    		public void paySucceed(SsjjOrderInfo orderInfo)
		    	 	{
		    	 		Log.i("91SDK","91 pay success");
		    			UnityPlayer.UnitySendMessage("driver", "Pay91Success", ""); 
		    	 	}
	
		    	 	@Override
		    	 	public void payFailed(String errorMsg)
		    	 	{
		    	 		Log.i("91SDK","91 pay fail");
		    			UnityPlayer.UnitySendMessage("driver", "Pay91Fail", errorMsg); 
		    	 	}
	
		    	 	@Override
		    	 	public void payCancel()
		    	 	{
	    	 			Log.i("91SDK","91 pay cancel");
		    			UnityPlayer.UnitySendMessage("driver", "Pay91Cancel", ""); 
		    	 	}
					
				});  
				
			}
	    });
	}
	
	//before quit the game 
	public void SDK91BeforeQuitGame()
	{
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				Log.i("91SDK", "exit 91 sdk");
				SsjjUnionSDK ssjjunion = SsjjUnionSDK.getInstance(UnityPlayer.currentActivity);
				// The flag from the SDK's finish callback is forwarded to Unity's
				// BeforeQuitGameCallBack. Any actual quit is left to Unity.
				ssjjunion.exitSDK(new SsjjUnionExitListener() {
					@Override
					public void finish(String flag) {
						Log.i("91SDK", "exit 91 sdk finish");
						UnityPlayer.UnitySendMessage("driver", "BeforeQuitGameCallBack", flag);
					}
				});
			}
			});
	}
	
	// open 91 sdk tips
	public void SDKOpen91PauseTips()
	{
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				Log.i("91SDK", "open 91 pause tips");
				
				// Uses NdCommplatform directly instead of SsjjUnionSDK. The listener is built with
				// the current activity, and Unity is told when the pause page closes.
				NdCommplatform.getInstance().ndPause(new NdPageCallbackListener.OnPauseCompleteListener(UnityPlayer.currentActivity){
					
					@Override
					public void onComplete() {
						Log.i("91SDK", "close 91 pause tips");
						UnityPlayer.UnitySendMessage("driver", "Close91PauseTips", ""); 
					}
				});
			}
			});
	}
	
	// 91 sdk pause
	public void SDK91Pause()
	{
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				Log.i("91SDK", "91 sdk pause");
				SsjjUnionSDK ssjjunion = SsjjUnionSDK.getInstance(UnityPlayer.currentActivity);
				// Plain SDK pause call with no callback to Unity, unlike SDKOpen91PauseTips.
				ssjjunion.pause();
			}
			});
	}
	
	//get the login state of 91 sdk
	public void Get91LoginState()
	{
		runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				Log.i("91SDK", "get 91 login state");
				SsjjUnionSDK ssjjunion = SsjjUnionSDK.getInstance(UnityPlayer.currentActivity);
				// Codes map to text for Unity: 0 gives notLogin, 1 accountLogin, 2 guestLogin. Any
				// other value, for example 3, leaves msg as the empty string, and that empty
				// string is still sent.
				int status = ssjjunion.getLoginStatus();
				String msg = "";
				switch (status) {
				case 0:
					msg = "notLogin";
					break;
				case 1:
					msg = "accountLogin";
					break;
				case 2:
					msg = "guestLogin";
					break;
				default:
					break;
				}
				UnityPlayer.UnitySendMessage("driver", "LoginStateCallback_91", msg );
			}
			});
	}
	
	/********************common function**********************************/
	
	protected void showLoading() {
		// A new dialog is made on every call. Because it is non-cancelable, only hideLoading
		// closes it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
    
	/**
	 * Same as showLoading, but with caller-supplied text.
	 */
	protected void showLoading(String tips) {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(tips);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
    
	protected void hideLoading() {
		// The null check keeps a repeated hideLoading, or one without a matching show, from
		// failing.
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}
}
