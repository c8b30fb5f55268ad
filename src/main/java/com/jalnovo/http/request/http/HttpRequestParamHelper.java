/*
 * Builds HttpRequestParams for specific API calls. getCommonParams forms the URL from a fixed host
 * plus the HttpRequestType path, and each public builder then attaches a fresh map of form fields.
 */
package com.jalnovo.http.request.http;

import com.jalnovo.http.request.type.HttpRequestType;

import java.util.HashMap;
import java.util.Map;

/**
 * 拼发请求的基础参数
 *
 */
public class HttpRequestParamHelper {

	private static HttpRequestParams getCommonParams(HttpRequestType type){
		return getCommonParams(type,null);
	}
	
	private static HttpRequestParams getCommonParams(HttpRequestType type,String appendPath){
		HttpRequestParams requestParams = new HttpRequestParams();
		// The host prefix is joined to the type's path with no separator added, so this relies on
		// every path starting with a slash, as all HttpRequestType paths do.
		String url=new StringBuilder("http://api.example").append(type.getUrlPath()).toString();
		// A null appendPath leaves the URL unchanged; otherwise it is appended as is, again
		// without a separator.
		if(appendPath!=null){
			
			url=new StringBuilder(url).append(appendPath).toString();
		}
		requestParams.setUrl(url);
		return requestParams;
	}
	public static HttpRequestParams sendsms(String mobile)
	{
		// Only the URL and params are set here; method, mock flag and any other fields stay as a
		// new HttpRequestParams has them.
		HttpRequestParams requestParams = getCommonParams(HttpRequestType.sendsms);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mobile", mobile);
		requestParams.setParams(map);
		return requestParams;
	}

	// -----------------------注册 参数相关-----------------------------
	public static HttpRequestParams Register(String mobile,String password) {
		HttpRequestParams requestParams = getCommonParams(HttpRequestType.register);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mobile", mobile);
		map.put("password", password);
		requestParams.setParams(map);
		return requestParams;
	}
	
	
	// -----------------------登录 参数相关-----------------------------
	public static HttpRequestParams login(String mobile,String password) {
		HttpRequestParams requestParams = getCommonParams(HttpRequestType.login);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mobile", mobile);
		map.put("password", password);
		requestParams.setParams(map);
		return requestParams;
	}
}
