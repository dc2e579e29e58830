package com.lantatec.zuisuda.news;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatec.zuisuda.job.JobListView;

/**
 * The pull-to-refresh, load-more list of JobListView, under this screen's name.
 */
public class NewsListView extends JobListView {

	public NewsListView(Context context) {
		super(context);
	}

	public NewsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewsListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
