/*
 * Persists one remembered login (mobile, password and a remember flag) in its own private
 * preferences file, separate from userConfig, through static methods that share one handle.
 */
package com.jalnovo.comm.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * 记住密码
 */
public class RemeberCheck {

	private static SharedPreferences systemConfig;
	
	/**
	 * Must run before setUpdate or any getter, since they all dereference systemConfig, which
	 * stays null until here.
	 */
	public static void initHelper(Context mContext) {
		systemConfig = mContext.getSharedPreferences("RemeberCheck",
				Context.MODE_PRIVATE);
	}
	
	/**
	 * 修改用户登录信息
	 */
	public static void setUpdate(String userName,
			String password,boolean ischeck) {
		systemConfig.edit().putString("mobile", userName)
				.putString("password", password).putBoolean("ischeck", ischeck).commit();
	}
	
	/**
	 * 是否记住密码
	 * @return
	 */
	public static boolean isCheck(){
		return systemConfig.getBoolean("ischeck", false);
	}
	
	/**
	 * 取用户名
	 * @return
	 */
	public static String getUserName(){
		return systemConfig.getString("mobile", null);
	}
	
	/**
	 * 取密码
	 * @return
	 */
	public static String getPassWord(){
		return systemConfig.getString("password", null);
	}
}
