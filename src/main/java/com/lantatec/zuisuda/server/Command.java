/*
 * Builds Apache HttpClient request objects for the app's server API, each naming an operation
 * through a cmd query parameter. The POST overloads all funnel into the four-argument form, which
 * puts cmd in the URL and the data pairs in a UTF-8 form body. The GET path splits a base URL and
 * puts data and cmd together in the query string. Both log the request and set socket and connect
 * timeouts before returning it.
 */
package com.lantatec.zuisuda.server;

import android.text.TextUtils;

import com.lantatec.zuisuda.common.Constants;
import com.lantatec.zuisuda.util.FunctionUtil;
import com.lantatec.zuisuda.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

/**
 * 获取网络请求命令
 */
public class Command {

	/**
	 * Default base URL, used whenever a caller passes a null or empty urlPath.
	 */
	private static final String SERVER_URL = "http://server.example/app/api";

	/**
	 * Query parameter name under which each CMD_ value is sent to the server.
	 */
	public static final String PARAMS_CMD = "cmd";

	/**
	 * 苏大新闻
	 */
	public static final String CMD_SUDA_NEWS = "suda.news";
	/**
	 * 苏大新闻列表
	 */
	public static final String CMD_SUDA_NEWS_LIST = "suda.news.list";

	public static final String CMD_SUDA_SCHROUND = "suda.schround";
	public static final String CMD_SUDA_SCHROUND_LIST = "suda.schround.list";
	public static final String CMD_SUDA_SCHROUND_TYPE_LIST = "suda.schround.type.list";

	public static HttpPost getHttpPost(String cmd) {
		return getHttpPost(null, cmd, null);
	}

	public static HttpPost getHttpPost(String cmd, List<NameValuePair> data) {
		return getHttpPost(null, cmd, data);
	}

	public static HttpPost getHttpPost(String urlPath, String cmd) {
		return getHttpPost(urlPath, cmd, null);
	}

	public static HttpPost getHttpPost(String urlPath, String cmd, List<NameValuePair> data) {
		urlPath = TextUtils.isEmpty(urlPath) ? SERVER_URL : urlPath;
		// cmd is concatenated as given, for example base?cmd=suda.news.list; the data pairs travel
		// in the body, not here.
		String url = urlPath + "?" + PARAMS_CMD + "=" + cmd;
		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Null data yields an empty form body rather than no entity at all.
		if (data != null)
			nameValuePairs.addAll(data);
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
		} catch (UnsupportedEncodingException e) {
			// If UTF-8 were unsupported, the entity stays unset and the request is still returned.
			e.printStackTrace();
		}
		LogUtil.d(Constants.APP_TAG, "===================================================");
		LogUtil.d(Constants.APP_TAG, httpPost.getURI().toString());
		for (NameValuePair nameValueObj : nameValuePairs) {
			LogUtil.d(Constants.APP_TAG, nameValueObj.getName() + "=" + nameValueObj.getValue());
		}
		// Both values are in milliseconds: 25 s to connect and 25 s of waiting for data.
		httpPost.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 25000);
		httpPost.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 25000);
		return httpPost;
	}

	public static HttpGet getHttpGet(String urlPath, String cmd, List<NameValuePair> data) {
		urlPath = TextUtils.isEmpty(urlPath) ? SERVER_URL : urlPath;
		// Only elements 1 and 2 of the split URL are read, as host and path; the scheme always
		// comes from Constants.HTTP_SCHEME.
		String[] schemeHostPath = FunctionUtil.getUrlSchemeHostPath(urlPath);
		return getHttpGet(schemeHostPath[1], schemeHostPath[2], cmd, data);
	}

	public static HttpGet getHttpGet(String host, String path, String cmd, List<NameValuePair> data) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		if (data != null)
			nameValuePairs.addAll(data);
		// cmd is added after the caller's pairs, so data [type=1] with cmd suda.news.list gives
		// the query type=1&cmd=suda.news.list.
		nameValuePairs.add(new BasicNameValuePair(PARAMS_CMD, cmd));

		HttpGet httpGet = null;
		try {
			// Port -1 leaves the port out of the URI, so the scheme's default is used; format
			// URL-encodes names and values as UTF-8.
			URI build = URIUtils.createURI(Constants.HTTP_SCHEME, host, -1, path,
					URLEncodedUtils.format(nameValuePairs, HTTP.UTF_8), null);
			httpGet = new HttpGet(build);

			LogUtil.d(Constants.APP_TAG, httpGet.getURI().toString());
			// GET uses 20 s timeouts, shorter than the 25 s used for POST.
			httpGet.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
			httpGet.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
		} catch (URISyntaxException e1) {
			// On a malformed URI the trace is printed and null is returned, so callers must check
			// for null.
			e1.printStackTrace();
		}

		return httpGet;
	}

}
