/*
 * Shows a screen whose only wired part is the title bar. onCreate inflates the layout and calls
 * initView, which calls initTitle. initTitle sets fixed title text and a fixed background color,
 * hides the QR-code icon and routes back-icon clicks to this activity's onClick.
 */
package com.lantatec.zuisuda.fleamarket;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatec.zuisuda.R;

public class FleaMarketActivity extends Activity implements View.OnClickListener {
    private ImageView go_back, go_qrcode;
    private TextView top_title_tv;
    private View top_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fleamarket);
        initView();
    }

    public void initTitle() {
        top_title_tv = (TextView) findViewById(R.id.top_title_tv);
        top_title_tv.setText("跳槽市场");
        top_title = findViewById(R.id.top_title_ll);
        top_title.setBackgroundColor(Color.parseColor("#EF3F5B"));
        go_qrcode = (ImageView) findViewById(R.id.go_qrcode);
        go_qrcode.setVisibility(View.GONE);
        go_back = (ImageView) findViewById(R.id.go_back);
        go_back.setOnClickListener(this);
    }

    private void initView() {
        initTitle();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener; any other id falls to default and
        // does nothing.
        switch (v.getId()) {
            case R.id.go_back:
                // Closing the activity returns the user to the previous screen.
                finish();
                break;
            default:
                break;
        }
    }
}
