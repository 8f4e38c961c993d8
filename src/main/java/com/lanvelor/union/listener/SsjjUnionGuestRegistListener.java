/*
 * Reports success with an int and a user, failure with a message, or cancel.
 */
package com.lanvelor.union.listener;

import com.lanvelor.union.entry.SsjjUser;

public interface SsjjUnionGuestRegistListener {
	void onSucceed(int sdkNextTo, SsjjUser user);

	void onFailed(String msg);

	void onCancel();
}
