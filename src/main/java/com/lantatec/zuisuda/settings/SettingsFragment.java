/*
 * Settings screen fragment that inflates its layout and styles a shared title bar with a title, a
 * fixed background colour and a hidden QR icon. Pressing back finishes the host activity.
 */
package com.lantatec.zuisuda.settings;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantatec.zuisuda.R;

public class SettingsFragment extends Fragment implements View.OnClickListener {
	@SuppressWarnings("unused")
	private static SettingsFragment sf;
	
	private View v;
	
	private TextView top_title_tv;
	private ImageView go_qrcode;
	private ImageView go_back;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// No parent is passed, so layout params from the container are not applied; v must be set
		// before initView, because every lookup below reads it.
		v=View.inflate(getActivity(), R.layout.fragment_settings, null);
		initView();
		return v;
	}
	
	public void initTitle() {
		top_title_tv = (TextView) v.findViewById(R.id.top_title_tv);
		top_title_tv.setText("設置");
		LinearLayout top_title = (LinearLayout) v.findViewById(R.id.top_title_ll);
		// Color.parseColor throws on a malformed string, so the colour must keep the #RRGGBB form.
		top_title.setBackgroundColor(Color.parseColor("#EF3F5B"));
		go_qrcode = (ImageView) v.findViewById(R.id.go_qrcode);
		go_qrcode.setVisibility(View.GONE);
		go_back = (ImageView) v.findViewById(R.id.go_back);
		go_back.setOnClickListener(this);
		
	}

	private void initView(){
		initTitle();
		LinearLayout ll_settings_model = (LinearLayout) v.findViewById(R.id.ll_settings_model);
		ll_settings_model.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only go_back has a case; any other registered view, the settings row included, reaches
		// default and does nothing.
		switch (view.getId()) {
		case R.id.go_back:
			//返回
			this.getActivity().finish();
			
			break;

		default:
			break;
		}		
	}
	
}
