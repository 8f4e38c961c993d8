/*
 * Single-method interface, so a lambda can serve as the user callback.
 */
package com.lanvelor.union.listener;

import com.lanvelor.union.entry.SsjjUser;

public interface SsjjUnionUserInfoListener {
	void onGotUserInfo(SsjjUser user);
}
