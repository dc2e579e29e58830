/*
 * Shows a paged news list loaded from the network. onCreate shows a progress dialog and starts
 * mThread, which fetches page 0 and posts it to handler as message 1001. handleMessage then
 * replaces newsList, dismisses the dialog and binds the adapter. The refresh and load-more
 * callbacks wait two seconds, advance pageIndex and call fetchPage with 1001 or 1002, so the
 * network work runs off the main thread while every list change happens in handleMessage. Tapping
 * a row opens NewsDetailActivity.
 */
package com.lantatec.zuisuda.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatec.zuisuda.R;
import com.lantatec.zuisuda.bean.NewsBean;

import java.util.ArrayList;

/**
 * 校园头条界面
 *
 */
public class NewsActivity extends Activity implements View.OnClickListener,NewsListView.ILoadListener,NewsListView.IReflashListener{
	
	private TextView top_title_tv;
	private ImageView go_back;
	private ImageView go_qrcode;
	private LinearLayout top_title;
	private NewsListView newsListView;
	private ArrayList<NewsBean> newsList = new ArrayList<NewsBean>();
	private NewsAdapter adapter;
	
	/**
	 * The page starts at 0; getLoadData and getReflashData advance it.
	 */
	private int pageIndex = 0;
	/**
	 * Sent to the server as the number of items per page.
	 */
	private int pageSize = 10; 
	private ProgressDialog dialog;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		initView();
		// Must follow initView, because the handler dismisses dialog, and initView is where dialog
		// is created.
		mThread.start();
	}
	
	/**
     * 初始化控件
     */
    private void initView() {
    	top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_title_tv.setText("头条资讯");
		top_title = (LinearLayout) findViewById(R.id.top_title_ll);
		top_title.setBackgroundColor(Color.parseColor("#37A8EB"));
		go_qrcode = (ImageView) findViewById(R.id.go_qrcode);
		go_qrcode.setVisibility(View.GONE);
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setOnClickListener(this);
		newsListView = (NewsListView) findViewById(R.id.listv_news);
		newsListView.setOnItemClickListener(listener);
		 
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载中。。。");
		dialog.show();
    }
     
    /**
     * 显示listview
     * @param newsList
     */
  	private void showListView(ArrayList<NewsBean> newsList) {
  		if(adapter == null){
  			//为listview控件添加加载监听器和刷新监听器
  			newsListView.setLoadInterface(this);
  			newsListView.setReflashInterface(this);
  			adapter = new NewsAdapter(this, newsList);
  			newsListView.setAdapter(adapter);
  		}else{
  			adapter.onDateChange(newsList);
  		}
  	}
    
    /**
     * Created during construction on the main thread, so handleMessage runs there and can update
     * views.
     */
    private Handler handler = new Handler(){
    	
    	public void handleMessage(Message msg){
    		// 1001 must match msg.what set in mThread and in onReflash; 1002 is set in onLoad.
    		if(msg.what == 1001){
    			// Replaces the reference, and showListView then gives the new list to the adapter
    			// so the adapter stops reading the old one.
    			newsList = (ArrayList<NewsBean>) msg.obj;
    			System.out.println("newsList = " + newsList.size());
    			if(newsList != null){
    				dialog.dismiss();
    			}
    			showListView(newsList);
    			adapter.notifyDataSetChanged();
    			// This runs after the first load from mThread too, not only after a user refresh.
    			newsListView.reflashComplete();
    		}else if(msg.what == 1002){
    			// A loaded page is appended to the list.
    			newsList.addAll((ArrayList<NewsBean>) msg.obj);
    			showListView(newsList);
    			newsListView.loadComplete();
    		}
    	}
    };
  	
  	/* 获取网络资源 */
	Thread mThread = new Thread(new Runnable() {
		@Override
		public void run() {
			Message msg = new Message();
			msg.what = 1001;
			msg.obj = HttpNewsUtil.getNewsListFromDB(
					"http://news.example/app/api", pageIndex, pageSize, 0);
			handler.sendMessage(msg);
		}
	});

	public AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(NewsActivity.this,NewsDetailActivity.class);
			// The id is the row position returned by NewsAdapter.getItemId; it is cast because the
			// detail screen reads it back with getIntExtra.
			intent.putExtra("position", (int)id);
			startActivity(intent);
		}
	};
	
	private void getData() {
	}

	/**
	 * Fetches page pageIndex off the main thread and hands it to the handler as message what.
	 */
	private void fetchPage(final int what) {
		// A new thread is made for each call, and pageIndex is read when it runs, so it reflects
		// the increment done just before.
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendMessage(handler.obtainMessage(what, HttpNewsUtil.getNewsListFromDB(
						"http://news.example/app/api", pageIndex, pageSize, 0)));
			}
		}).start();
	}
	
	/**
	 * Each load moves to the next page number.
	 */
	private void getLoadData() {
		pageIndex++;
	}
	
	private void getReflashData() {
		// Refresh also advances the page; for example, after one load and one refresh the request
		// is for page 2.
		pageIndex++;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.go_back:
				finish();
				break;
		}
		
	}

	@Override
	public void onLoad() {
		// Bound to the main thread that delivers onLoad, so getLoadData runs there before
		// fetchPage starts the network thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				getLoadData();
				fetchPage(1002);
			}
		}, 2000);			
	}

	@Override
	public void onReflash() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				getReflashData();			
				fetchPage(1001);
			}
		}, 2000);			
	}
}
