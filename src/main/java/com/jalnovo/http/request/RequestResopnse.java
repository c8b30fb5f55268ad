package com.jalnovo.http.request;

/**
 * 请求结果（HttpAsyncTask使用）
 */
public class RequestResopnse<T> {

	private int what;

	private T results;

	private String source;

	private String errorCode;

	public void setWhat(int what) {
		this.what = what;
	}

	public void setResults(T results) {
		this.results = results;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public boolean isError() {
		return errorCode != null;
	}
}
