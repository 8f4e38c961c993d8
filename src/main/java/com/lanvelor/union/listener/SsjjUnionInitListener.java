/*
 * Two callbacks: onInitSucceed receives a flag string, onInitFailed a message.
 */
package com.lanvelor.union.listener;

public interface SsjjUnionInitListener {
	void onInitSucceed(String flag);

	void onInitFailed(String msg);
}
