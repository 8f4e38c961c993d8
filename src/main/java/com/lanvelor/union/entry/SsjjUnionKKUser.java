package com.lanvelor.union.entry;

/**
 * 空空渠道-用户类
 *
 */ 
public class SsjjUnionKKUser extends SsjjUser {
	/**
	 * 空空用户Id
	 */
	public String uid;
	
	/**
	 * 空空用户账号
	 */
	public String userName;
	
	/**
	 * 空空用户昵称
	 */
	public String nickName;
	
	/**
	 * 空空用户邮箱
	 */
	public String email;
	
	/**
	 * 空空用户邮箱状态
	 */
	public String emailStatus;
	
	/**
	 * 空空用户绑定的第三方账号Token
	 */
	public String token_key;
	
	/**
	 * 空空用户绑定的第三方账号加密Key
	 */
	public String token_secret;
	
	/**
	 * 空空用户性别<br>
	 * <code>true</code> 男<br>
	 * <code>false</code> 女
	 */
	public boolean sex;
	
	/**
	 * 空空用户游戏币，也就是红包
	 */
	public double gameBalance;
	
	/**
	 * 空空用户的头像的网络URL地址
	 */
	public String profilePictureUrl;
	
	/**
	 * 空空用户的手机号码
	 */
	public String mobile;
	
	/**
	 * 空空用户的手机状态
	 */
	public String mobileStatus;
	
	/**
	 * 空空用户的帐号状态
	 */
	public String status;
}
