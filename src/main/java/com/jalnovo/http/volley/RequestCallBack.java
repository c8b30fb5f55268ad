package com.jalnovo.http.volley;

import com.android.volley.VolleyError;
import com.jalnovo.entity.ResultItem;

/**
 * @方法说明：Volley回调函数
 * @方法名称：RequestCallBack
 */
public interface RequestCallBack<T>{

	/**
	 * 自定义Volley成功之后调用的方法
	 * @param what
	 *            请求标识
	 */
	void onScuess(int what, ResultItem MBeans);

	/**
	 * 请求失败时调用的方法
	 * @param what
	 *            请求标识
	 * @param error
	 */
	void onError(int what, VolleyError error);

}
