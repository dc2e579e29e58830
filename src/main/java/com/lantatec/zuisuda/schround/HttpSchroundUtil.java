/*
 * Fetches two kinds of data from the server: a list of information categories, and a paged list of
 * entries. Each fetch builds a POST through Command, sends it with NetworkUtilities.doHttpPost,
 * and turns the JSON reply's "data" array into beans. Each fetch method starts with an empty list
 * and returns it whatever happens, so a failed request or bad reply gives an empty or partly
 * filled list rather than an exception. The two parse helpers repeat the fetch methods' loops on
 * an already fetched string and fill a list the caller supplies.
 */
package com.lantatec.zuisuda.schround;

import android.text.TextUtils;
import android.util.Log;

import com.lantatec.zuisuda.bean.SchroundBean;
import com.lantatec.zuisuda.bean.SchroundTypeBean;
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

public class HttpSchroundUtil {
    /**
     * Shared log tag from Constants, so all output of this class can be filtered together.
     */
    private static final String TAG = Constants.SCHROUND_TAG;

    /**
     * 获取信息分类数据
     */
    public static List<SchroundTypeBean> getSchroundTypeListFromNet(String moduleUrl) {

        // Created before the request so the method can still return it when the request or parsing
        // fails.
        List<SchroundTypeBean> list = new ArrayList<SchroundTypeBean>();
        try {
            // No extra parameters are passed for the category command; only the module URL and the
            // command select the data.
            HttpPost httpPost = Command.getHttpPost(moduleUrl,
                    Command.CMD_SUDA_SCHROUND_TYPE_LIST, null);

            String strResult = NetworkUtilities.doHttpPost(httpPost);

            Log.i(TAG, "url = " + httpPost.getURI());
            Log.i(TAG, "result = " + strResult);

            // An empty or null reply skips parsing, so the returned list stays empty.
            if (!TextUtils.isEmpty(strResult)) {
                try {
                    JSONObject jsonobj = new JSONObject(strResult);
                    // getJSONArray throws JSONException when "data" is missing or is not an array,
                    // and the catch below then ends parsing. Rows added before an error in a later
                    // row stay in the list.
                    JSONArray jsonArr = jsonobj.getJSONArray("data");
                    for (int i = 0; i < jsonArr.length(); i++) {
                        // The outer object variable is reused for each element. The opt getters
                        // give 0 or "" for absent keys, so a row with missing fields still yields
                        // a bean.
                        jsonobj = jsonArr.getJSONObject(i);
                        SchroundTypeBean bean = new SchroundTypeBean();
                        bean.setClassId(jsonobj.optInt("id"));
                        bean.setClassName(jsonobj.optString("className"));
                        bean.setParentId(jsonobj.optLong("parentId"));
                        bean.setTag(jsonobj.optString("tag"));
                        list.add(bean);
                    }
                } catch (JSONException e) {
                    LogUtil.e(TAG, "Parse JSON data Error............... "
                            + e.toString());
                    e.printStackTrace();
                }
                LogUtil.i(TAG, "parseSchroundList finished....");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    // 解析信息分类列表
    private static void parseSchroundTypeList(String strResult,
            List<SchroundTypeBean> list) {
        // Same parsing as in the category fetch, applied to a reply the caller already has. Rows
        // are appended to the given list; its existing contents are not replaced.
        try {
            JSONObject jsonobj = new JSONObject(strResult);
            JSONArray jsonArr = jsonobj.getJSONArray("data");
            for (int i = 0; i < jsonArr.length(); i++) {
                jsonobj = jsonArr.getJSONObject(i);
                SchroundTypeBean bean = new SchroundTypeBean();
                bean.setClassId(jsonobj.optInt("id"));
                bean.setClassName(jsonobj.optString("className"));
                bean.setParentId(jsonobj.optLong("parentId"));
                bean.setTag(jsonobj.optString("tag"));
                list.add(bean);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "Parse JSON data Error............... "
                    + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 获取信息列表
     */
    public static List<SchroundBean> getSchroundListFromNet(String moduleUrl,
            int pageIndex, int pageSize, int type) {

        List<SchroundBean> list = new ArrayList<SchroundBean>();
        try {
            // Paging values and type are sent as string form parameters, e.g. pageIndex 2,
            // pageSize 10 and type 3 become "2", "10" and "3".
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair(Params.PARAMS_PAGEINDEX, Integer
                    .toString(pageIndex)));
            params.add(new BasicNameValuePair(Params.PARAMS_PAGESIZE, Integer
                    .toString(pageSize)));
            params.add(new BasicNameValuePair(
                    Params.PARAMS_TYPE, Integer.toString(type)));
            HttpPost httpPost = Command.getHttpPost(moduleUrl,
                    Command.CMD_SUDA_SCHROUND_LIST, params);

            String strResult = NetworkUtilities.doHttpPost(httpPost);

            Log.i(TAG, "url = " + httpPost.getURI());
            Log.i(TAG, "result = " + strResult);

            if (!TextUtils.isEmpty(strResult)) {
                try {
                    JSONObject jsonobj = new JSONObject(strResult);
                    JSONArray jsonArr = jsonobj.getJSONArray("data");
                    for (int i = 0; i < jsonArr.length(); i++) {
                        jsonobj = jsonArr.getJSONObject(i);
                        SchroundBean bean = new SchroundBean();
                        // optString returns "" for a missing id, and Integer.parseInt("") throws
                        // NumberFormatException. That is not a JSONException, so it skips the
                        // inner catch, reaches the outer catch, and ends the loop with the rows
                        // parsed so far.
                        bean.setId(Integer.parseInt(jsonobj.optString("id")));
                        bean.setShopName(jsonobj.optString("shopName"));
                        bean.setClassName(jsonobj.optString("className"));
                        bean.setAddress(jsonobj.optString("address"));
                        // Same rule for rank: a missing or non-numeric value stops the loop
                        // through the outer catch.
                        bean.setRank(Double.parseDouble(jsonobj
                                .optString("rank")));
                        // The image is loaded once per row inside this loop, before the bean is
                        // added to the list.
                        bean.setImgData(ViewUtil.getBitmapFromURL(jsonobj
                                .optString("imgUrl")));
                        list.add(bean);
                    }
                } catch (JSONException e) {
                    LogUtil.e(TAG, "Parse JSON data Error............... "
                            + e.toString());
                    e.printStackTrace();
                }
                LogUtil.i(TAG, "parseSchroundList finished....");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    // 解析信息列表
    public static void parseSchroundList(String strResult,
            List<SchroundBean> list) {
        // Appends to the caller's list. Unlike the fetch method, only JSONException is caught
        // here, so a NumberFormatException from id or rank reaches the caller.
        try {
            JSONObject jsonobj = new JSONObject(strResult);
            JSONArray jsonArr = jsonobj.getJSONArray("data");
            for (int i = 0; i < jsonArr.length(); i++) {
                jsonobj = jsonArr.getJSONObject(i);
                SchroundBean bean = new SchroundBean();
                bean.setId(Integer.parseInt(jsonobj.optString("id")));
                bean.setShopName(jsonobj.optString("shopName"));
                bean.setClassName(jsonobj.optString("className"));
                bean.setAddress(jsonobj.optString("address"));
                bean.setRank(Double.parseDouble(jsonobj.optString("rank")));
                bean.setImgData(ViewUtil.getBitmapFromURL(jsonobj
                        .optString("imgUrl")));
                list.add(bean);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "Parse JSON data Error............... "
                    + e.toString());
            e.printStackTrace();
        }
    }

}
