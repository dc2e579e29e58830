/*
 * Shows a fixed school calendar picture under a title bar, and nothing loads or changes after
 * onCreate. initView sets the bar's title and colour, hides go_qrcode and wires go_back. A click
 * on go_back finishes the activity, and any other click is ignored.
 */
package com.lantatec.zuisuda.schcalendar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatec.zuisuda.R;

/**
 * 校历界面
 */
public class SchCalendarActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schcalendar);
		initView();
	}

	private void initView() {
		TextView top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_title_tv.setText("校历查询");
		LinearLayout top_title = (LinearLayout) findViewById(R.id.top_title_ll);
		// parseColor needs the leading # and six or eight hex digits; a bad string throws.
		top_title.setBackgroundColor(Color.parseColor("#37A8EB"));
		findViewById(R.id.go_qrcode).setVisibility(View.GONE);
		findViewById(R.id.go_back).setOnClickListener(this);
		ImageView schcal_imgv_icon = (ImageView) findViewById(R.id.schcal_imgv_icon);
		schcal_imgv_icon.setImageResource(R.drawable.school_calendar);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		default:
			break;
		}
	}
}
