/*
 * Callback of getOrderId: onComplete with an orderId Bundle, else onSsjjsyException.
 */
package com.lanvelor.union;

import android.os.Bundle;

public interface SsjjsyDialogListener {
	void onComplete(Bundle values);

	void onSsjjsyException(SsjjsyException e);
}
