/*
 * Stand-in for the EasyFramework HTTP library (not served by any registry): sends one request with
 * HttpURLConnection on a background thread. With the system property easyframework.server (for
 * example http://127.0.0.1:8099) every request goes to that base instead, its path and query kept.
 */
package com.easyframework.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Setters build up a request, then executeAsync sends it on a new thread, runs onProcess there and
 * posts onComplete to the main looper; a non-2xx answer or any exception reaches onProcess as null
 * text.
 */
public class EasyRequest {
	private static final String TAG = "EasyRequest";
	private final String url;
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private EasyRequestParameters parameters;
	private String contentType;
	private int method = EasyNetEnum.Method_GET;

	public EasyRequest(String url) {
		this.url = url;
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public void setParameters(EasyRequestParameters parameters) {
		this.parameters = parameters;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public <T> void executeAsync(final EasyRequestListener<T> listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String text = send();
				if (listener == null) {
					return;
				}
				T result = null;
				try {
					result = listener.onProcess(url, text);
				} catch (RuntimeException e) {
					Log.w(TAG, "processing " + url + " failed", e);
				}
				final T processed = result;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.onComplete(url, processed);
					}
				});
			}
		}).start();
	}

	private String body() throws Exception {
		StringBuilder body = new StringBuilder();
		if (parameters != null) {
			for (Map.Entry<String, String> entry : parameters.values.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				// An empty key appends its value raw and unencoded, so put("", json) sends a whole
				// JSON body as is.
				if (entry.getKey().equals("")) {
					body.append(entry.getValue());
				} else {
					body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				}
			}
		}
		return body.toString();
	}

	private String send() {
		HttpURLConnection connection = null;
		try {
			URL target = new URL(url);
			String server = System.getProperty("easyframework.server");
			if (server != null && !server.equals("")) {
				target = new URL(server + target.getFile());
			}
			connection = (HttpURLConnection) target.openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			for (Map.Entry<String, String> header : headers.entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			if (method == EasyNetEnum.Method_POST) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				if (contentType != null) {
					connection.setRequestProperty("Content-Type", contentType);
				}
				OutputStream out = connection.getOutputStream();
				out.write(body().getBytes("UTF-8"));
				out.close();
			}
			int code = connection.getResponseCode();
			if (code < 200 || code >= 300) {
				Log.w(TAG, url + " answered " + code);
				return null;
			}
			InputStream in = connection.getInputStream();
			String text = new String(in.readAllBytes(), "UTF-8");
			in.close();
			return text;
		} catch (Exception e) {
			Log.w(TAG, url + " failed: " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
