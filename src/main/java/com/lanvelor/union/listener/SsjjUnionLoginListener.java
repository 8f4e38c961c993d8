/*
 * Login result: the signed-in user, a failure message, or a cancel.
 */
package com.lanvelor.union.listener;

import com.lanvelor.union.entry.SsjjUser;

public interface SsjjUnionLoginListener {
	void onSucceed(SsjjUser user);

	void onFailed(String msg);

	void onCancel();
}
