/*
 * Shows the text from a scan as the title and loads it in a WebView when it is an http or https
 * address; with no extra it loads a fixed home page. Link taps stay inside the view, and only
 * web-scheme links load. The back key steps through page history before it closes the screen.
 */
package com.lantatec.zuisuda.homepage;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatec.zuisuda.R;

/**
 * 扫码结果页面
 * 
 */
public class QRWebActivity extends Activity implements View.OnClickListener {
	private ImageView go_back;

	private WebView suda_webview;

	private TextView top_title_tv;

	private ImageView go_qrcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suda);
		initView();
	}

	private void initView() {
		top_title_tv = (TextView) findViewById(R.id.top_title_tv);
		top_title_tv.setTextSize(13);
		
		go_qrcode = (ImageView) findViewById(R.id.go_qrcode);
		go_qrcode.setVisibility(View.GONE);
		
		go_back = (ImageView) findViewById(R.id.go_back);
		go_back.setOnClickListener(this);

		suda_webview = (WebView) findViewById(R.id.suda_webview);
		suda_webview.getSettings().setJavaScriptEnabled(true);
		suda_webview.getSettings().setAllowFileAccess(false);
		// Always returns true, so the WebView never navigates by itself; links with another
		// scheme, such as tel:, are dropped.
		suda_webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isWebUrl(url)) {
					view.loadUrl(url);
				}
				return true;
			}
		});
		String rs = getIntent().getStringExtra("result"); 
		// Plain scanned text becomes the title without any navigation, because loading only
		// happens when isWebUrl accepts it.
		if (rs == null) {
			top_title_tv.setText("http://www.campus.example/");
			suda_webview.loadUrl("http://www.campus.example/");
		} else {
			top_title_tv.setText(rs);
			if (isWebUrl(rs)) {
				suda_webview.loadUrl(rs);
			}
		}
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url.trim()).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}

	/**
	 * 可返回上一页
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes through the default handling only when the page history is empty.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && suda_webview.canGoBack()) {
			suda_webview.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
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
