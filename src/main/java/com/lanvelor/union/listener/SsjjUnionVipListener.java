/*
 * Empty listener interface with no methods for implementers to define.
 */
package com.lanvelor.union.listener;

public interface SsjjUnionVipListener {
}
