// Stand-in for the account SDK's assistant plugin: showing it is only logged.
package com.ssjjsy.net;

import android.app.Activity;
import android.util.Log;

public class Plugin {
	private static final Plugin instance = new Plugin();

	public static Plugin getInstance() {
		return instance;
	}

	public void show(Activity activity) {
		Log.i("Ssjjsy", "Plugin shown on " + activity);
	}
}
