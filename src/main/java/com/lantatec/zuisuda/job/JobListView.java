/*
 * Keeps a four-state machine for the header and a busy flag for the footer. onScroll only caches
 * the visible range, and onScrollStateChanged reads that cache to start a load. onTouchEvent arms
 * a pull on down, moves the header on move and decides on up. The header moves only through its
 * top padding, and reflashViewByState redraws it from state after each change.
 */
package com.lantatec.zuisuda.job;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantatec.zuisuda.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ListView with a pull-to-refresh header and a load-more footer. Pulling the first row down
 * further than the header is tall and letting go calls IReflashListener.onReflash; coming to rest
 * with the last row showing calls ILoadListener.onLoad. The owner ends each with reflashComplete
 * or loadComplete. NewsListView and SchroundListView are this same list.
 */
public class JobListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * NONE hides the header. PULL and RELEASE show it as far as the drag reaches, with RELEASE
	 * once past the threshold. REFLASHING pins it fully open until reflashComplete.
	 */
	private static final int NONE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFLASHING = 3;

	private View header;
	private View footer;
	private int headerHeight;
	/**
	 * onScroll fills these three, and they count the header and footer rows too. lastVisibleItem
	 * is one past the last index on screen.
	 */
	private int firstVisibleItem;
	private int lastVisibleItem;
	private int totalItemCount;
	private boolean isLoading;
	/** Set when a touch starts while the first row shows, so that a pull can begin. */
	private boolean isRemark;
	private int startY;
	private int state = NONE;
	private ILoadListener iLoadListener;
	private IReflashListener iReflashListener;

	public JobListView(Context context) {
		super(context);
		initView(context);
	}

	public JobListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public JobListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.listview_header, null);
		// Measuring with 0 specs means UNSPECIFIED, so the header takes its natural height. That
		// height must be known before the padding can hide the header.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		topPadding(-headerHeight);
		addHeaderView(header);
		footer = inflater.inflate(R.layout.listview_footer, null);
		footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
		addFooterView(footer);
		// The list is its own scroll listener. Setting another listener would replace this one,
		// and loads would stop.
		setOnScrollListener(this);
	}

	private void topPadding(int topPadding) {
		header.setPadding(header.getPaddingLeft(), topPadding, header.getPaddingRight(),
				header.getPaddingBottom());
	}

	public void setLoadInterface(ILoadListener iLoadListener) {
		this.iLoadListener = iLoadListener;
	}

	public void setReflashInterface(IReflashListener iReflashListener) {
		this.iReflashListener = iReflashListener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		// With first 5 and 6 visible this is 11. That equals totalItemCount 11 when the footer at
		// index 10 is on screen.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads only when the bottom row shows and scrolling has come to rest. isLoading blocks a
		// second onLoad until loadComplete.
		if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE && !isLoading
				&& iLoadListener != null) {
			isLoading = true;
			footer.findViewById(R.id.load_layout).setVisibility(View.VISIBLE);
			iLoadListener.onLoad();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Row 0 is the header, so a pull is armed only when the touch starts at the very top.
			if (firstVisibleItem == 0) {
				isRemark = true;
				startY = (int) ev.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			onMove(ev);
			break;
		case MotionEvent.ACTION_UP:
			if (state == RELEASE && iReflashListener != null) {
				state = REFLASHING;
				reflashViewByState();
				iReflashListener.onReflash();
			} else if (state != REFLASHING) {
				state = NONE;
				isRemark = false;
				reflashViewByState();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void onMove(MotionEvent ev) {
		if (!isRemark || state == REFLASHING) {
			return;
		}
		// Example with headerHeight 60: a 40px drag sets padding -20 and state PULL. Past 90px the
		// state turns RELEASE.
		int space = (int) ev.getY() - startY;
		if (space <= 0) {
			state = NONE;
		} else {
			topPadding(space - headerHeight);
			state = space > headerHeight + 30 ? RELEASE : PULL;
		}
		reflashViewByState();
	}

	private void reflashViewByState() {
		TextView tip = (TextView) header.findViewById(R.id.tip);
		View arrow = header.findViewById(R.id.arrow);
		View progress = header.findViewById(R.id.progress);
		arrow.setVisibility(state == REFLASHING ? View.GONE : View.VISIBLE);
		progress.setVisibility(state == REFLASHING ? View.VISIBLE : View.GONE);
		switch (state) {
		case NONE:
			topPadding(-headerHeight);
			break;
		case PULL:
			tip.setText("下拉可以刷新");
			break;
		case RELEASE:
			tip.setText("松开可以刷新");
			break;
		case REFLASHING:
			topPadding(0);
			tip.setText("正在刷新...");
			break;
		}
	}

	/**
	 * Ends a refresh: the header hides again and shows the time of this update.
	 */
	public void reflashComplete() {
		state = NONE;
		isRemark = false;
		reflashViewByState();
		TextView lastupdateTime = (TextView) header.findViewById(R.id.lastupdate_time);
		lastupdateTime.setText("上次更新: "
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}

	/**
	 * Ends a load: the footer hides and the next rest at the bottom loads again.
	 */
	public void loadComplete() {
		isLoading = false;
		footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
	}

	public interface ILoadListener {
		void onLoad();
	}

	public interface IReflashListener {
		void onReflash();
	}
}
