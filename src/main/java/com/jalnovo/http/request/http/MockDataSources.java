package com.jalnovo.http.request.http;

import com.jalnovo.entity.ResultItem;

/**
 * 模拟数据：HttpRequestParams.isMockDatas()为false，从不使用
 */
public class MockDataSources {

	public static ResultItem getDatas(int what, HttpRequestParams param) {
		return new ResultItem();
	}

	public static String getStringDatas(int what, HttpRequestParams param) {
		return "";
	}
}
