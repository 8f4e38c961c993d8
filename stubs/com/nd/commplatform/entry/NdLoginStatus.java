// Stand-in for the channel SDK's login states.
package com.nd.commplatform.entry;

public enum NdLoginStatus {
	AccountLogin, GuestLogin, NotLogin
}
