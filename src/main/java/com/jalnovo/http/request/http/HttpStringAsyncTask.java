/*
 * Task variant that passes the raw response body through unchanged as the result, so callers parse
 * it themselves; mock mode takes its text from MockDataSources.getStringDatas.
 */
package com.jalnovo.http.request.http;

import com.jalnovo.http.request.RequestCallBack;

/**
 * 任务对象 返回String类型数据
 * 
 * 
 */
public class HttpStringAsyncTask extends HttpAsyncTask<String> {

	public HttpStringAsyncTask(int what,HttpRequestParams param,
			RequestCallBack<String> callBack) {
		super(what,param, callBack);
	}

	@Override
	protected String convert2Object(String reslutStr) {
		return reslutStr;
	}

	@Override
	protected String mockDatas(int what,HttpRequestParams param) {
		return MockDataSources.getStringDatas(what, param);
	}

}
