/*
 * Mutable holder of a purchase's price, product and server, all public Strings, with no checks.
 */
package com.lanvelor.union.entry;

/**
 * 充值信息
 */
public class SsjjTradeInfo {
	public String money;
	public String originalPrice;
	public String productId;
	public String productName;
	public String productNum;
	public String serverId;
	public String orderCallbackMessage;
}
