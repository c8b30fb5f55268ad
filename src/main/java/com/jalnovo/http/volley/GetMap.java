package com.jalnovo.http.volley;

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
