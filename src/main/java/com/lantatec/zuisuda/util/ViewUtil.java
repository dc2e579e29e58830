package com.lantatec.zuisuda.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ViewUtil {

	private static final String TAG = "ViewUtil";

	/**
	 * Sizes a ListView that sits inside a ScrollView to the sum of its rows and dividers, so every
	 * row shows without the list scrolling by itself. Rows are measured at the list's width (the
	 * screen's before the list's first layout), so wrapped text counts at its full height.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int width = listView.getWidth() > 0 ? listView.getWidth()
				: listView.getResources().getDisplayMetrics().widthPixels;
		int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * Downloads and decodes an image; null for an empty or bad address, a failed download or data
	 * that is no image. Goes through the system proxy like every HttpURLConnection.
	 */
	public static Bitmap getBitmapFromURL(String src) {
		if (TextUtils.isEmpty(src)) {
			return null;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream input = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(input);
			} finally {
				input.close();
				connection.disconnect();
			}
		} catch (Exception e) {
			LogUtil.w(TAG, "no image from " + src, e);
			return null;
		}
	}

	/**
	 * The API's sendTime is milliseconds since the epoch as text; it is shown as yyyy-MM-dd. Text
	 * that is not such a number is shown as it is.
	 */
	public static String DateToString(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(time)));
		} catch (NumberFormatException e) {
			return time;
		}
	}
}
