/*
 * Gets each outcome of checkAndUpdateVersion as its own callback: no new version, network error,
 * loading, failure or cancel.
 */
package com.lanvelor.union.listener;

public interface SsjjUpdateListener {
	void onNotSDCard();

	void onNotNewVersion();

	void onNormalUpdateLoading();

	void onNetWorkError();

	void onForceUpdateLoading();

	void onException(String exception);

	void onCheckVersionFailure();

	void onCancelNormalUpdate();

	void onCancelForceUpdate();
}
