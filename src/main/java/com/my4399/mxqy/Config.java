/*
 * Static, reassignable client key and client id strings that any code can read.
 */
package com.my4399.mxqy;

/**
 * 相关变量的设置
 */

public class Config {
    public static String CLIENT_KEY = "YOUR_CLIENT_KEY";// 添加KEY
    public static String CLIENT_ID = "YOUR_CLIENT_ID";// 添加CID.
}
