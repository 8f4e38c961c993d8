// Stand-in for the account SDK's dialog error.
package com.ssjjsy.net;

public class DialogError extends Exception {
	public DialogError(String message) {
		super(message);
	}
}
