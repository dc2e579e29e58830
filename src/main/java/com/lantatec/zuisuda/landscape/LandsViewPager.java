package com.lantatec.zuisuda.landscape;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager that remembers the page object of each position, so that a page's view can be found
 * again by its position alone.
 */
public class LandsViewPager extends ViewPager {

	private final Map<Integer, Object> objects = new HashMap<Integer, Object>();

	public LandsViewPager(Context context) {
		super(context);
	}

	public LandsViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setObjectForPosition(Object obj, int position) {
		objects.put(position, obj);
	}

	/**
	 * The child view that the adapter matches with the object of this position, or null.
	 */
	public View findViewFromObject(int position) {
		Object obj = objects.get(position);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (obj != null && getAdapter().isViewFromObject(child, obj)) {
				return child;
			}
		}
		return null;
	}
}
