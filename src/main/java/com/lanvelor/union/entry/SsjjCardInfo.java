/*
 * Plain holder whose public String fields the caller fills before cardCharge.
 */
package com.lanvelor.union.entry;

/**
 * 卡充值信息
 */
public class SsjjCardInfo {
	public String money;
	public String serverId;
	public String orderCallbackMessage;
}
