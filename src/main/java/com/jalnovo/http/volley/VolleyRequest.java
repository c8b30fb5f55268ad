/*
 * Sends requests through the shared queue from MSysApplication, prefixing each path with the fixed
 * API host. Each method builds a StringRequest, parses the reply body into a ResultItem via
 * BeanUtils and hands it to onScuess, or hands the VolleyError to onError, in both cases with the
 * caller's what value. All three methods apply the same retry policy and call start() after adding
 * the request.
 */
package com.jalnovo.http.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalnovo.app.MSysApplication;
import com.jalnovo.comm.java.BeanUtils;
import com.jalnovo.entity.ResultItem;

import java.util.Map;

/**
 * 网络请求工具类
 */
public class VolleyRequest {

	public static void postJson(final int what, Context context, String url,
            final Map<String, String> map, final RequestCallBack<ResultItem> callBack, String message) {
		System.out.println("POST带参数请求方式--->"+"http://api.shop.example"+ url);
		// The host is concatenated directly with url, with no separator added.
		StringRequest postRequest = new StringRequest(Request.Method.POST, "http://api.shop.example" + url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String jsonObj) {
						ResultItem mBeans = BeanUtils
								.getResultItemByJson(jsonObj);
						callBack.onScuess(what, mBeans);
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.onError(what, error);
			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley form-encodes this map, in UTF-8 by default, as the POST body; the map is
				// read only when the request is sent, so later changes by the caller still show
				// up.
				return map;
			}

		};

		// 设置请求超时时间
		postRequest.setRetryPolicy(DefaultRetryPolicyUtil.getTimeOut());
		// 将请求添加到队列中
		MSysApplication.getHttpQueue().add(postRequest);
		// RequestQueue.start() stops any running dispatchers before launching new ones, and this
		// happens on every call.
		MSysApplication.getHttpQueue().start();
	}
    /**
     * Same as the POST above but without a getParams override, so the request goes out with no
     * form body.
     */
    public static void postJson(final int what, Context context, String url,
            final RequestCallBack<ResultItem> callBack, String message) {
        System.out.println("POST无参数请求方式--->"+"http://api.shop.example"+ url);
        StringRequest postRequest = new StringRequest(Request.Method.POST, "http://api.shop.example" + url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonObj) {
                        ResultItem mBeans = BeanUtils
                                .getResultItemByJson(jsonObj);
                        callBack.onScuess(what, mBeans);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onError(what, error);
            }
        }) {


        };

        // 设置请求超时时间
        postRequest.setRetryPolicy(DefaultRetryPolicyUtil.getTimeOut());
        // 将请求添加到队列中
        MSysApplication.getHttpQueue().add(postRequest);
        MSysApplication.getHttpQueue().start();
    }
	/**
	 * get请求数据以JSON传输
	 */
	public static void getJson(final int what, Context context, String url,
			final RequestCallBack<ResultItem> callBack, String message) {

		System.out.println("GET请求方式--->"+"http://api.shop.example" + url);
		// cancelAll(Object) cancels queued requests whose tag equals the boxed what value.
		MSysApplication.getHttpQueue().cancelAll(what);
		StringRequest postRequest = new StringRequest(Request.Method.GET, "http://api.shop.example" + url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String jsonObj) {
						// The listener receives the raw body text; parsing into a ResultItem
						// happens here, after Volley delivers the response.
						ResultItem mBeans = BeanUtils
								.getResultItemByJson(jsonObj);
						callBack.onScuess(what, mBeans);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						callBack.onError(what, error);
					}
				});
		// 设置请求超时时间
		postRequest.setRetryPolicy(DefaultRetryPolicyUtil.getTimeOut());
		// 将请求添加到队列中
		MSysApplication.getHttpQueue().add(postRequest);
		MSysApplication.getHttpQueue().start();
	}

}
