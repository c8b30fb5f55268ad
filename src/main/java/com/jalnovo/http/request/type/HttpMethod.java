package com.jalnovo.http.request.type;

/*
 * http 请求类型
 */
public enum HttpMethod {
	POST,GET;

}
