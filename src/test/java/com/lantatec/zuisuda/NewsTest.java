/*
 * Checks the news lists on the home and news screens against the campus API. A tapped row opens a
 * detail screen with that row's text, and the news screen loads a first page. Pull-to-refresh and
 * load-more fetch further pages without touching the network on the main thread. Expected pages
 * are fetched straight from HttpNewsUtil. The pull and restAtBottom helpers drive list gestures
 * for the other test classes as well.
 */
package com.lantatec.zuisuda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.lantatec.zuisuda.bean.NewsBean;
import com.lantatec.zuisuda.homepage.MainActivity;
import com.lantatec.zuisuda.news.HttpNewsUtil;
import com.lantatec.zuisuda.news.NewsActivity;
import com.lantatec.zuisuda.news.NewsDetailActivity;
import com.lantatec.zuisuda.news.NewsListView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	/**
	 * The address passed to HttpNewsUtil to fetch the expected pages.
	 */
	private static final String NEWS_URL = "http://news.example/app/api";

	@Before
	public void setUp() throws Exception {
		TestUtil.startCampusApi();
	}

	/**
	 * Builds the detail screen from the intent that a tap started, since Robolectric records that
	 * intent instead of launching it, and returns the screen's text.
	 */
	private static String detailText(Intent intent) {
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		return ((TextView) detail.findViewById(R.id.text_tv)).getText().toString();
	}

	/**
	 * Row numbers count from the first data row, past any header views.
	 */
	private static String title(ListView list, int row) {
		return ((NewsBean) list.getAdapter().getItem(row + list.getHeaderViewsCount())).getTitle();
	}

	/**
	 * Sends a downward drag: a down event at y=10, then a move every 20 px up to 10+distance, then
	 * an up event. The event times grow with y. For a distance of 400 there are 21 moves, at y=10,
	 * 30 and so on up to 410, and the up event lands at 410.
	 */
	static void pull(ListView list, int distance) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 10; y <= 10 + distance; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + distance + 20, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
	}

	/** Brings the list to rest with its last row showing, which starts a load. */
	static void restAtBottom(com.lantatec.zuisuda.job.JobListView list) {
		// getCount includes the footer, so this shows the very last position.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The idle scroll state is passed to the listener directly, and that is what starts the
		// load.
		list.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void tappedRowOpensItsDetailFromHomeAndNewsScreens() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ListView homeNews = (ListView) home.findViewById(R.id.main_listview_news);
		TestUtil.waitFor(() -> homeNews.getAdapter() != null);
		shadowOf(homeNews).performItemClick(3);
		assertEquals("这是第4项。。", detailText(shadowOf(home).getNextStartedActivity()));

		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		final NewsListView list = (NewsListView) news.findViewById(R.id.listv_news);
		TestUtil.waitFor(() -> list.getAdapter() != null);
		shadowOf(list).performItemClick(5 + list.getHeaderViewsCount());
		assertEquals("这是第6项。。", detailText(shadowOf(news).getNextStartedActivity()));
	}

	@Test
	public void newsScreenShowsFirstPageRefreshesAndLoadsMore() throws Exception {
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		final NewsListView list = (NewsListView) news.findViewById(R.id.listv_news);
		TestUtil.waitFor(() -> list.getAdapter() != null);
		// The loading dialog has closed once the first page is in.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Expected pages 0, 1 and 2, ten items each, fetched directly.
		List<NewsBean> page0 = HttpNewsUtil.getNewsListFromDB(NEWS_URL, 0, 10, 0);
		List<NewsBean> page1 = HttpNewsUtil.getNewsListFromDB(NEWS_URL, 1, 10, 0);
		List<NewsBean> page2 = HttpNewsUtil.getNewsListFromDB(NEWS_URL, 2, 10, 0);
		assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
		assertEquals(page0.get(0).getTitle(), title(list, 0));

		// Both fetch off the main thread, where a phone refuses network calls.
		AtomicBoolean fetchedOnMainThread = new AtomicBoolean();
		// The hook runs on whatever thread makes each request and records if any of them is the
		// main thread.
		TestUtil.beforeEachRequest(() -> {
			if (Looper.getMainLooper().isCurrentThread()) {
				fetchedOnMainThread.set(true);
			}
		});
		try {
			// Pull-to-refresh shows the page it fetches.
			pull(list, 400);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			// A refresh replaces the rows with page 1, so its first title moves to row 0.
			TestUtil.waitFor(() -> page1.get(0).getTitle().equals(title(list, 0)));
			assertEquals(10, list.getAdapter().getCount() - 2);

			// Load-more appends the next page.
			restAtBottom(list);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			TestUtil.waitFor(() -> list.getAdapter().getCount() - 2 == 20);
			// Row 10 is the first row of the appended page 2.
			assertEquals(page2.get(0).getTitle(), title(list, 10));
		} finally {
			// Put back in finally, so a failed assertion does not leave the hook in place for
			// other tests.
			TestUtil.plainRequests();
		}
		assertFalse(fetchedOnMainThread.get());
	}
}
