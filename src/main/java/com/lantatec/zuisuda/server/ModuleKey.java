package com.lantatec.zuisuda.server;

/**
 * 模块KEY
 */
public class ModuleKey {

	/**
	 * 新闻
	 */
	public static final String MODULE_KEY_NEWS = "news";
	/**
	 * 电影
	 */
	public static final String MODULE_KEY_MOVIE = "movie";
	/**
	 * 天气
	 */
	public static final String MODULE_KEY_WEATHER = "weather";
	/**
	 * 通知消息
	 */
	public static final String MODULE_KEY_NOTICEMSG = "noticemsg";
}
