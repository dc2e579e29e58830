package com.lantatec.zuisuda;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Tilts each page around its bottom centre by up to 20 degrees as it scrolls; pages more than one
 * width away are set back upright.
 */
public class RoteDownPageTransformer implements ViewPager.PageTransformer {

	private float mRote;
	private static final float MAX_ROTATE = 20.0f;

	@Override
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();
		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			view.setRotation(0);

		} else if (position <= 0) { // [-1,0]
			// Rotate around the bottom centre of the page
			mRote = position * MAX_ROTATE;
			view.setPivotX(pageWidth / 2);
			view.setPivotY(view.getMeasuredHeight());

			view.setRotation(mRote);

		} else if (position <= 1) { // (0,1]
			// For example, position 0.5 gives 10 degrees and -0.5 gives -10.
			mRote = position * MAX_ROTATE;
			view.setPivotX(pageWidth / 2);
			view.setPivotY(view.getMeasuredHeight());

			view.setRotation(mRote);

		} else { // (1,+Infinity]
			// This page is way off-screen to the right.
			view.setRotation(0);
		}
	}

}
