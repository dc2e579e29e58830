/*
 * Adds no behaviour of its own. Each constructor passes straight to JobListView, whose
 * constructors add the header, footer and scroll listener, so the list can be built from layouts
 * or from code.
 */
package com.lantatec.zuisuda.schround;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatec.zuisuda.job.JobListView;

/**
 * The pull-to-refresh, load-more list of JobListView, under this screen's name.
 */
public class SchroundListView extends JobListView {

	public SchroundListView(Context context) {
		super(context);
	}

	public SchroundListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SchroundListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
