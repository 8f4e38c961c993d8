/*
 * Logs and starts TimeService on every broadcast it receives, whatever the action is. TimeService
 * then checks each minute for scheduled notices.
 */
package com.my4399.mxqy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.my4399.mxqy.service.TimeService;

/*
 * 实现开机启动功能
 */
public class BootBroadcastReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.i("timeService", "创建推送服务");
        Intent serviceIntent = new Intent(context, TimeService.class);
        context.startService(serviceIntent);
    }

}
