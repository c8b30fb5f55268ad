package com.jalnovo.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 表单上传：multipart/form-data POST，在后台线程发送，结果回到主线程交给HttpStringHandler
 */
public class HttpHelper {

	private static final String LINE_END = "\r\n";

	public interface HttpStringHandler {
		void handleResponse(HttpStringResult result);
	}

	/**
	 * @param params 普通字段
	 * @param unused 未使用（调用方传null）
	 * @param files  文件字段
	 */
	public void asyncFormPost(final String url, final LinkedHashMap<String, String> params, Object unused,
			final LinkedHashMap<String, File> files, final HttpStringHandler handler) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final HttpStringResult result = formPost(url, params, files);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						handler.handleResponse(result);
					}
				});
			}
		}).start();
	}

	/**
	 * 发送并读回应答；resCode为HTTP状态码，失败时为-1
	 */
	private HttpStringResult formPost(String url, LinkedHashMap<String, String> params,
			LinkedHashMap<String, File> files) {
		HttpStringResult result = new HttpStringResult();
		result.url = url;
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					out.writeBytes("--" + boundary + LINE_END);
					out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END)
							.getBytes("UTF-8"));
					out.writeBytes("Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
					out.write(entry.getValue().getBytes("UTF-8"));
					out.writeBytes(LINE_END);
				}
			}
			if (files != null) {
				for (Map.Entry<String, File> entry : files.entrySet()) {
					File file = entry.getValue();
					out.writeBytes("--" + boundary + LINE_END);
					out.write(("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
							+ file.getName() + "\"" + LINE_END).getBytes("UTF-8"));
					out.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
					InputStream in = new FileInputStream(file);
					try {
						byte[] buffer = new byte[4096];
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
					} finally {
						in.close();
					}
					out.writeBytes(LINE_END);
				}
			}
			out.writeBytes("--" + boundary + "--" + LINE_END);
			out.flush();
			out.close();

			result.resCode = conn.getResponseCode();
			InputStream in = result.resCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in != null) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					body.write(buffer, 0, len);
				}
				in.close();
				result.result = body.toString("UTF-8");
			}
		} catch (Exception e) {
			result.resCode = -1;
			result.setErrorMsg(e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return result;
	}
}
