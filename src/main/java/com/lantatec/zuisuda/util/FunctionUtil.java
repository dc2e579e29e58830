package com.lantatec.zuisuda.util;

import java.net.URI;

public class FunctionUtil {

	/**
	 * Splits a URL into {scheme, host, path}; "http://a.example/x/y?q=1" gives {"http", "a.example",
	 * "/x/y"}. A part the URL lacks is null.
	 */
	public static String[] getUrlSchemeHostPath(String url) {
		URI uri = URI.create(url);
		return new String[] { uri.getScheme(), uri.getHost(), uri.getPath() };
	}
}
