package com.syrolia.assist.clear.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrolia.assist.R;
import com.syrolia.assist.main.view.MainActivity;

/**
 * Desktop tip started by the background service when WeChat junk passes its limit (extra
 * "wechat_rubbish_size", in MB). Clean hands the WeChat clean to the home screen with the
 * "wechat_to_finish" command; close only closes.
 */
public class WeChatDesktopClearTipActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_desktop_clear_tip);
        long size = getIntent().getLongExtra("wechat_rubbish_size", 0);
        ((TextView) findViewById(R.id.tv_wx_tip_content)).setText(getString(R.string.wechat_desktop_tip, size));
        findViewById(R.id.tv_wx_tip_clean).setOnClickListener(this);
        findViewById(R.id.iv_wx_tip_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_wx_tip_clean) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("command", "wechat_to_finish");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
    }
}
