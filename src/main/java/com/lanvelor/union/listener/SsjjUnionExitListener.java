/*
 * Single-callback listener: finish receives one flag string and returns nothing.
 */
package com.lanvelor.union.listener;

public interface SsjjUnionExitListener {
	void finish(String flag);
}
