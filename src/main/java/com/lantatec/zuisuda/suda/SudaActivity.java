/*
 * Activity that shows a university homepage in an embedded WebView with JavaScript on, under a
 * title bar whose back icon closes it. Links open inside the same WebView, and the hardware back
 * key walks the WebView's history before it leaves the screen.
 */
package com.lantatec.zuisuda.suda;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatec.zuisuda.R;

public class SudaActivity extends Activity implements View.OnClickListener {

	private TextView top_title_tv;
	private ImageView go_qrcode;
	private ImageView go_back;
	
	private WebView suda_webview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suda);
		
		initView();
	}
	
	private void initView(){
		//标题
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_title_tv.setText("苏大主页");
		go_qrcode = (ImageView) findViewById(R.id.go_qrcode);
		go_qrcode.setVisibility(View.GONE);
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setOnClickListener(this);
		
		suda_webview = (WebView) findViewById(R.id.suda_webview);
		// Pages that rely on scripts would not work without this, as WebView disables JavaScript
		// by default.
		suda_webview.getSettings().setJavaScriptEnabled(true);
		suda_webview.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true tells WebView the load was handled here, so no external browser
				// is launched and each page enters this WebView's history.
				view.loadUrl(url);// 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
				return true;
			}
		});
		suda_webview.loadUrl("http://www.suda.edu.cn/");
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//点击手机返回,如果是在webview的页面,返回进入上一个webview
		if ((keyCode==KeyEvent.KEYCODE_BACK)&&suda_webview.canGoBack()) {   
			suda_webview.goBack(); //goBack()表示返回WebView的上一页面   
			return true;   
		}   
		// Other keys, and back when there is no earlier page, get the default handling, which for
		// back finishes the activity.
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			//返回
			finish();
			break;

		default:
			break;
		}
		
	}
	
	

}
