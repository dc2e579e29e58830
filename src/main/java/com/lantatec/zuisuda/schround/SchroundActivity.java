/*
 * Shows a paged, pull-to-refresh list of shops fetched from a web service, with drop-down popups
 * to filter by category and to pick a sort order. Network calls run on plain background threads.
 * These threads overwrite the shared fields schroundList, schroundTypeList and pageIndex, then
 * send a message code to the handler. The handler rebinds the adapter on the main thread and
 * closes the progress dialog. Every list request sends the field type, so choosing a sub-category
 * changes what both the refresh and later pages return. The category popup is filled only after a
 * first successful fetch sets isOptionsOK.
 */
package com.lantatec.zuisuda.schround;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantatec.zuisuda.R;
import com.lantatec.zuisuda.bean.SchroundBean;
import com.lantatec.zuisuda.bean.SchroundTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list view calls onLoad and onReflash through these two interfaces only after setSchListData
 * has registered this activity with it.
 */
public class SchroundActivity extends Activity implements View.OnClickListener, SchroundListView.ILoadListener,
		SchroundListView.IReflashListener {

	private static final String TAG = "SchroundActivity";
	
	// 自定义ListView
	private SchroundListView schroundListView;
	private SchroundAdapter adapter;
	// 点点列表
	private ArrayList<SchroundBean> schroundList;
	// 点点类型列表
	private ArrayList<SchroundTypeBean> schroundTypeList;
	private SchSelectAdapter select_adapter;
	private SchSelectSubAdapter select_sub_adapter;
	private SchSecSelectAdapter sec_select_adapter;
	private ListView first_select_listv;
	private ListView first_select_sub_listv;

	private LinearLayout top_title;
	private TextView top_title_tv;
	private ImageView go_qrcode;
	private ImageView go_back;
	
	// 选择菜单
	private LinearLayout schround_ll_select_1;
	private LinearLayout schround_ll_select_2;
	private LinearLayout schround_ll_select_3;
	
	// 弹出窗口
	private PopupWindow firstPopupwindow;
	private PopupWindow secPopupwindow;
	private PopupWindow thirdPopupwindow;
	
	/**
	 * Shown at start, on retry and after a sub-category pick; every handler message dismisses it,
	 * whatever the result.
	 */
	private ProgressDialog dialog;
	
	// 数据加载失败时
	private RelativeLayout loading_fail_rl;
	
	// 选项是否加载成功
	boolean isOptionsOK = false;
	
	// 消息
	private static final int HTTP_FAIL = 0;// 加载数据失败
	/**
	 * Message codes sent by the loader threads: success and failure for initData, getReflashData
	 * and getLoadData.
	 */
	private static final int HTTP_SUCCESS = 1;// 加载数据成功

	private static final int REFRESH_SUCCESS = 2;
	private static final int REFRESH_FAIL = 3;
	
	private static final int LOAD_SUCCESS = 4;
	private static final int LOAD_FAIL = 5;
	
	private static final int SORT_SUCCESS = 6;
	private static final int SORT_FAIL = 7;
	
	// 页码索引
	int pageIndex = 0;
	/**
	 * pageIndex counts zero-based pages of pageSize shops. Refresh resets it to 0 and each
	 * load-more raises it by one, so the third page requested has index 2 and covers shops 13 to
	 * 18.
	 */
	int pageSize = 6;
	
	// 商家分类
	int type = -1;
	
	/**
	 * Builds the views, which also shows the progress dialog, then starts the first fetch two
	 * seconds later through the handler.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schround);
		
		initView();
		
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				initData();
			}
		}, 2000);
	}
	
	/**
	 * Created while the activity is constructed, so it runs on the main thread. It is the only
	 * place where fetched lists reach the adapter and the list view.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Both the first fetch and a refresh end the refresh state and mark the options ready,
			// so the category popup can be filled.
			case HTTP_SUCCESS:// 加载数据成功
				// 加载主要显示信息
				setSchListData(schroundList);
				
				schroundListView.reflashComplete();
				// 选项加载完成
				isOptionsOK = true;
				break;
			// Only a failed first fetch reveals the retry panel; a failed refresh just ends the
			// refresh state.
			case HTTP_FAIL:
				loading_fail_rl.setVisibility(View.VISIBLE);
				break;
			case REFRESH_SUCCESS:
				setSchListData(schroundList);
				schroundListView.reflashComplete();
				// 选项加载完成
				isOptionsOK = true;
				break;
			// Load-more leaves isOptionsOK as it is and only ends the footer's loading state.
			case LOAD_SUCCESS:
				setSchListData(schroundList);
				schroundListView.loadComplete();
				break;
			case REFRESH_FAIL:
				schroundListView.reflashComplete();
				break;
			case LOAD_FAIL:
				// The failed page is asked for again by the next load.
				pageIndex--;
				schroundListView.loadComplete();
				break;
			default:
				break;
			}
			/*
			 * 关闭dialog 对话框
			 */
			dialog.dismiss();
		};
	};
	
	// 初始化控件
	private void initView() {
		// 顶部标题
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_title_tv.setText("周边点点");
		// 顶部标题栏
		top_title = (LinearLayout) findViewById(R.id.top_title_ll);
		top_title.setBackgroundColor(Color.parseColor("#37A8EB"));
		// 后退
		go_qrcode = (ImageView) findViewById(R.id.go_qrcode);
		go_qrcode.setVisibility(View.GONE);
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setOnClickListener(this);
		
		// 选项卡
		schround_ll_select_1 = (LinearLayout) findViewById(R.id.schround_ll_select_1);
		schround_ll_select_1.setOnClickListener(this);
		schround_ll_select_2 = (LinearLayout) findViewById(R.id.schround_ll_select_2);
		schround_ll_select_2.setOnClickListener(this);
		schround_ll_select_3 = (LinearLayout) findViewById(R.id.schround_ll_select_3);
		schround_ll_select_3.setOnClickListener(this);
		
		// 列表显示
		schroundListView = (SchroundListView) findViewById(R.id.listv_schround);
		// 设置监听
		schroundListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every row opens the same detail screen; no row data is put into the intent.
				Intent intent = new Intent(SchroundActivity.this, SchroundDetailActivity.class);
				startActivity(intent);
			}
		});
		
		// Shown before any request is made, and closed by the handler when the first result
		// arrives.
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载中。。。");
		dialog.show();
		
		// The whole panel is clickable; onClick hides it and runs initData again.
		loading_fail_rl = (RelativeLayout) findViewById(R.id.loading_fail_rl);
		loading_fail_rl.setOnClickListener(this);
	}

	// 设置点点数据
	private void setSchListData(ArrayList<SchroundBean> schList) {
		// The first call creates the adapter and registers this activity for the load and refresh
		// callbacks, so pull gestures do nothing until data first arrives. Later calls only hand
		// the adapter the current list.
		if (adapter == null) {
			// 设置接口回调
			schroundListView.setLoadInterface(this);
			schroundListView.setReflashInterface(this);

			// 提供ListView适配器
			adapter = new SchroundAdapter();
			adapter.setData(this, schList);
			schroundListView.setAdapter(adapter);
		} else {
			adapter.onDateChange(schList);
		}
	}
	
	// 设置选项数据
	private void setSchFirstSelectListData(ArrayList<SchroundTypeBean>  schroundTypeList) {
		
		// Holds five icons, one for each main category in order, so the type list may hold at most
		// five entries whose parentId is 0.
		int[] icos = { R.drawable.ic_category_food, R.drawable.ic_category_live,
				R.drawable.ic_category_default, R.drawable.ic_category_travel,
				R.drawable.ic_category_shop, };
		
		ArrayList<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();  
		
		ArrayList<Map<String, Object>> sub_listItems = new ArrayList<Map<String, Object>>();
		// 主分类
		Map<String, Object> map ;
		
		// Only types whose parentId is 0 become main categories. Their icon is taken from icos by
		// their order among the main categories.
		for (int i = 0; i < schroundTypeList.size(); i++) {
			map = new HashMap<String, Object>();
			SchroundTypeBean typeBean = schroundTypeList.get(i);
					
			// 父ID为0的为主分类
			if (typeBean.getParentId() == 0) {
				map.put("classId", typeBean.getClassId());
				map.put("ico", icos[listItems.size()]);
				map.put("option", typeBean.getClassName());
				listItems.add(map);
			}

		}

		// Each main category's count is the sum of its children's tag values, parsed as integers;
		// for example, children tagged 3 and 4 give 7.
		int sum = 0;
		for (int i = 0; i < listItems.size(); i++) {
			int count = 0;
			for (int j = 0; j < schroundTypeList.size(); j++) {
				SchroundTypeBean typeBean = schroundTypeList.get(j);
				if (typeBean.getParentId() == Long.parseLong(listItems.get(i).get("classId").toString())) {
					count += Integer.parseInt(schroundTypeList.get(j).getTag());
					
					// Only the first main category's children go into the initial sub-list, so the
					// sub-list starts out showing that category.
					if (i == 0) {
						map = new HashMap<String, Object>();
						map.put("sub_classId", typeBean.getClassId());
					
						map.put("sub_option", typeBean.getClassName());
						map.put("sub_count", typeBean.getTag());
						sub_listItems.add(map);
					}
				}	
			}
			
			sum += count;
			listItems.get(i).put("count", count);
			
			// An "all" row holding the category total goes in at index 0, ahead of the children
			// added above, so sub-list row 0 always stands for the whole main category.
			if (i == 0) {
				map = new HashMap<String, Object>();
				map.put("sub_classId", 0);
				map.put("sub_option", "全部");
				map.put("sub_count", count);
				sub_listItems.add(0 , map); 
			}
			
			
		}
		
		// The adapters are kept across openings, but each opening builds new ListViews, so the
		// adapter is set on the new views every time.
		if (select_adapter == null) {
			select_adapter = new SchSelectAdapter();
		}
		
		select_adapter.setSchSelectData(getBaseContext(), listItems);
		first_select_listv.setAdapter(select_adapter);
		
		if (select_sub_adapter == null) {
			select_sub_adapter = new SchSelectSubAdapter();
		}
		
		select_sub_adapter.setSchSelectSubData(getBaseContext(), sub_listItems);
		first_select_sub_listv.setAdapter(select_sub_adapter);
	}
	
	// 初始化第一个popwindow里面数据
	public void initFirstPopupWindowView() {
		// Inflates a new popup on every opening and replaces both list fields, so
		// setSchFirstSelectListData must run after this method to bind them.
		View customView = getLayoutInflater().inflate(R.layout.popwin_sch_first,
				null, false);

		first_select_listv = (ListView) customView.findViewById(R.id.first_select_listv);		
		first_select_sub_listv = (ListView) customView.findViewById(R.id.first_select_sub_listv);	
		// 列表高度为屏幕高度的一半
		ViewGroup.LayoutParams params = first_select_listv.getLayoutParams();
		params.height = getWindowManager().getDefaultDisplay().getHeight() / 2;
		first_select_listv.setLayoutParams(params);
		// Both lists share one LayoutParams object, so both get the same half-display height.
		first_select_sub_listv.setLayoutParams(params);
		//topBar + linearLayout
		int height  = findViewById(R.id.sch_ll_select).getHeight() + findViewById(R.id.top_title_ll).getHeight();
		// The popup height is the display height minus the title bar and the menu strip. For
		// example, a 1920-pixel display with a 150-pixel bar and a 100-pixel strip gives 1670. The
		// final true makes the popup focusable.
		firstPopupwindow = new PopupWindow(customView,
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight() - height,
				true);
		// A touch that reaches the popup's root view closes it and clears the field, so the next
		// tap on the first tab builds a new popup.
		customView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (firstPopupwindow != null && firstPopupwindow.isShowing()) {
					
					firstPopupwindow.dismiss();
					firstPopupwindow = null;
				}
				return false;
			}
		});

		// Picking a main row stores its position in type and highlights that row. It then rebuilds
		// the sub-list: first an "all" row with the row's count, then every type whose parentId
		// equals the row's classId. No request is sent until a sub row is chosen.
		first_select_listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override  
            public void onItemClick(AdapterView<?> parent, View view, int position,  
                    long id) {  
                type = position;
                select_adapter.setSelectItem(position);  
                select_adapter.notifyDataSetInvalidated(); 
                
                // 子选项菜单
                ArrayList<Map<String, Object>> sub_listItems = new ArrayList<Map<String, Object>>();
                Map<String, Object> map = new HashMap<String, Object>();
                Map<String, Object> pMap ;
                pMap = (Map<String, Object>) parent.getAdapter().getItem(position);
                
                sub_listItems.clear();
                map.put("sub_classId", 0);
				map.put("sub_option", "全部");
				map.put("sub_count", pMap.get("count").toString());
				sub_listItems.add(0 , map);
                
                for (int i = 0; i < schroundTypeList.size(); i++) {
					SchroundTypeBean typeBean = schroundTypeList.get(i);
					// 判断父ID
					if (typeBean.getParentId() == Long.parseLong(pMap.get("classId").toString())) {
						map = new HashMap<String, Object>();
						map.put("sub_classId", typeBean.getClassId());
						map.put("sub_option", typeBean.getClassName());
						map.put("sub_count", typeBean.getTag());
						sub_listItems.add(map);
					}	
				}    
                
                // Moves the highlight back to the "all" row of the new sub-list.
                select_sub_adapter.onDateChange(sub_listItems);
                select_sub_adapter.setSelectItem(0); 
            }  
        	
		});
		
		first_select_sub_listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override  
            public void onItemClick(AdapterView<?> parent, View view, int position,  
                    long id) {  
                // Row 0 sends the negated position of the highlighted main row, so position 2 gives
                // -2. Other rows send that row's sub_classId.
                if (position == 0) {
					// 简单处理一下 
                	type = -select_adapter.selectItem;
				}else {
					Map<String, Object> subMap = (Map<String, Object>) parent.getAdapter().getItem(position);
					type = (Integer) subMap.get("sub_classId");
				}
				// The refresh thread reads type when it runs, which is why type is set before this
				// call.
				getReflashData();

				firstPopupwindow.dismiss();

				dialog.show();
				
                select_sub_adapter.setSelectItem(position);  
                select_sub_adapter.notifyDataSetInvalidated();  
            }  
        	
		});
		
	}
	
	// 初始化第二个popwindow里面数据
	public void initSecPopupWindowView() {
		// Builds the sort popup again on each opening, with a new adapter each time.
		View customView = getLayoutInflater().inflate(R.layout.popwin_sch_sec,
				null, false);
		
		ListView select_listv = (ListView) customView.findViewById(R.id.sec_select_listv);
				
		// 生成动态数组，加入数据  
		List<Map<String, Object>> sec_listItems = new ArrayList<Map<String, Object>>();  
		String[] options = new String[]{"默认排序", "评价最高", "距离最远", "最新上架", "人气最高"}; 
		
		for(int i=0;i<options.length;i++)  
        {  
            Map<String, Object> map = new HashMap<String, Object>();  
            map.put("option", options[i]);  
            sec_listItems.add(map);  
        }
		
		sec_select_adapter = new SchSecSelectAdapter(this, sec_listItems);
		select_listv.setAdapter(sec_select_adapter);

		// Choosing a sort option only moves the highlight; it sends no request and leaves the
		// popup open.
		select_listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override  
            public void onItemClick(AdapterView<?> parent, View view, int position,  
                    long id) {  
                // 改变颜色
				sec_select_adapter.setSelectItem(position);  
				sec_select_adapter.notifyDataSetInvalidated();
            }  
		});
		//topBar + linearLayout
		int height  = findViewById(R.id.sch_ll_select).getHeight() + findViewById(R.id.top_title_ll).getHeight();
		// Unlike the first popup, this one is built without the focusable flag.
		secPopupwindow = new PopupWindow(customView,
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight() - height);
		customView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (secPopupwindow != null && secPopupwindow.isShowing()) {
					secPopupwindow.dismiss();
					secPopupwindow = null;
				}
				return false;
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// Fetches the first page for the current type, then the full type list. Both must be
		// non-null for HTTP_SUCCESS; otherwise HTTP_FAIL shows the retry panel.
		new Thread(new Runnable() {

			@Override
			public void run() {

				pageIndex = 0;

				// 加载主要显示信息
				schroundList = (ArrayList<SchroundBean>) HttpSchroundUtil.getSchroundListFromNet(
						"http://campus.example/app/service", pageIndex, pageSize, type);
				
				// 选项加载
				schroundTypeList  = (ArrayList<SchroundTypeBean>) HttpSchroundUtil.getSchroundTypeListFromNet("http://campus.example/app/service");
				
				if (schroundList != null && schroundTypeList != null) {
					handler.sendEmptyMessage(HTTP_SUCCESS);
				} else {
					handler.sendEmptyMessage(HTTP_FAIL);
				}

			}
		}).start();
	}

	/**
	 * 加载数据
	 */
	private void getLoadData() {
		// 开启线程
		new Thread(new Runnable() {

			@Override
			public void run() {

				// 改为当前最大页码
				pageIndex++;
				// Adds the next page to the existing list in place. The adapter holds that same
				// list, so the new rows appear once LOAD_SUCCESS notifies it.
				Log.i(TAG, "type = " + type);
				
				// 获取首次加载之外的数据
				schroundList.addAll(HttpSchroundUtil.getSchroundListFromNet(
						"http://campus.example/app/service", pageIndex, pageSize, type));
				
				// 获取成功
				if (schroundList != null && schroundTypeList != null) {
					handler.sendEmptyMessage(LOAD_SUCCESS);
				} else {
					handler.sendEmptyMessage(LOAD_FAIL);
				}

			}
		}).start();
		

	}

	/**
	 * 刷新数据
	 */
	private void getReflashData() {
		// 开启线程
		new Thread(new Runnable() {

			// Replaces both lists with new objects for page 0 of the current type; the handler
			// then gives the new list to the adapter.
			@Override
			public void run() {

				// 改为首页
				pageIndex = 0;

				// 获取首页数据
				schroundList = (ArrayList<SchroundBean>) HttpSchroundUtil.getSchroundListFromNet(
						"http://campus.example/app/service", pageIndex, pageSize, type);
				
				// 选项加载
				schroundTypeList  = (ArrayList<SchroundTypeBean>) HttpSchroundUtil.getSchroundTypeListFromNet("http://campus.example/app/service");
				
				// 获取成功
				if (schroundList != null && schroundTypeList != null) {
					handler.sendEmptyMessage(REFRESH_SUCCESS);
				} else {
					handler.sendEmptyMessage(REFRESH_FAIL);
				}

			}
		}).start();
	}
	
	/*
	 * 开启线程，回到主线程 的时候 设置adapter的时候加载更多
	 * 设置加载刷新的接口，供MYListView接口回调使用
	 */
	@Override
	public void onLoad() {
		/*
		 * 加载更多的方法，用于实现接口回调
		 */
		handler.postDelayed(new Runnable() {

			// Each list callback waits two seconds on the main thread before it starts its network
			// thread.
			@Override
			public void run() {
				/* 加载更多信息 */
				getLoadData();
			}
		}, 2000);
	}

	/*
	 * 开启线程，回到主线程 的时候 设置adapter以支持数据刷新
	 * 设置加载刷新的接口，供MYListView接口回调使用
	 */
	@Override
	public void onReflash() {
		/* 刷新数据 */
		handler.postDelayed(new Runnable() {

			// Uses the same two-second delay as onLoad and keeps the current type filter.
			@Override
			public void run() {
				/* 刷新数据 */
				getReflashData();
			}
		}, 2000);
	}
	
	/**
	 * The first two tabs each toggle their own popup and close the other one when opening. The
	 * third tab opens the same sort popup as the second.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.schround_ll_select_1:
			if (firstPopupwindow != null && firstPopupwindow.isShowing()) {
				firstPopupwindow.dismiss();
			} else {
				// Category data is bound only after a successful fetch; before that, the popup
				// opens with empty lists.
				initFirstPopupWindowView();
				// 选项加载成功后在显示
				if (isOptionsOK) {
					// 选项适配
					setSchFirstSelectListData(schroundTypeList);
				}
				firstPopupwindow.showAsDropDown(v, 15, 4);
				// 若secPopupwindow 显示，记得关闭
				if (secPopupwindow != null) {
					if (secPopupwindow.isShowing()) {
						secPopupwindow.dismiss();
					}
				}
			}
			break;
		case R.id.schround_ll_select_2:
			if (secPopupwindow != null && secPopupwindow.isShowing()) {
				secPopupwindow.dismiss();
			} else {
				initSecPopupWindowView();
				secPopupwindow.showAsDropDown(v, 0, 4);
				if (firstPopupwindow != null) {
					if (firstPopupwindow.isShowing()) {
						firstPopupwindow.dismiss();
					}
				}
			}
			break;
		case R.id.schround_ll_select_3:
			if (secPopupwindow != null && secPopupwindow.isShowing()) {
				secPopupwindow.dismiss();
			} else {
				initSecPopupWindowView();
				secPopupwindow.showAsDropDown(v, 0, 4);
			}
			break;
		
		// Retry repeats the startup steps: it shows the dialog, hides the panel and calls initData
		// two seconds later.
		case R.id.loading_fail_rl:
			dialog.show();
			loading_fail_rl.setVisibility(View.GONE);
			// 启动线程去加载数据
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					initData();
				}
			}, 2000);
			break;
		case R.id.go_back:
			finish();
			break;
		default:
			break;
		}

	}

}
