/*
 * Shows a shop's detail screen with a back button and a call button. The call button starts an
 * ACTION_CALL intent for the number held in num, which places the call directly and needs the
 * CALL_PHONE permission.
 */
package com.lantatec.zuisuda.schround;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatec.zuisuda.R;

public class SchroundDetailActivity extends Activity implements View.OnClickListener {

	private LinearLayout top_title;
	private TextView top_title_tv;
	private ImageView go_qrcode;
	private ImageView go_back;
	private ImageView go_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schround_detail);
		
		initView();
		
	}
	
	/**
	 * Sets the title, hides the QR-code icon, and sends clicks on the back and phone icons to
	 * onClick.
	 */
	private void initView() {
		// 顶部标题
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_title_tv.setText("点点详情");
		// 顶部标题栏
		top_title = (LinearLayout) findViewById(R.id.top_title_ll);
		top_title.setBackgroundColor(Color.parseColor("#37A8EB"));
		// 后退
		go_qrcode = (ImageView) findViewById(R.id.go_qrcode);
		go_qrcode.setVisibility(View.GONE);
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setOnClickListener(this);
		
		// 联系电话
		go_phone = (ImageView) findViewById(R.id.go_phone);
		go_phone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_phone:
			String num = "10000000000";
			// ACTION_CALL places the call at once, without first showing the dialer as ACTION_DIAL
			// would.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
			startActivity(intent);
			break;

		case R.id.go_back:
			finish();
			break;
		default:
			break;
		}
	}

}
