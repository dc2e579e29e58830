package com.lantatec.zuisuda.util;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import java.net.ProxySelector;

public class NetworkUtilities {

	private static final String TAG = "NetworkUtilities";

	/**
	 * Sends the request and returns the response body as text, or null when the call fails or the
	 * server does not answer 200. Routes through the system proxy (http.proxyHost/http.proxyPort),
	 * as Android's system proxy does.
	 */
	public static String doHttpPost(HttpPost httpPost) {
		DefaultHttpClient client = new DefaultHttpClient();
		client.setRoutePlanner(new ProxySelectorRoutePlanner(
				client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		try {
			HttpResponse response = client.execute(httpPost);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				LogUtil.w(TAG, "HTTP " + response.getStatusLine() + " for " + httpPost.getURI());
				return null;
			}
			return EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
		} catch (Exception e) {
			LogUtil.w(TAG, "request failed: " + httpPost.getURI(), e);
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
