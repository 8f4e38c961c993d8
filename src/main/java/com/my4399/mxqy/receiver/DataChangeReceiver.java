/*
 * Posts scheduled notices. Each broadcast builds the current time as a string and compares it with
 * every time stored under STRING_NOTICE_TIME in the "SP" preferences. Each match posts the entry
 * at the same index of STRING_NOTICE_CONTENT. Each slot uses notification id index+1, so a slot
 * replaces only its own earlier notice.
 */
package com.my4399.mxqy.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.Time;

import com.zaldanex.sy4399.R;
import com.my4399.mxqy.GetAndroidInformationAcitity;

public class DataChangeReceiver extends BroadcastReceiver {

	private static final String ACTION_DATE_CHANGED = "android.intent.action.DATE_CHANGED";
	private static final String ACTION_TIME_CHANGED = "android.intent.action.TIME_SET";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification(R.drawable.mxqy_icon, "通知", System.currentTimeMillis());
		n.flags = Notification.FLAG_AUTO_CANCEL;
		n.defaults = Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND |Notification.DEFAULT_VIBRATE;
		Intent launchIntent = new Intent(context, GetAndroidInformationAcitity.class);
		// Tapping a notice opens GetAndroidInformationAcitity.
		PendingIntent mainIntent = PendingIntent.getActivity(context, 0, launchIntent, 0);

		Time t = new Time("GMT+8");
		t.setToNow(); // 取得系统时间。
		// Worked example: an hour of 23 gives (23+8)%24 = 7. Minutes are not zero-padded, so 7:05
		// becomes "7:5:0". Stored times must use exactly this form to match.
		String curtime = new StringBuilder().append((t.hour + 8) % 24).append(":").append(t.minute).append(":0").toString();

		SharedPreferences sp = context.getSharedPreferences("SP", Context.MODE_PRIVATE);

		// 通知时间与内容均以两个空格分隔，按下标一一对应
		String[] noticeTime = sp.getString("STRING_NOTICE_TIME", "").split("  ");
		String[] noticeContent = sp.getString("STRING_NOTICE_CONTENT", "").split("  ");
		for (int i = 0; i < noticeTime.length; i++) {
			// An empty entry ends the scan, and an empty preference splits to a single "", so
			// nothing is posted.
			if (noticeTime[i].equals(""))
				break;
			if (curtime.equals(noticeTime[i])) {
				// Throws ArrayIndexOutOfBoundsException if the content list has fewer entries than
				// the time list.
				String msg = noticeContent[i];
				n.setLatestEventInfo(context, "炫斗女神", msg, mainIntent);
				// The same Notification object is reused for every match in one pass.
				nManager.notify(i + 1, n);
			}
		}
	}
}
