package com.lanvelor.union.entry;

/**
 *  联想渠道-用户类
 *
 */ 
public class SsjjUnionLenovoUser extends SsjjUser {

	/**
	 * 用户登录验证 token
	 */
	public String token;
}
