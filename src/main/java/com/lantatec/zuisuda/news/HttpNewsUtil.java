/*
 * Fetches one page of news from a server and turns the JSON reply into NewsBean objects.
 * getNewsListFromDB sends page index, page size and type as form parameters in a POST built by
 * Command, logs the URL and the raw reply, and passes a non-empty reply to parseNewsList.
 * parseNewsList appends one bean for each element of the top-level data array. Both methods log
 * and swallow their errors, so callers get an empty or partial list instead of an exception.
 */
package com.lantatec.zuisuda.news;

import android.text.TextUtils;
import android.util.Log;

import com.lantatec.zuisuda.bean.NewsBean;
import com.lantatec.zuisuda.common.Constants;
import com.lantatec.zuisuda.server.Command;
import com.lantatec.zuisuda.server.Params;
import com.lantatec.zuisuda.util.LogUtil;
import com.lantatec.zuisuda.util.NetworkUtilities;
import com.lantatec.zuisuda.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request is a blocking HTTP call. NewsActivity makes its calls from worker threads.
 */
public class HttpNewsUtil {
	
	private static final String TAG = Constants.NEWS_TAG;
	
	/**
	 * 读取数据库新闻信息
	 * 
	 * @param moduleUrl
	 * @param pageIndex
	 * @param pageSize
	 * @param type
	 * @return
	 */
	public static List<NewsBean> getNewsListFromDB(String moduleUrl,int pageIndex, int pageSize,
			 int type) {
		// Created before the try, so the method returns an empty list, never null, when the
		// request or the parse throws.
		List<NewsBean> newsList = new ArrayList<NewsBean>();
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// All three values are sent as decimal strings; for example pageIndex 2 becomes "2".
			params.add(new BasicNameValuePair(Params.PARAMS_PAGEINDEX, Integer
					.toString(pageIndex)));
			params.add(new BasicNameValuePair(Params.PARAMS_PAGESIZE, Integer
					.toString(pageSize)));
			params.add(new BasicNameValuePair(Params.PARAMS_TYPE, Integer.toString(type)));

			HttpPost httpPost = Command.getHttpPost(moduleUrl,
					Command.CMD_SUDA_NEWS_LIST, params);
			String strResult = NetworkUtilities.doHttpPost(httpPost);
			
			Log.i(TAG, "url = " + httpPost.getURI());
			Log.i(TAG, "result = " + strResult);
			
			// 解析返回来的数据并保存到newsList中
			if (!TextUtils.isEmpty(strResult)) {
				parseNewsList(strResult, newsList);				
				LogUtil.i(TAG,"parseNewsList finished....");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return newsList;
	}

	public static void parseNewsList(String strResult, List<NewsBean> list) {
		try {			
			JSONObject jsonObj = new JSONObject(strResult);
			// getJSONArray throws if data is absent or is not an array, and the catch below turns
			// that into a log line with nothing added.
			JSONArray jsonArr = jsonObj.getJSONArray("data");			
			
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject jsonobj = jsonArr.getJSONObject(i);
				NewsBean bean = new NewsBean();
				// optString does not throw on a missing key, so an absent field does not stop the
				// loop.
				bean.setId(jsonobj.optString("id"));
				bean.setTitle(jsonobj.optString("title"));
				bean.setContent(jsonobj.optString("content"));
				bean.setSenderId(jsonobj.optString("senderId"));
				bean.setType(jsonobj.optString("type"));	
				// An image is downloaded here for each item, on the calling thread, so parsing a
				// page also blocks on one fetch per element.
				bean.setImgData(ViewUtil.getBitmapFromURL(jsonobj.optString("imgUrl")));
				bean.setFileUrl(jsonobj.optString("fileUrl"));
				bean.setSendTime(jsonobj.optString("sendTime"));
				bean.setTag(jsonobj.optString("tag"));
				
				list.add(bean);
			}
		} catch (JSONException e) {
			LogUtil.e(TAG,"Parse JSON data Error............... "+e.toString());
			e.printStackTrace();
		}
	}

}
