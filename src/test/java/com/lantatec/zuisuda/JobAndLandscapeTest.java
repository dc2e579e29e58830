/*
 * Tests the job list's load-more and pull-to-refresh and the delay before each one appends, using
 * the main looper's fake clock. It also tests the landscape pager's page count, its margin and the
 * tilt of its pages while they are dragged.
 */
package com.lantatec.zuisuda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.lantatec.zuisuda.job.JobActivity;
import com.lantatec.zuisuda.job.JobListView;
import com.lantatec.zuisuda.landscape.LandsViewPager;
import com.lantatec.zuisuda.landscape.LandscapeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobAndLandscapeTest {

	/**
	 * Counts data rows only, because the adapter's count also includes the header and footer views
	 * that the list wraps in.
	 */
	private static int rows(JobListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void jobsLoadMoreAndRefreshEachAddTenAfterTwoSeconds() {
		JobActivity activity = Robolectric.buildActivity(JobActivity.class).setup().get();
		JobListView list = (JobListView) activity.findViewById(R.id.listv_job);
		View loading = list.findViewById(R.id.load_layout);
		// The first page holds ten rows.
		assertEquals(10, rows(list));

		NewsTest.restAtBottom(list);
		assertEquals(View.VISIBLE, loading.getVisibility());
		// After 1900 ms of fake time there are still 10 rows. Another 100 ms, reaching 2 s, brings
		// 20, so the append waits the full two seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertEquals(10, rows(list));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(20, rows(list));
		assertEquals(View.GONE, loading.getVisibility());

		// Returns to the top first, because a pull only refreshes from there.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		NewsTest.pull(list, 400);
		assertEquals(View.VISIBLE, list.findViewById(R.id.progress).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// A refresh also adds ten rows, going from 20 to 30.
		assertEquals(30, rows(list));
		assertEquals(View.GONE, list.findViewById(R.id.progress).getVisibility());
	}

	@Test
	public void landscapeShowsTenPagesTiltedAsTheyScroll() {
		LandscapeActivity activity = Robolectric.buildActivity(LandscapeActivity.class).setup().get();
		LandsViewPager pager = (LandsViewPager) activity.findViewById(R.id.vp_landscape);
		assertEquals(10, pager.getAdapter().getCount());
		assertEquals(30, pager.getPageMargin());

		View first = pager.findViewFromObject(0);
		assertEquals(0f, first.getRotation(), 0.01f);
		pager.beginFakeDrag();
		// Dragging left by a quarter of the width moves a quarter of the way to the second page.
		pager.fakeDragBy(-pager.getWidth() / 4f);
		// A quarter of the way to the next page, the first page leans back by a quarter of 20 degrees.
		assertEquals(-5f, first.getRotation(), 1f);
		// The second page, still mostly off screen, leans the other way by more than 10 degrees.
		assertTrue(pager.findViewFromObject(1).getRotation() > 10f);
		pager.endFakeDrag();
	}
}
