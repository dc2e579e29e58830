/*
 * Request parameter name constants for a type value and for page index and size.
 */
package com.lantatec.zuisuda.server;

/**
 * 请求参数
 */
public class Params {

	public static final String PARAMS_TYPE = "type";
	public static final String PARAMS_PAGEINDEX = "pageIndex";
	/**
	 * 一页大小
	 */
	public static final String PARAMS_PAGESIZE = "pageSize";

}
