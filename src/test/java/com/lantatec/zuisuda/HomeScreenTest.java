/*
 * Drives the home screen against the campus API that setUp starts. It checks the three six-row
 * lists, the timed carousel, the buttons that open other screens, the sliding side menu, and the
 * section bars that float as extra windows while the page is scrolled. Each test gets a fresh
 * activity from setup(). Data fetched on other threads is awaited with TestUtil.waitFor, which
 * sleeps and idles the main looper in turn. Screens started by clicks are read one at a time from
 * the shadow's queue of started intents.
 */
package com.lantatec.zuisuda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantatec.zuisuda.homepage.MainActivity;
import com.lantatec.zuisuda.homepage.MyScrollView;
import com.lantatec.zuisuda.homepage.SlidingMenu;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {

	/**
	 * Kept so that tests can drive later lifecycle steps on the same activity: pause, resume,
	 * destroy and window focus.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		// Started before the activity is built, so the requests it makes while loading its lists
		// find the server.
		TestUtil.startCampusApi();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Runs the tasks that setup posted to the main looper, so the first assertions see their
		// effects.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks the view and returns the short class name of the intent that the click started,
	 * relative to the app package, such as ".news.NewsActivity". getNextStartedActivity consumes
	 * that intent, so each call sees only its own click. A click that starts nothing leaves null
	 * and fails with a NullPointerException.
	 */
	private String nextStarted(int viewId) {
		activity.findViewById(viewId).performClick();
		return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
	}

	@Test
	public void showsCarouselNewsJobsLandscapesAndOpensScreens() throws Exception {
		final ListView news = (ListView) activity.findViewById(R.id.main_listview_news);
		// The adapter appears only after the news request finishes on another thread, so this
		// polls for up to 20 s instead of checking once.
		TestUtil.waitFor(() -> news.getAdapter() != null);
		assertEquals(6, news.getAdapter().getCount());
		// The spinner is hidden once the data has been shown.
		assertEquals(View.GONE, activity.findViewById(R.id.progress_main).getVisibility());
		View row = news.getAdapter().getView(0, null, news);
		assertFalse(((TextView) row.findViewById(R.id.news_title)).getText().toString().isEmpty());
		// The date must be four digits, a dash, two digits, a dash and two digits, with nothing
		// else around it.
		assertTrue(((TextView) row.findViewById(R.id.news_time)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));
		// Every row of the three lists is laid out, none cut off at the bottom.
		shadowOf(Looper.getMainLooper()).idle();
		for (int id : new int[] { R.id.main_listview_news, R.id.main_listview_job, R.id.main_listview_landscape }) {
			ListView list = (ListView) activity.findViewById(id);
			assertEquals(6, list.getAdapter().getCount());
			// A child count equal to the adapter count means all six rows were laid out, so the
			// list is tall enough for every row.
			assertEquals(6, list.getChildCount());
		}

		// The carousel's timer ticks every 2 s; its first tick moves on to the second slide.
		final ViewPager carousel = (ViewPager) activity.findViewById(R.id.vp_main);
		assertEquals(0, carousel.getCurrentItem());
		// waitFor sleeps in real time, so the 2 s timer can fire. Asserting 1 afterwards catches a
		// tick that skips a slide.
		TestUtil.waitFor(() -> carousel.getCurrentItem() != 0);
		assertEquals(1, carousel.getCurrentItem());
		assertEquals("养天地正气，法古今完人。", ((TextView) activity.findViewById(R.id.head_title)).getText().toString());

		assertEquals(".news.NewsActivity", nextStarted(R.id.go_news_ll));
		assertEquals(".job.JobActivity", nextStarted(R.id.go_job_ll));
		assertEquals(".schround.SchroundActivity", nextStarted(R.id.go_schround_ll));
		assertEquals(".suda.SudaActivity", nextStarted(R.id.go_suda_ll));
		assertEquals(".news.NewsActivity", nextStarted(R.id.go_news));
		assertEquals(".job.JobActivity", nextStarted(R.id.go_job));
		assertEquals(".landscape.LandscapeActivity", nextStarted(R.id.go_landscape));

		// A closed home screen's timer stops.
		controller.pause().stop().destroy();
		// The slide is taken after destroy. The sleep of 2500 ms is longer than one 2 s tick, and
		// idling then runs anything the timer posted, so an unchanged slide means the timer fired
		// nothing.
		int shown = carousel.getCurrentItem();
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown, carousel.getCurrentItem());
	}

	@Test
	public void sideMenuOpensClosesAndOpensTheCalendar() {
		SlidingMenu menu = (SlidingMenu) activity.findViewById(R.id.id_menu);
		// On the home screen the go_back view opens the menu instead of closing the activity.
		activity.findViewById(R.id.go_back).performClick();
		assertTrue(menu.isOpen());
		// A tap on the content closes an open menu.
		activity.findViewById(R.id.rl_main).performClick();
		assertFalse(menu.isOpen());
		// A tap on the content never opens it.
		activity.findViewById(R.id.rl_main).performClick();
		assertFalse(menu.isOpen());

		// The window gets focus, as it would on a device, before the menu is opened again.
		controller.windowFocusChanged(true);
		activity.findViewById(R.id.go_back).performClick();
		assertTrue(menu.isOpen());
		((MyScrollView) activity.findViewById(R.id.main_scrollview)).scrollTo(0, 1);
		// A scroll of even one pixel closes an open menu. The next line returns to the top so the
		// later steps start from there.
		assertFalse(menu.isOpen());
		((MyScrollView) activity.findViewById(R.id.main_scrollview)).scrollTo(0, 0);

		assertEquals(".schcalendar.SchCalendarActivity", nextStarted(R.id.go_schcalendar));
		// Robolectric only records the intent, so the calendar screen is built directly to check
		// its content.
		Activity calendar = Robolectric.buildActivity(com.lantatec.zuisuda.schcalendar.SchCalendarActivity.class).setup().get();
		// The shadow of the drawable reports which resource it was created from.
		assertEquals(R.drawable.school_calendar, shadowOf(((android.widget.ImageView) calendar.findViewById(R.id.schcal_imgv_icon)).getDrawable()).getCreatedFromResId());
		calendar.findViewById(R.id.go_back).performClick();
		assertTrue(calendar.isFinishing());
	}

	@Test
	public void sectionBarFloatsPastItsTitleAndGoesBeforeIt() throws Exception {
		final View progress = activity.findViewById(R.id.progress_main);
		// Waits until loading ends, so the lists hold their rows and the titles sit at their final
		// positions.
		TestUtil.waitFor(() -> progress.getVisibility() == View.GONE);
		controller.windowFocusChanged(true);
		MyScrollView scroll = (MyScrollView) activity.findViewById(R.id.main_scrollview);
		// The shadow window manager lists every view added as a window, so a floating bar shows up
		// as one extra entry.
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
		// No bar floats before the first scroll: the activity's own window is the only one.
		assertEquals(Collections.singletonList(activity.getWindow().getDecorView()), windows.getViews());
		// Set to 1 because of the single decor view asserted just above.
		int before = 1;
		int newsTop = activity.findViewById(R.id.subtitle_news).getTop();
		assertTrue(newsTop > 0);

		scroll.scrollTo(0, newsTop);
		List<View> views = windows.getViews();
		assertEquals(before + 1, views.size());
		// The view added last is the floating bar, and it has its own go_news button.
		View bar = views.get(views.size() - 1);
		bar.findViewById(R.id.go_news).performClick();
		assertEquals(".news.NewsActivity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());

		// The bar goes while another screen is in front and comes back with the focus.
		controller.pause();
		// Pausing removes the bar. Resuming alone is not checked: focus is handed back in the same
		// chain before the count is asserted again.
		assertEquals(before, windows.getViews().size());
		controller.resume().windowFocusChanged(true);
		assertEquals(before + 1, windows.getViews().size());

		scroll.scrollTo(0, newsTop - 1);
		assertEquals(before, windows.getViews().size());
	}

	@Test
	public void sectionBarsWaitForTheirTitlesWhenTheNewsComesAfterTheFocus() throws Exception {
		// The latch holds every request on its own thread, for up to 20 s, until it is counted
		// down. This lets window focus arrive before any news.
		CountDownLatch news = new CountDownLatch(1);
		TestUtil.beforeEachRequest(() -> {
			try {
				news.await(20, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		});
		ActivityController<MainActivity> late;
		try {
			// Setup and focus both happen while the requests are held. The countDown on the next
			// line then lets them through.
			late = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
			news.countDown();
		} finally {
			// Restores the default proxy selector, so that requests in later tests are not held.
			TestUtil.plainRequests();
		}
		final View progress = late.get().findViewById(R.id.progress_main);
		TestUtil.waitFor(() -> progress.getVisibility() == View.GONE);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowWindowManagerImpl windows = Shadow.extract(late.get().getSystemService(Context.WINDOW_SERVICE));
		// The count is read here rather than assumed to be 1, so only the change caused by the
		// scroll is checked.
		int before = windows.getViews().size();
		MyScrollView scroll = (MyScrollView) late.get().findViewById(R.id.main_scrollview);
		// The six news rows moved the landscape title down; only the news bar floats above it.
		scroll.scrollTo(0, late.get().findViewById(R.id.subtitle_landscape).getTop() - 1);
		// One extra window means that only the news bar was added at this position.
		assertEquals(before + 1, windows.getViews().size());
		scroll.scrollTo(0, 0);
		// Back at the top, no bar floats.
		assertEquals(before, windows.getViews().size());
	}
}
