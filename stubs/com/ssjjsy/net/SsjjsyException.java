// Stand-in for the account SDK's exception.
package com.ssjjsy.net;

public class SsjjsyException extends Exception {
	public SsjjsyException(String message) {
		super(message);
	}
}
