package com.jalnovo.http.request;

/**
 * 请求回调 泛型支持通用，当然也可以不使用
 * 
 * @param <T>
 */
public interface RequestCallBack<T> {
    /**
     * 成功回调
     * 
     * @param response
     */
    public void onScuess(RequestResopnse<T> response);

    /**
     * 错误回调
     * 
     * @param response
     */
    public void onError(RequestResopnse<T> response);

    /**
     * 无论成功或者错误都会回调
     * 
     * @param response
     */
    public void onComplete(RequestResopnse<T> response);
}
