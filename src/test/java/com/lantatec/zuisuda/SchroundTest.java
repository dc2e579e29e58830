/*
 * Tests the shop list screen against the campus API. A loading dialog shows while the first six
 * shops load, and load-more and refresh work in pages of six. The failure view retries, a tapped
 * row opens the detail screen, and the class and sort popups filter and highlight. setUp leaves
 * each test with the dialog closed and the first page shown. Expected data comes straight from
 * HttpSchroundUtil, and the activity's private popups and type list are reached by field name
 * through ReflectionHelpers.
 */
package com.lantatec.zuisuda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantatec.zuisuda.bean.SchroundBean;
import com.lantatec.zuisuda.bean.SchroundTypeBean;
import com.lantatec.zuisuda.schround.HttpSchroundUtil;
import com.lantatec.zuisuda.schround.SchroundActivity;
import com.lantatec.zuisuda.schround.SchroundDetailActivity;
import com.lantatec.zuisuda.schround.SchroundListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SchroundTest {

	private SchroundActivity activity;
	private SchroundListView list;

	@Before
	public void setUp() throws Exception {
		TestUtil.startCampusApi();
		activity = Robolectric.buildActivity(SchroundActivity.class).setup().get();
		list = (SchroundListView) activity.findViewById(R.id.listv_schround);
		// The dialog shows right after setup. Two seconds of fake time run the delayed work,
		// waitFor then waits for the background fetch, and after that the dialog has closed.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		TestUtil.waitFor(() -> list.getAdapter() != null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Data rows only, without the list's header and footer views.
	 */
	private int rows() {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/**
	 * Shop at a data row, offset past the header views.
	 */
	private SchroundBean shop(int row) {
		return (SchroundBean) list.getAdapter().getItem(row + list.getHeaderViewsCount());
	}

	/**
	 * Inflates a fresh row with no view to reuse and no parent, then reads one text from it.
	 */
	private static String text(ListAdapter adapter, int position, int viewId) {
		return ((TextView) adapter.getView(position, null, null).findViewById(viewId)).getText().toString();
	}

	@Test
	public void shopsLoadMoreRefreshRetryAndOpenTheDetail() throws Exception {
		assertEquals(6, rows());
		NewsTest.restAtBottom(list);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Load-more appends page 1, taking the list from 6 to 12 rows. Row 6 must match the first
		// shop of the same page fetched directly, with size 6 and class argument -1.
		TestUtil.waitFor(() -> rows() == 12);
		assertEquals(HttpSchroundUtil.getSchroundListFromNet("http://campus.example/app/service", 1, 6, -1).get(0).getShopName(),
				shop(6).getShopName());

		// Back to the top, where a pull refreshes.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		NewsTest.pull(list, 400);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// A refresh shows only one page again, going from 12 rows to 6.
		TestUtil.waitFor(() -> rows() == 6);

		// Tapping the failure view reloads, showing the dialog again, and ends on the same six
		// rows.
		activity.findViewById(R.id.loading_fail_rl).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		TestUtil.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(6, rows());

		// The first data row sits at the header count.
		shadowOf(list).performItemClick(list.getHeaderViewsCount());
		assertEquals(SchroundDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void classPopupFiltersByPickedSubClassAndSortPopupMovesItsHighlight() throws Exception {
		activity.findViewById(R.id.schround_ll_select_1).performClick();
		// The popups are private fields of the activity, read by name.
		PopupWindow popup = ReflectionHelpers.getField(activity, "firstPopupwindow");
		assertTrue(popup.isShowing());
		ListView mains = (ListView) popup.getContentView().findViewById(R.id.first_select_listv);
		ListView subs = (ListView) popup.getContentView().findViewById(R.id.first_select_sub_listv);
		// Five main classes. The first carries the food icon, and its count equals the number of
		// shops the API returns for its classId with a page size of 100.
		assertEquals(5, mains.getAdapter().getCount());
		@SuppressWarnings("unchecked")
		Map<String, Object> food = (Map<String, Object>) mains.getAdapter().getItem(0);
		assertEquals(R.drawable.ic_category_food, food.get("ico"));
		int foodCount = (Integer) food.get("count");
		assertEquals(HttpSchroundUtil.getSchroundListFromNet("http://campus.example/app/service", 0, 100,
				(Integer) food.get("classId")).size(), foodCount);
		// Row 0 of the sub-class list is the all row, showing the main class's total count.
		assertEquals("全部", text(subs.getAdapter(), 0, R.id.sch_tv_sub_option));
		assertEquals(String.valueOf(foodCount), text(subs.getAdapter(), 0, R.id.sch_tv_sub_count));

		// Row 1 is the first sub-class. Picking it closes the popup, and the list then holds
		// exactly its count of shops, each with that class name.
		String subName = text(subs.getAdapter(), 1, R.id.sch_tv_sub_option);
		int subCount = Integer.parseInt(text(subs.getAdapter(), 1, R.id.sch_tv_sub_count));
		shadowOf(subs).performItemClick(1);
		assertFalse(popup.isShowing());
		TestUtil.waitFor(() -> rows() == subCount);
		for (int i = 0; i < subCount; i++) {
			assertEquals(subName, shop(i).getClassName());
		}

		activity.findViewById(R.id.schround_ll_select_2).performClick();
		PopupWindow sort = ReflectionHelpers.getField(activity, "secPopupwindow");
		assertTrue(sort.isShowing());
		ListView sorts = (ListView) sort.getContentView().findViewById(R.id.sec_select_listv);
		// Picks position 2, then inflates fresh rows to check that the picked one is highlighted
		// and another one is not.
		shadowOf(sorts).performItemClick(2);
		TextView picked = (TextView) sorts.getAdapter().getView(2, null, sorts).findViewById(R.id.sec_sch_tv_option);
		TextView other = (TextView) sorts.getAdapter().getView(0, null, sorts).findViewById(R.id.sec_sch_tv_option);
		assertEquals("距离最远", picked.getText().toString());
		assertEquals(Color.parseColor("#37A8EB"), picked.getCurrentTextColor());
		assertEquals(Color.parseColor("#646464"), other.getCurrentTextColor());
	}

	@Test
	public void classPopupIconsFollowTheMainClassesAndItsAllRowKeepsEveryShop() throws Exception {
		// The API may list each main class right before its own sub-classes.
		List<SchroundTypeBean> types = HttpSchroundUtil.getSchroundTypeListFromNet("http://campus.example/app/service");
		// Builds a list where each main class, one with parentId 0, is followed at once by its
		// sub-classes. That list is then put into the activity before the popup is opened.
		ArrayList<SchroundTypeBean> grouped = new ArrayList<SchroundTypeBean>();
		for (SchroundTypeBean main : types) {
			if (main.getParentId() == 0) {
				grouped.add(main);
				for (SchroundTypeBean sub : types) {
					if (sub.getParentId() == main.getClassId()) {
						grouped.add(sub);
					}
				}
			}
		}
		ReflectionHelpers.setField(activity, "schroundTypeList", grouped);
		activity.findViewById(R.id.schround_ll_select_1).performClick();
		PopupWindow popup = ReflectionHelpers.getField(activity, "firstPopupwindow");
		ListView mains = (ListView) popup.getContentView().findViewById(R.id.first_select_listv);
		// The icons must follow the main classes by position even with sub-classes mixed in.
		int[] icons = { R.drawable.ic_category_food, R.drawable.ic_category_live, R.drawable.ic_category_default,
				R.drawable.ic_category_travel, R.drawable.ic_category_shop };
		for (int i = 0; i < icons.length; i++) {
			assertEquals(icons[i], ((Map<?, ?>) mains.getAdapter().getItem(i)).get("ico"));
		}

		// "全部" before any main class is picked lists every shop, so a second page follows.
		ListView subs = (ListView) popup.getContentView().findViewById(R.id.first_select_sub_listv);
		// Picking row 0 before any main class is picked lists every shop, so load-more can take
		// the list from 6 to 12 rows.
		shadowOf(subs).performItemClick(0);
		TestUtil.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		NewsTest.restAtBottom(list);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		TestUtil.waitFor(() -> rows() == 12);
	}

	@Test
	public void shopDetailPhoneButtonCallsTheShop() {
		// Built with no intent extras. The phone button must start an ACTION_CALL intent with a
		// tel: URI.
		SchroundDetailActivity detail = Robolectric.buildActivity(SchroundDetailActivity.class).setup().get();
		detail.findViewById(R.id.go_phone).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:10000000000"), call.getData());
	}
}
