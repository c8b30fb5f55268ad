/*
 * Task whose result type is ResultItem. Real responses are parsed by
 * HttpRequestHelper.processJson, and mock mode draws from MockDataSources.getDatas, keyed by the
 * what tag. Both overrides only log before delegating.
 */
package com.jalnovo.http.request.http;

import com.nostra13.universalimageloader.utils.L;
import com.jalnovo.entity.ResultItem;
import com.jalnovo.http.request.RequestCallBack;

public class HttpResultItemAsyncTask extends HttpAsyncTask<ResultItem> {

	public HttpResultItemAsyncTask(int what,HttpRequestParams param,
			RequestCallBack<ResultItem> callBack) {
		super(what,param, callBack);
	
	}

	@Override
	protected ResultItem convert2Object(String reslutStr) {
		L.i("convert2Object", "convert2Object");
		return HttpRequestHelper.processJson(reslutStr);
	}

	
	@Override
	protected ResultItem mockDatas(int what,HttpRequestParams param) {
		L.i("mockDatas", "mockDatas");
		return MockDataSources.getDatas(what, param);
	}


}
