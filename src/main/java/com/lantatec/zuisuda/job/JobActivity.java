/*
 * Shows a part-time job list filled with ten identical placeholder entries, and grows it through
 * the JobListView refresh and load-more callbacks. Each callback waits two seconds on the main
 * thread, appends ten more entries to the same jobList, passes it to the adapter and then tells
 * the list view the operation finished. showListView creates the adapter and registers this
 * activity as both listeners only on its first call, and only rebinds the list on later calls.
 * initView must run first because showListView uses jobListView.
 */
package com.lantatec.zuisuda.job;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatec.zuisuda.R;
import com.lantatec.zuisuda.bean.JobBean;

import java.util.ArrayList;

/**
 * 兼职招聘界面
 *
 */
public class JobActivity extends Activity implements View.OnClickListener,JobListView.ILoadListener,JobListView.IReflashListener{
	
	private TextView top_title_tv;
	private ImageView go_back;
	private ImageView go_qrcode;
	private LinearLayout top_title;
	private JobListView jobListView;
	/**
	 * One list is shared with the adapter, and every get...Data call appends to it, so a refresh
	 * grows the list instead of replacing it; for example 10 entries become 20 after one refresh.
	 */
	private ArrayList<JobBean> jobList = new ArrayList<JobBean>();
	private JobAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job);
		initView();
		this.getData();
		this.showListView(jobList);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_title_tv.setText("兼职招聘");
		top_title = (LinearLayout) findViewById(R.id.top_title_ll);
		top_title.setBackgroundColor(Color.parseColor("#6CC01C"));
		go_qrcode = (ImageView) findViewById(R.id.go_qrcode);
		go_qrcode.setVisibility(View.GONE);
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setOnClickListener(this);
		jobListView = (JobListView) findViewById(R.id.listv_job);
	}

	/**
	 * The null check makes listener registration and setAdapter happen once; later calls hand the
	 * list back to the adapter, whose onDateChange calls notifyDataSetChanged.
	 */
	private void showListView(ArrayList<JobBean> jobList) {
		if(adapter ==null){
			//为listview控件添加加载监听器和刷新监听器
			jobListView.setLoadInterface(this);
			jobListView.setReflashInterface(this);
			adapter = new JobAdapter(this,jobList);
			jobListView.setAdapter(adapter);
		}else{
			adapter.onDateChange(jobList);
		}
	}

	private void getData() {
		
	  	// getLoadData and getReflashData have the same body, so the first fill, each load and each
	  	// refresh all add the same ten items.
	  	for(int i=0;i<10;i++){
    		JobBean job = new JobBean();
    		job.setTitle("极客学院与MOOC学院达成合作 最新IT职业课程推动..");
    		job.setSummary("近日，中国最大的IT职业在线教育平台极客学院与国内最大的在线课程学习社区MOOC学院宣...");
    		job.setSource("腾讯网");
    		job.setUpdateTime("2015-02-03");
    		this.jobList.add(job);
    	}
	}
	
	private void getLoadData() {
		
	  	for(int i=0;i<10;i++){
    		JobBean job = new JobBean();
    		job.setTitle("极客学院与MOOC学院达成合作 最新IT职业课程推动..");
    		job.setSummary("近日，中国最大的IT职业在线教育平台极客学院与国内最大的在线课程学习社区MOOC学院宣...");
    		job.setSource("腾讯网");
    		job.setUpdateTime("2015-02-03");
    		this.jobList.add(job);
    	}
	}
	
	private void getReflashData() {
		
	  	for(int i=0;i<10;i++){
    		JobBean job = new JobBean();
    		job.setTitle("极客学院与MOOC学院达成合作 最新IT职业课程推动..");
    		job.setSummary("近日，中国最大的IT职业在线教育平台极客学院与国内最大的在线课程学习社区MOOC学院宣...");
    		job.setSource("腾讯网");
    		job.setUpdateTime("2015-02-03");
    		this.jobList.add(job);
    	}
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
		// This Handler binds to the main thread that delivers onLoad, so the delayed Runnable runs
		// there after 2000 ms and may touch the list view directly.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				getLoadData();
				showListView(jobList);
				// Called last, so the list view hears of completion only after the new rows are
				// bound.
				jobListView.loadComplete();
			}
		}, 2000);			
	}

	@Override
	public void onReflash() {
		// Same two-second main-thread delay as onLoad, ending with reflashComplete instead of
		// loadComplete.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				getReflashData();			
				showListView(jobList);
				jobListView.reflashComplete();
			}
		}, 2000);			
	}
}
