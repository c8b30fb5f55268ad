/*
 * Turns a Volley failure into a toast for the user, choosing the message first by error type and
 * then by HTTP status.
 */
package com.jalnovo.http.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.jalnovo.comm.android.CommonUtils;

public class VolleyErrorUtil {
	/**
	 * volley错误处理
	 * @param context
	 * @param error
	 */
	public static void ErrorUtile(Context context, VolleyError error) {
		if (error instanceof NetworkError) {
			System.out.println("NetworkError:");
			CommonUtils.Toast(context, "没有连接到网络");
		} else {
			// Every non-network error also falls through to the status-code toast below, so a
			// ServerError shows two toasts.
			if (error instanceof ServerError) {
				CommonUtils.Toast(context, "服务器异常");
			} else if (error instanceof AuthFailureError) {
				System.out.println("AuthFailureError:");
			} else if (error instanceof ParseError) {
				System.out.println("ParseError:");
			} else if (error instanceof NoConnectionError) {
				System.out.println("NoConnectionError:");
			} else if (error instanceof TimeoutError) {
				System.out.println("TimeoutError");
			}
			// networkResponse is null when no HTTP reply arrived, as with a timeout; the resulting
			// exception is caught and shows the generic message.
			try {
				System.out.println("VolleyErrorUtil:" + error);
				System.out.println("VolleyErrorUtil:"
						+ error.networkResponse.statusCode);
				// Example: a 404 reply shows the 404 toast, while a 503 reply gets the generic
				// one.
				switch (error.networkResponse.statusCode) {
				case 404:
					CommonUtils.Toast(context, "404网络异常");
					break;
				case 500:
					CommonUtils.Toast(context, "500服务器不知道到哪儿去了");
					break;
				default:
					CommonUtils.Toast(context, "网络异常");
					break;
				}
			} catch (Exception e) {
				CommonUtils.Toast(context, "网络异常");
			}
		}
	}
}
