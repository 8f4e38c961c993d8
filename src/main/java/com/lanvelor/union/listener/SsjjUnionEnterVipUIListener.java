/*
 * Listener interface that declares no callback methods of its own.
 */
package com.lanvelor.union.listener;

public interface SsjjUnionEnterVipUIListener {
}
