// Stand-in for the account SDK's plugin listener.
package com.ssjjsy.net;

public interface SsjjsyPluginListener {
	void onSuccess();
}
