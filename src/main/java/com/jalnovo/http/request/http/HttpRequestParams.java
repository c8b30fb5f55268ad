package com.jalnovo.http.request.http;

import com.jalnovo.http.request.type.HttpMethod;

import java.util.Map;

/**
 * 请求参数（HttpRequestParamHelper的请求都是POST）
 */
public class HttpRequestParams {

	private String url;

	private Map<String, Object> params;

	public boolean isMockDatas() {
		return false;
	}

	public HttpMethod getMethod() {
		return HttpMethod.POST;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	Map<String, Object> getParams() {
		return params;
	}
}
