package com.jalnovo.http.volley;

import com.jalnovo.comm.preferences.UserHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * POST表单参数（Volley不接受null值，null以""代替）
 */
public class GetMap {

	private static String value(String str) {
		return str == null ? "" : str;
	}

	/**
	 * 登录 /My/User/login
	 */
	public static Map<String, String> registerandlogin(String mobile, String password) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", value(mobile));
		map.put("password", value(password));
		return map;
	}

	/**
	 * 注册 /My/User/register：code为邀请码，checkcode为短信验证码
	 */
	public static Map<String, String> register(String mobile, String password, String code, String checkcode) {
		Map<String, String> map = registerandlogin(mobile, password);
		map.put("code", value(code));
		map.put("checkcode", value(checkcode));
		return map;
	}

	/**
	 * 找回密码 /My/User/findback
	 */
	public static Map<String, String> My_User_findback(String mobile, String password, String checkcode) {
		Map<String, String> map = registerandlogin(mobile, password);
		map.put("checkcode", value(checkcode));
		return map;
	}

	/**
	 * 修改密码 /My/User/repassword：验证过的本人手机号及其短信验证码
	 */
	public static Map<String, String> My_user_repassword(String password, String mobile, String checkcode) {
		Map<String, String> map = registerandlogin(mobile, password);
		map.put("checkcode", value(checkcode));
		map.put("uid", value(UserHelper.getUserInfo().getId()));
		map.put("sid", value(UserHelper.getUserInfo().getSid()));
		return map;
	}

	/**
	 * 修改手机 /My/User/modify：新手机号、登录密码及新手机号的短信验证码
	 */
	public static Map<String, String> My_user_nodify(String mobile, String password, String checkcode) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("nodify", value(mobile));
		map.put("password", value(password));
		map.put("checkcode", value(checkcode));
		map.put("uid", value(UserHelper.getUserInfo().getId()));
		map.put("sid", value(UserHelper.getUserInfo().getSid()));
		return map;
	}

	/**
	 * 注册发送验证码 /My/User/ismobile
	 */
	public static Map<String, String> sendsms(String mobile) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", value(mobile));
		return map;
	}

	/**
	 * 发表资讯评论 /Home/News/comment：评论内容及资讯id
	 */
	public static Map<String, String> Home_news_comment(String content, int id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("content", value(content));
		map.put("id", String.valueOf(id));
		return map;
	}
}
