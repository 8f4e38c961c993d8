/*
 * Registers a DataChangeReceiver for ACTION_TIME_TICK in onCreate and unregisters it in onDestroy,
 * so the notice check runs once a minute only while the service exists. The service does not
 * support binding.
 */
package com.my4399.mxqy.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.my4399.mxqy.receiver.DataChangeReceiver;

public class TimeService extends Service{
	private DataChangeReceiver receiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("timeService", "创建推送服务成功，创建定时接收器");
		receiver=new DataChangeReceiver();
		
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		// TIME_TICK reaches only receivers that are registered at runtime, so the receiver lives
		// exactly as long as this service.
		registerReceiver(receiver, filter);
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("timeService", "推送服务。。。");
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onDestroy() {
		Log.i("timeService", "推送服务被销毁了。。。");
		// Pairs with the registration in onCreate, which runs before onDestroy, so receiver is set
		// here.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
