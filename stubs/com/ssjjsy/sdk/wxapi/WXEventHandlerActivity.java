// Stand-in for the account SDK's WeChat callback activity: it takes the callback intent and finishes.
package com.ssjjsy.sdk.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WXEventHandlerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("WXEventHandler", "callback " + getIntent());
		finish();
	}
}
