/*
 * Shows a detail screen with the same header setup as the news list: the QR icon is hidden and the
 * back button finishes the activity. The body shows the one-based number of the tapped item, read
 * from the position extra.
 */
package com.lantatec.zuisuda.news;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatec.zuisuda.R;

/**
 * 校园新闻详情界面
 *
 */
public class NewsDetailActivity extends Activity implements View.OnClickListener{
	
	private TextView top_title_tv;
	private TextView tv;
	private ImageView go_back;
	private ImageView go_qrcode;
	private LinearLayout top_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		initView();
	}
	
	private void initView() {
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_title_tv.setText("头条资讯");
		top_title = (LinearLayout) findViewById(R.id.top_title_ll);
		top_title.setBackgroundColor(Color.parseColor("#37A8EB"));
		go_qrcode = (ImageView) findViewById(R.id.go_qrcode);
		go_qrcode.setVisibility(View.GONE);
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setOnClickListener(this);
		
		// Defaults to 0 when the extra is missing, so the text then reads as the first item; for
		// example position 4 is shown as 5.
		int position = getIntent().getIntExtra("position", 0);
		tv = (TextView) findViewById(R.id.text_tv);
		tv.setText("这是第"+(position+1)+"项。。");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.go_back:
				finish();
				break;
		}
		
	}
}
