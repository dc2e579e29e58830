/*
 * Builds the home screen: a carousel of images that turns by itself, with a caption and dot
 * indicator, a news list filled by a background fetch, two lists filled locally, and buttons that
 * open the other sections or a QR scanner. A Timer task advances currentItem every two seconds and
 * passes the page change to the main-thread handler, which also receives the fetched news list. As
 * the custom scroll view moves, onScroll compares its offset with the title offsets recorded in
 * onWindowFocusChanged. It then adds or removes one floating window per section title, pinned at
 * the scroll view's top. toggleScroll reads whether the three static bar views are null to set
 * isHover and whether the menu button can be clicked; onPause removes all bars, and regaining
 * focus rebuilds them from the current scroll offset.
 */
package com.lantatec.zuisuda.homepage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantatec.zuisuda.R;
import com.lantatec.zuisuda.bean.JobBean;
import com.lantatec.zuisuda.bean.LandscapeBean;
import com.lantatec.zuisuda.bean.NewsBean;
import com.lantatec.zuisuda.common.SudaApp;
import com.lantatec.zuisuda.job.JobActivity;
import com.lantatec.zuisuda.job.JobAdapter;
import com.lantatec.zuisuda.landscape.LandscapeActivity;
import com.lantatec.zuisuda.news.HttpNewsUtil;
import com.lantatec.zuisuda.news.NewsActivity;
import com.lantatec.zuisuda.news.NewsAdapter;
import com.lantatec.zuisuda.news.NewsDetailActivity;
import com.lantatec.zuisuda.schcalendar.SchCalendarActivity;
import com.lantatec.zuisuda.schround.SchroundActivity;
import com.lantatec.zuisuda.suda.SudaActivity;
import com.lantatec.zuisuda.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as scroll listener for its own scroll view and as click listener for every view
 * registered in initView, dispatching clicks by view id.
 */
public class MainActivity extends FragmentActivity implements MyScrollView.OnScrollListener,
		View.OnClickListener {
	private static final String TAG = "MainActivity";

	/**
	 * onActivityResult acts only on results that carry this request code.
	 */
	private final static int SCANNING_REQUEST_CODE = 1;

	private ViewPager viewPager;

	private ImagePageAdapter imagePageAdapter;

	private ImagePageChangeListener imagePageChangeListener;

	private TextView headTitle;

	/**
	 * The page count comes from this array, and head_titles and the four dots are indexed by the
	 * same page position, so all three must keep the same length.
	 */
	private int[] imgIds = { R.drawable.slide_01, R.drawable.slide_02,
			R.drawable.slide_04, R.drawable.slide_03 };

	private String[] head_titles = { "亲，寒假来了，祝愿大家假期快乐！",
			"养天地正气，法古今完人。", "古色古香，古风古韵。。。", "新世纪，新面容，新气象。。。" };

	private ArrayList<View> dots;

	private List<ImageView> images;

	/**
	 * True only until initView creates the pager adapter; it is cleared right after, so the
	 * adapter is built once.
	 */
	private boolean hasImageNews = true;

	private MyScrollView myScrollView;

	private LinearLayout newsTitleLayout;

	/**
	 * These title offsets and heights stay 0 until onWindowFocusChanged reads them after layout;
	 * onScroll compares scrollY against them.
	 */
	private int newsTitleLayoutTop;

	private int newsTitleLayoutHeight;

	private LinearLayout jobTitleLayout;

	private int jobTitleLayoutTop;

	private int jobTitleLayoutHeight;

	private LinearLayout landsTitleLayout;

	private int landsTitleLayoutHeight;

	private int landsTitleLayoutTop;

	/**
	 * Top of the scroll view within its parent, used as the y position of every floating bar.
	 */
	private int myScrollViewTop = 0;

	private WindowManager mWindowManager;

	private Timer timer;

	// 新闻快讯
	private static View news_suspendView;

	// 近期招聘
	private static View job_suspendView;

	// 风景旅游
	private static View lands_suspendView;

	private int screenWidth;

	/**
	 * Shared by the three bars: each show method builds fresh params just before adding its own
	 * view, so each bar takes its height from its own title.
	 */
	private WindowManager.LayoutParams suspendLayoutParams;

	private ImageView go_menu;

	private SlidingMenu mLeftMenu;

	private RelativeLayout rl_main;

	/**
	 * Written by the timer thread (Task) and by the main thread (onPageSelected), each time under
	 * the viewPager lock.
	 */
	private int currentItem = 0;

	private ImageView go_qrcode;

	private ImageView go_news;

	private ImageView go_news_sec;

	private ListView newsListView;

	private ArrayList<NewsBean> newsList = new ArrayList<NewsBean>();

	private NewsAdapter newsAdapter;

	private JobAdapter jobAdapter;

	private ListView jobListView;

	private ArrayList<JobBean> jobList;

	private LandscapeAdapter landscapeAdapter;

	private ListView landscapeListView;

	private ArrayList<LandscapeBean> landscapeList;

	private ImageView go_landscape;

	private ImageView go_landscape_sec;

	private ImageView go_job;

	private ImageView go_job_sec;

	private ProgressBar progress;

	/**
	 * True while any floating bar is attached; toggleScroll, disableScroll and enableScroll set
	 * it.
	 */
	private boolean isHover = false;

	private TextView go_schcalendar;

	private LinearLayout go_job_ll;

	private LinearLayout go_news_ll;

	private LinearLayout go_suda_ll;

	private LinearLayout go_schround_ll;

	/**
	 * Created during field initialization on the thread that builds the activity, so its messages
	 * run on the main thread; the fetch thread and the timer reach the views only through it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 1001 carries the list from mThread; a new adapter is built because a new list object
			// arrives.
			case 1001:
				newsList = (ArrayList<NewsBean>) msg.obj;
				newsAdapter = new NewsAdapter(MainActivity.this, newsList);
				// 获得新闻列表View并且加载数据
				newsListView.setAdapter(newsAdapter);
				//关闭等待条
				progress.setVisibility(View.GONE);
				// listview高度自适应
				ViewUtil.setListViewHeightBasedOnChildren(newsListView);
				newsAdapter.notifyDataSetChanged();
				// The taller news list moves the titles below it: once it is laid out, their
				// offsets are read again if the window already has the focus.
				myScrollView.post(new Runnable() {
					public void run() {
						onWindowFocusChanged(hasWindowFocus());
					}
				});
				break;
			// 1000 comes from Task, which has already computed the next position; moving the pager
			// fires onPageSelected, which updates the caption and dots.
			case 1000:
				viewPager.setCurrentItem(currentItem);// 切换到当前的viewPager页面
				SudaApp.setCurrentItem(currentItem);
			}
		};
	};

	/**
	 * Fetches the news list off the main thread and hands the result to handler as message 1001;
	 * onCreate starts it once.
	 */
	Thread mThread = new Thread(new Runnable() {
		public void run() {
			Message msg = new Message();
			msg.what = 1001;
			msg.obj = HttpNewsUtil.getNewsListFromDB("http://api.campus.example/campus-app/app", 0, 6, 0);
			handler.sendMessage(msg);
		}
	});

	// 监听listview的项
	public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		// Shared by the three lists, but it only acts on the news list; clicks on job or landscape
		// rows reach default and do nothing.
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (parent.getId()) {
			case R.id.main_listview_news:
				Intent intent = new Intent(MainActivity.this,
						NewsDetailActivity.class);
				// The row id is sent as an int under "position", as NewsDetailActivity reads it.
				intent.putExtra("position", (int) id);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features can only be requested before
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// initView has to run before mThread starts: handling message 1001 uses newsListView,
		// progress and myScrollView, which initView assigns.
		initView();
		mThread.start();
		// The local lists are filled while the fetch is still running.
		initData();
	}

	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.vp_main);

		imagePageChangeListener = new ImagePageChangeListener();
		viewPager.setOnPageChangeListener(imagePageChangeListener);

		viewPager.setCurrentItem(1);// 设置显示的页面为第1个
		SudaApp.setCurrentItem(currentItem);

		headTitle = (TextView) findViewById(R.id.head_title);
		headTitle.setText(head_titles[0]);

		images = new ArrayList<ImageView>();
		// One ImageView per drawable, kept for the life of the activity; the pager adapter
		// attaches and detaches these same instances.
		for (int i = 0; i < imgIds.length; i++) {
			ImageView imageView = new ImageView(MainActivity.this);
			imageView.setImageResource(imgIds[i]);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			images.add(imageView);
		}

		// The dot order must match imgIds, because onPageSelected indexes this list by page
		// position.
		dots = new ArrayList<View>();
		dots.add(findViewById(R.id.mv_dot0));
		dots.add(findViewById(R.id.mv_dot1));
		dots.add(findViewById(R.id.mv_dot2));
		dots.add(findViewById(R.id.mv_dot3));

		if (hasImageNews) {
			imagePageAdapter = new ImagePageAdapter();
			viewPager.setAdapter(imagePageAdapter);
			hasImageNews = false;
		} else {
			imagePageAdapter.notifyDataSetChanged();
		}

		myScrollView = (MyScrollView) findViewById(R.id.main_scrollview);
		myScrollView.setOnScrollListener(this);
		// Posted so that the jump to the top happens after the first layout, once the content
		// height is known.
		myScrollView.post(new Runnable() {
			public void run() {
				myScrollView.fullScroll(View.FOCUS_UP);
			}
		});

		// 校园新闻
		newsTitleLayout = (LinearLayout) findViewById(R.id.subtitle_news);
		// 近期招聘
		jobTitleLayout = (LinearLayout) findViewById(R.id.subtitle_job);
		// 风景美图
		landsTitleLayout = (LinearLayout) findViewById(R.id.subtitle_landscape);

		mWindowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// Full display width, used as the width of each floating bar window.
		screenWidth = mWindowManager.getDefaultDisplay().getWidth();

		timer = new Timer();
		// The first tick comes after 2 s, then every 2 s; each tick runs Task on the Timer's own
		// thread.
		timer.schedule(new Task(), 2000, 2000);

		// 校园新闻的ListView
		newsListView = (ListView) findViewById(R.id.main_listview_news);
		newsListView.setOnItemClickListener(listener);

		// 近期招聘的ListView
		jobListView = (ListView) findViewById(R.id.main_listview_job);
		jobListView.setOnItemClickListener(listener);

		// 风景美图的ListView
		landscapeListView = (ListView) findViewById(R.id.main_listview_landscape);
		landscapeListView.setOnItemClickListener(listener);

		mLeftMenu = (SlidingMenu) findViewById(R.id.id_menu);

		go_menu = (ImageView) findViewById(R.id.go_back);
		go_menu.setOnClickListener(this);
		go_menu.setImageResource(R.drawable.ic_sideslip);

		go_qrcode = (ImageView) findViewById(R.id.go_qrcode);
		go_qrcode.setOnClickListener(this);

		go_news = (ImageView) findViewById(R.id.go_news);
		go_news.setOnClickListener(this);

		go_landscape = (ImageView) findViewById(R.id.go_landscape);
		go_landscape.setOnClickListener(this);
		
		go_schcalendar = (TextView) findViewById(R.id.go_schcalendar);
		go_schcalendar.setOnClickListener(this);
		
		go_job = (ImageView) findViewById(R.id.go_job);
		go_job.setOnClickListener(this);

		go_job_ll = (LinearLayout) findViewById(R.id.go_job_ll);
		go_job_ll.setOnClickListener(this);
		
		go_news_ll = (LinearLayout) findViewById(R.id.go_news_ll);
		go_news_ll.setOnClickListener(this);
		
		go_suda_ll = (LinearLayout) findViewById(R.id.go_suda_ll);
		go_suda_ll.setOnClickListener(this);
		
		go_schround_ll = (LinearLayout) findViewById(R.id.go_schround_ll);
		go_schround_ll.setOnClickListener(this);
		
		rl_main = (RelativeLayout) findViewById(R.id.rl_main);
		rl_main.setOnClickListener(this);
		
		progress = (ProgressBar) findViewById(R.id.progress_main);
		// Stays visible until handler case 1001 hides it.
		progress.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds six identical entries for each of the job and landscape lists and sets their adapters
	 * before sizing each list.
	 */
	private void initData() {
		jobList = new ArrayList<JobBean>();
		for (int i = 0; i < 6; i++) {
			JobBean job = new JobBean();
			job.setSummary("近日，中国最大的IT职业在线教育平台极客学院与国内最大的在线课程学习社区MOOC学院宣...");
			job.setSource("腾讯网");
			job.setUpdateTime("2015-02-03");
			jobList.add(job);
		}
		jobAdapter = new JobAdapter(MainActivity.this, jobList);
		// 获得招聘列表View并且加载数据
		jobListView.setAdapter(jobAdapter);
		// listview高度自适应
		ViewUtil.setListViewHeightBasedOnChildren(jobListView);

		landscapeList = new ArrayList<LandscapeBean>();
		for (int i = 0; i < 6; i++) {
			LandscapeBean landscape = new LandscapeBean();
			landscape.setSummary("极客学院与MOOC学院达成合作 最新IT职业课程推动..");
			landscape.setSource("腾讯网");
			landscape.setUpdateTime("2015-02-03");
			landscapeList.add(landscape);
		}
		landscapeAdapter = new LandscapeAdapter(MainActivity.this, landscapeList);
		// 获得风景列表View并且加载数据
		landscapeListView.setAdapter(landscapeAdapter);
		// listview高度自适应
		ViewUtil.setListViewHeightBasedOnChildren(landscapeListView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A tap on the main content only closes the side menu; it never opens it.
		case R.id.rl_main:
			if(mLeftMenu.isOpen()){
				mLeftMenu.toggle();
			}
			break;
		case R.id.go_news_ll:
			Intent news_in = new Intent(MainActivity.this, NewsActivity.class);
			startActivity(news_in);
			break;
		case R.id.go_job_ll:
			Intent job_in = new Intent(MainActivity.this, JobActivity.class);
			startActivity(job_in);
			break;
		case R.id.go_schround_ll:
			Intent schround_in = new Intent(MainActivity.this, SchroundActivity.class);
			startActivity(schround_in);
			break;
		case R.id.go_suda_ll:
			Intent suda_in = new Intent(MainActivity.this, SudaActivity.class);
			startActivity(suda_in);
			break;
		case R.id.go_schcalendar:
			Intent intent1 = new Intent(MainActivity.this, SchCalendarActivity.class);
			startActivity(intent1);
			break;
		case R.id.go_job:
			Intent intent5 = new Intent(MainActivity.this, JobActivity.class);
			startActivity(intent5);
			break;

		case R.id.go_landscape:
			Intent intent3 = new Intent(MainActivity.this,
					LandscapeActivity.class);
			startActivity(intent3);
			break;

		case R.id.go_news:
			Intent intent2 = new Intent(MainActivity.this, NewsActivity.class);
			startActivity(intent2);
			break;

		// This button both opens and closes the menu; toggleScroll stops it from taking clicks
		// while a bar is showing.
		case R.id.go_back:
			mLeftMenu.toggle();
			break;

		// The scanner is opened for a result, so its text comes back to onActivityResult under
		// SCANNING_REQUEST_CODE.
		case R.id.go_qrcode:
			Intent intent = new Intent(MainActivity.this,
					MipcaActivityCapture.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, SCANNING_REQUEST_CODE);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCANNING_REQUEST_CODE:
			// Other result codes are ignored. The scanned text is shown unchanged, and only the
			// positive button passes it to QRWebActivity under the "result" key that activity
			// reads.
			if (resultCode == RESULT_OK) {
				final String rs = data.getExtras().getString("result");
				new AlertDialog.Builder(this)
						.setTitle("扫描结果：")
						.setMessage(rs)
						.setPositiveButton("跳转",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Intent intent = new Intent(MainActivity.this, QRWebActivity.class);
										intent.putExtra("result", rs);
										startActivity(intent);
									}
								}).setNegativeButton("关闭", null).show();
			}
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain, so the offsets are read again after layout changes such as the
		// news list growing; losing focus does nothing.
		if (hasFocus) {
			newsTitleLayoutHeight = newsTitleLayout.getHeight();
			newsTitleLayoutTop = newsTitleLayout.getTop();

			jobTitleLayoutHeight = jobTitleLayout.getHeight();
			jobTitleLayoutTop = jobTitleLayout.getTop();

			landsTitleLayoutHeight = landsTitleLayout.getHeight();
			landsTitleLayoutTop = landsTitleLayout.getTop();

			myScrollViewTop = myScrollView.getTop();

			// Puts back the bars that onPause took down; an open side menu stays open.
			if (!mLeftMenu.isOpen()) {
				onScroll(myScrollView.getScrollY());
			}
		}
	}

	/**
	 * The bars are windows of their own, so they go while another screen is in front.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		newsRemoveSuspend();
		jobRemoveSuspend();
		landsRemoveSuspend();
		// All three views are null at this point, so this clears isHover and makes the menu button
		// clickable again.
		toggleScroll();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any further Task runs, so no page messages are sent after destruction.
		timer.cancel();
	}
	
	/**
	 * activity不可以上下滑動 
	 */
	public void disableScroll(){
		// Sets the same state that toggleScroll sets while a bar is showing, without looking at
		// the bar views.
		isHover = true;
		go_menu.setClickable(false);
	}
	
	/**
	 * activity可以上下滑動 
	 */
	public void enableScroll(){
		isHover = false;
		go_menu.setClickable(true);
	}
	
	/**
	 * Sets isHover, and whether the menu button can be clicked, from whether any bar is showing.
	 * onScroll calls it each time a bar is shown or removed.
	 */
	public void toggleScroll(){
		// Example: only the news bar attached, so isHover becomes true and the menu button stops
		// taking clicks.
		if(news_suspendView == null && job_suspendView == null && lands_suspendView == null){
			isHover = false;
			go_menu.setClickable(true);
		}else{
			isHover = true;
			go_menu.setClickable(false);
		}
	}

	/**
	 * 监听滑动
	 */
	@Override
	public void onScroll(int scrollY) {
		// Any scroll first closes an open side menu.
		if(mLeftMenu.isOpen()){
			mLeftMenu.toggle();
		}
		// Each section is checked on its own, so several bars can be attached at once. With a news
		// title top of 800 and height 40, scrollY 820 adds the bar once; scrollY 790 takes the
		// else branch and removes it, because any scrollY below the top also passes the second
		// test while the height is not negative.
		if (scrollY >= newsTitleLayoutTop) {
			if (news_suspendView == null) {
				newsShowSuspend();
				//让滚动条不可以滚动
				toggleScroll();
			}
		} else if (scrollY <= newsTitleLayoutTop + newsTitleLayoutHeight) {
			if (news_suspendView != null) {
				newsRemoveSuspend();
				//让滚动条可以滚动
				toggleScroll();
			}
		}

		if (scrollY >= landsTitleLayoutTop) {
			if (lands_suspendView == null) {
				landsShowSuspend();
				//让滚动条不可以滚动
				toggleScroll();
			}
		} else if (scrollY <= landsTitleLayoutTop + landsTitleLayoutHeight) {
			if (lands_suspendView != null) {
				landsRemoveSuspend();
				//让滚动条可以滚动
				toggleScroll();
			}
		}

		if (scrollY >= jobTitleLayoutTop) {
			if (job_suspendView == null) {
				jobShowSuspend();
				//让滚动条不可以滚动
				toggleScroll();
			}
		} else if (scrollY <= jobTitleLayoutTop + jobTitleLayoutHeight) {
			if (job_suspendView != null) {
				jobRemoveSuspend();
				//activity可上下滑动 
				toggleScroll();
			}
		}
	}

	/**
	 * Inflates the bar and builds its window params only when no bar view exists, then attaches
	 * it. The icon inside the bar reuses the id go_news, so onClick handles it like the icon on
	 * the page.
	 */
	private void newsShowSuspend() {
		if (news_suspendView == null) {
			news_suspendView = LayoutInflater.from(this).inflate(
					R.layout.subtitle_bar_news, null);
			// 布局params
			suspendLayoutParams = new WindowManager.LayoutParams();
			suspendLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			suspendLayoutParams.format = PixelFormat.RGBA_8888;
			// The bar never takes key focus, and touches outside it go to the windows behind it,
			// so the page underneath keeps scrolling.
			suspendLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			suspendLayoutParams.gravity = Gravity.TOP;
			suspendLayoutParams.width = screenWidth;
			suspendLayoutParams.height = newsTitleLayoutHeight;
			// 这里更新坐标。
			suspendLayoutParams.x = 0;
			// 悬浮栏放在滚动视图的顶部
			suspendLayoutParams.y = myScrollViewTop;

			go_news_sec = (ImageView) news_suspendView
					.findViewById(R.id.go_news);
			go_news_sec.setOnClickListener(this);
		}
		// Each add is undone by newsRemoveSuspend, which also nulls the field so the next show
		// inflates a new bar.
		mWindowManager.addView(news_suspendView, suspendLayoutParams);
	}

	/**
	 * Does nothing when no bar is attached, so onPause can call it at any time.
	 */
	private void newsRemoveSuspend() {
		if (news_suspendView != null) {
			mWindowManager.removeView(news_suspendView);
			news_suspendView = null;
		}
	}

	/**
	 * Same steps as newsShowSuspend for the job bar, sized by the job title's height; its icon
	 * reuses the id go_job.
	 */
	private void jobShowSuspend() {
		if (job_suspendView == null) {
			job_suspendView = LayoutInflater.from(this).inflate(
					R.layout.subtitle_bar_job, null);
			// 布局params
			suspendLayoutParams = new WindowManager.LayoutParams();
			suspendLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			suspendLayoutParams.format = PixelFormat.RGBA_8888;
			suspendLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			suspendLayoutParams.gravity = Gravity.TOP;
			suspendLayoutParams.width = screenWidth;
			suspendLayoutParams.height = jobTitleLayoutHeight;
			// 这里更新坐标。
			suspendLayoutParams.x = 0;
			// 悬浮栏放在滚动视图的顶部
			suspendLayoutParams.y = myScrollViewTop;

			go_job_sec = (ImageView) job_suspendView.findViewById(R.id.go_job);
			go_job_sec.setOnClickListener(this);
		}
		mWindowManager.addView(job_suspendView, suspendLayoutParams);
	}

	private void jobRemoveSuspend() {
		if (job_suspendView != null) {
			mWindowManager.removeView(job_suspendView);
			job_suspendView = null;
		}
	}

	/**
	 * Same steps for the landscape bar, sized by the landscape title's height; its icon reuses the
	 * id go_landscape.
	 */
	private void landsShowSuspend() {
		if (lands_suspendView == null) {
			lands_suspendView = LayoutInflater.from(this).inflate(
					R.layout.subtitle_bar_landscape, null);
			// 布局params
			suspendLayoutParams = new WindowManager.LayoutParams();
			suspendLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			suspendLayoutParams.format = PixelFormat.RGBA_8888;
			suspendLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			suspendLayoutParams.gravity = Gravity.TOP;
			suspendLayoutParams.width = screenWidth;
			suspendLayoutParams.height = landsTitleLayoutHeight;
			// 这里更新坐标。
			suspendLayoutParams.x = 0;
			// 悬浮栏放在滚动视图的顶部
			suspendLayoutParams.y = myScrollViewTop;

			go_landscape_sec = (ImageView) lands_suspendView
					.findViewById(R.id.go_landscape);
			go_landscape_sec.setOnClickListener(this);
		}
		mWindowManager.addView(lands_suspendView, suspendLayoutParams);
	}

	private void landsRemoveSuspend() {
		if (lands_suspendView != null) {
			mWindowManager.removeView(lands_suspendView);
			lands_suspendView = null;
		}
	}

	/**
	 * The pages are the prebuilt ImageViews: instantiateItem attaches the one at the given
	 * position and returns it as the page key, which isViewFromObject matches by identity.
	 */
	class ImagePageAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(images.get(position));
			return images.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			// Removes the view by position rather than by the passed object; both refer to the
			// same view here.
			container.removeView(images.get(position));
		}

		@Override
		public int getCount() {
			return imgIds.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Starts at 0 to match the first dot; it records which dot to reset on the next selection.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		/**
		 * Fires for swipes and for page moves driven by the handler, so the caption, dots and
		 * SudaApp follow both.
		 */
		@Override
		public void onPageSelected(int position) {
			// Task advances currentItem on the timer thread under the same lock.
			synchronized (viewPager) {
				currentItem = position;
			}
			SudaApp.setCurrentItem(currentItem);
			headTitle.setText(head_titles[position]);

			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = position;
		}

	}

	/**
	 * Runs on the Timer thread: it only computes the next index and sends a message, and the
	 * handler changes the page on the main thread.
	 */
	public class Task extends TimerTask {
		public void run() {
			synchronized (viewPager) {
				// Wraps to 0 after the last image: with four images, 3 becomes (3 + 1) % 4 = 0.
				currentItem = (currentItem + 1) % images.size();
				Message message = new Message();
				message.what = 1000;
				handler.sendMessage(message); // 通过Handler发送消息
			}
		}
	}
}
