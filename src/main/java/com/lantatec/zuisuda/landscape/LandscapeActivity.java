/*
 * Shows a ten-page swipeable gallery in a LandsViewPager, with a margin between pages and a
 * RoteDownPageTransformer animation. The inner adapter inflates the same frame layout for every
 * page and registers it with the pager by position through setObjectForPosition. On destroy it
 * removes whatever view the pager returns for that position, so creating and removing a page both
 * depend on that position map. The back button finishes the activity.
 */
package com.lantatec.zuisuda.landscape;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatec.zuisuda.R;
import com.lantatec.zuisuda.RoteDownPageTransformer;

/**
 * 校园风景界面
 *
 */
public class LandscapeActivity extends Activity implements View.OnClickListener {
	
	private TextView top_title_tv;
	private ImageView go_back;
	private ImageView go_qrcode;
	private LinearLayout top_title;
	private LandsViewPager landsViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landscape);
		initView();
	}

	private void initView() {
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_title_tv.setText("身边图秀");
		top_title = (LinearLayout) findViewById(R.id.top_title_ll);
		top_title.setBackgroundColor(Color.parseColor("#EF3F5B"));
		go_qrcode = (ImageView) findViewById(R.id.go_qrcode);
		go_qrcode.setVisibility(View.GONE);
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setOnClickListener(this);
		
		landsViewPager  = (LandsViewPager) findViewById(R.id.vp_landscape);
		landsViewPager.setAdapter(new LandsPagerAdapter());
		// ViewPager takes this margin in pixels, added between adjacent pages.
		landsViewPager.setPageMargin(30);
		// Passing true makes the pager draw page views from last to first while the transformer
		// runs.
		landsViewPager.setPageTransformer(true, new RoteDownPageTransformer());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.go_back:
				finish();
				break;
			}
	}
	
	private class LandsPagerAdapter extends PagerAdapter{
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			//container表示viewPager对象
			//position表示ViewPager中每一个子view所对应的位置
			View view = View.inflate(getBaseContext(), R.layout.vp_frame_landscape, null);
			// The width fills the pager and the height wraps the inflated frame.
			container.addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			// Registering the view under its position lets destroyItem look it up by position
			// instead of using the object argument.
			landsViewPager.setObjectForPosition(view,position);
			return view;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			//将position对应的view对象从container中删除
			container.removeView(landsViewPager.findViewFromObject(position));
		}

		@Override
		public int getCount() {
			// A fixed page count, so positions run from 0 to 9.
			return 10;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// A LandscapeFrame page matches only when its first child is the object; any other
			// view matches only when it is the object itself.
			boolean isSame = true;
			if(view instanceof LandscapeFrame){
				LandscapeFrame landscapeFrame = (LandscapeFrame) view;
				View child = landscapeFrame.getChildAt(0);
				if(child != object){
					isSame = false;
				}
			}else{
				if (view != object) {
					isSame = false;
				}
			}
			return isSame;
		}
	}
}
