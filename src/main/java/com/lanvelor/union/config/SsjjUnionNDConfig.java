package com.lanvelor.union.config;

/**
 *  配置Config
 *
 */ 
public class SsjjUnionNDConfig {
	/**
	 * debugMode = 1 时，使用测试环境 <br>
	 * debugMode = 0 时，使用正式环境
	 * @category 必填
	 */
	public static int debugMode = 0;
	/**
	 * 该参数是当程序部分切换到SDK的某一界面时，SDK界面是以纵向还是横向显示 <br>
	 * 可为程序自动进行调整（包含程序横竖屏变化，手机横竖屏变化，无法对应）
	 * @category 必填
	 */
	public static int SCREEN_ORIENTATION = 0;
	
	/**
	 * CP数据储存在SDK中，当渠道修改用户数据时，是否退出重启游戏
	 * @category 必填
	 */
	public static boolean IS_RESTART = false;
	
	/**
	 * 当后台注销时是否重置首次免登录功能
	 * @category 必填
	 */
	public static int LOGOUT_TO_RESET_AUTO_LOGIN_CONFIG = 0;
	/**
	 * 该游戏唯一标示
	 * @category 必填
	 */
	public static String UNION_GAME_ID = "YOUR_UNION_GAME_ID";

	/**
	 * 91后台申请的,用于计费SKD初始化
	 * @category 选填
	 */
	public static int appID_91Bean = 0;
	
	/**
	 * 91后台申请的,用于计费SKD初始化
	 * @category 选填
	 */
	public static String appKEY_91Bean = "YOUR_91BEAN_APP_KEY";
	
	/**
	 * 测试时使用，如果设置为0，那支付的时候0.1元
	 * @category 选填
	 */
	public static final int nFlag = 0;
	
	/**
	 * 悬浮球位置
	 * @category 选填
	 */
	public static int floatButton_position = 5;
}
