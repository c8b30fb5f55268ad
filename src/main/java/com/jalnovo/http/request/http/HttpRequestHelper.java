package com.jalnovo.http.request.http;

import com.jalnovo.comm.java.BeanUtils;
import com.jalnovo.entity.ResultItem;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 构造HttpClient请求
 */
public class HttpRequestHelper {

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private static List<NameValuePair> pairs(HttpRequestParams param) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		if (param.getParams() != null) {
			for (Map.Entry<String, Object> e : param.getParams().entrySet()) {
				list.add(new BasicNameValuePair(e.getKey(), e.getValue() == null ? "" : e.getValue().toString()));
			}
		}
		return list;
	}

	public static HttpUriRequest buildHttGet(HttpRequestParams param) {
		List<NameValuePair> list = pairs(param);
		String url = param.getUrl();
		if (!list.isEmpty()) {
			url += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(list, UTF_8);
		}
		return new HttpGet(url);
	}

	public static HttpUriRequest buildHttPost(HttpRequestParams param) {
		HttpPost post = new HttpPost(param.getUrl());
		post.setEntity(new UrlEncodedFormEntity(pairs(param), UTF_8));
		return post;
	}

	public static ResultItem processJson(String json) {
		return BeanUtils.getResultItemByJson(json);
	}
}
