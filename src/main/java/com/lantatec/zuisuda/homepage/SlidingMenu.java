package com.lantatec.zuisuda.homepage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.lantatec.zuisuda.R;

/**
 * Side menu: a HorizontalScrollView whose only child is a horizontal layout holding the menu and
 * then the content. The menu is as wide as this view less the rightPadding attribute, the content
 * as wide as this view; closed, the view is scrolled so that only the content shows.
 */
public class SlidingMenu extends HorizontalScrollView {

	private int menuRightPadding;

	private int menuWidth;

	private boolean isOpen;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingMenu);
		// 50dp when the layout gives no rightPadding.
		menuRightPadding = a.getDimensionPixelSize(R.styleable.SlidingMenu_rightPadding,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
						context.getResources().getDisplayMetrics()));
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		ViewGroup wrapper = (ViewGroup) getChildAt(0);
		View menu = wrapper.getChildAt(0);
		View content = wrapper.getChildAt(1);
		menuWidth = width - menuRightPadding;
		menu.getLayoutParams().width = menuWidth;
		content.getLayoutParams().width = width;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			scrollTo(isOpen ? 0 : menuWidth, 0);
		}
	}

	/**
	 * A drag that ends more than half open opens the menu; otherwise it closes.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (getScrollX() < menuWidth / 2) {
				openMenu();
			} else {
				closeMenu();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void toggle() {
		if (isOpen) {
			closeMenu();
		} else {
			openMenu();
		}
	}

	private void openMenu() {
		smoothScrollTo(0, 0);
		isOpen = true;
	}

	private void closeMenu() {
		smoothScrollTo(menuWidth, 0);
		isOpen = false;
	}
}
