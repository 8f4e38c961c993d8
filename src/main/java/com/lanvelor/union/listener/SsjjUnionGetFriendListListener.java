/*
 * Listener interface with no methods, so implementing it requires nothing.
 */
package com.lanvelor.union.listener;

public interface SsjjUnionGetFriendListListener {
}
