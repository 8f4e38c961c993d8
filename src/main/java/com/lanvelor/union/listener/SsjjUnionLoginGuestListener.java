/*
 * Guest login result: a user on success, and a message on failure or cancel.
 */
package com.lanvelor.union.listener;

import com.lanvelor.union.entry.SsjjUser;

public interface SsjjUnionLoginGuestListener {
	void onLoginGuestSucceed(SsjjUser user);

	void onLoginGuestFailed(String msg);

	void onLoginGuestCancel(String msg);
}
