/*
 * A Volley request that sends an optional JSON body and parses the reply into a ResultItem
 * carrying the response headers.
 */
package com.jalnovo.http.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.jalnovo.comm.java.BeanUtils;
import com.jalnovo.entity.ResultItem;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * 返回ResultItem的JSON请求
 */
public class ResultResultItemRequest extends JsonRequest<ResultItem> {

	public ResultResultItemRequest(int method, String url,
			JSONObject jsonRequest, Response.Listener<ResultItem> listener,
			Response.ErrorListener errorListener) {
		// A null JSON object becomes a null body, so no bytes are sent.
		super(method, url, jsonRequest == null ? null : jsonRequest.toString(),
				listener, errorListener);
	}

	public ResultResultItemRequest(String url, JSONObject jsonRequest,
			Response.Listener<ResultItem> listener, Response.ErrorListener errorListener) {
		// The method is inferred: GET without a body, POST with one.
		this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest,
				listener, errorListener);
	}

	@Override
	protected Response<ResultItem> parseNetworkResponse(
			NetworkResponse response) {
		Response<ResultItem> result = null;
		try {
			// Decodes with the charset named in Content-Type; Volley falls back to ISO-8859-1 when
			// none is given.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			ResultItem mBeanByJson = BeanUtils.getResultItemByJson(jsonString);
			// The headers are copied onto the result so callers can read them after parsing.
			mBeanByJson.setHeader(response.headers);
			result = Response.success(mBeanByJson,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

}
