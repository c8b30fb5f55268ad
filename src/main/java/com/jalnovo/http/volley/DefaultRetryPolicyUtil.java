/*
 * Supplies the shared Volley retry policy: 6000 ms initial timeout, one retry.
 */
package com.jalnovo.http.volley;

import com.android.volley.DefaultRetryPolicy;

public class DefaultRetryPolicyUtil {
	/**
	 * Volley请求设置超时
	 */
	public static DefaultRetryPolicy getTimeOut(){
		return new DefaultRetryPolicy(
				6000,1,1.0f);
	}
}
