// Stand-in for the channel SDK's float bar: it logs each change of whether it is shown.
package com.nd.commplatform.gc.widget;

import android.app.Activity;
import android.util.Log;

public class NdToolBar {
	public static NdToolBar create(Activity activity, int position) {
		Log.i("NdToolBar", "created at " + position);
		return new NdToolBar();
	}

	public void show() {
		setShown(true);
	}

	public void hide() {
		setShown(false);
	}

	public void recycle() {
		setShown(false);
		Log.i("NdToolBar", "recycled");
	}

	private void setShown(boolean shown) {
		Log.i("NdToolBar", "shown " + shown);
	}
}
