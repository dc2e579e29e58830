package com.lantatec.zuisuda.landscape;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame around one landscape page; LandscapeActivity's adapter matches such a frame by its first
 * child.
 */
public class LandscapeFrame extends FrameLayout {

	public LandscapeFrame(Context context) {
		super(context);
	}

	public LandscapeFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
