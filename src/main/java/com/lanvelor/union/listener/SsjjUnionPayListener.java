/*
 * Payment result: order info on success, an error message, or a cancel.
 */
package com.lanvelor.union.listener;

import com.lanvelor.union.entry.SsjjOrderInfo;

public interface SsjjUnionPayListener {
	void paySucceed(SsjjOrderInfo orderInfo);

	void payFailed(String errorMsg);

	void payCancel();
}
