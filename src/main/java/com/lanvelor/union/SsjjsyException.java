/*
 * Checked exception carrying only a message; getOrderId hands failures through it.
 */
package com.lanvelor.union;

public class SsjjsyException extends Exception {
	public SsjjsyException(String message) {
		super(message);
	}
}
