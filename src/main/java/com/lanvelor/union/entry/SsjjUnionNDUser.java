package com.lanvelor.union.entry;

/**
 *  91渠道-用户类
 *
 */ 
public class SsjjUnionNDUser extends SsjjUser {

	/**
	 * 登录后返回的用户会话sessionId
	 * @category 必走
	 */
	public String sessionId;
	
	/**
	 * 平台帐号id
	 * @category 必走
	 */
	public String djUid;
	
	/**
	 * 平台帐号名称
	 */
	public String nickName;
	
	/**
	 * 手机号，QQ号之类的
	 */
	public String uin;
}
