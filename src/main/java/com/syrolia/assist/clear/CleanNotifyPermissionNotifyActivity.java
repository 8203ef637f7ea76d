package com.syrolia.assist.clear;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrolia.assist.R;

/**
 * Prompt shown over a system settings page (usage access): names the switch to turn on, given in
 * the extra "name", for this app. A tap anywhere closes it.
 */
public class CleanNotifyPermissionNotifyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_notify_permission);
        TextView tip = (TextView) findViewById(R.id.tv_permission_notify_tip);
        tip.setText(getString(R.string.permission_notify_tip, getString(R.string.app_name), getIntent().getStringExtra("name")));
        findViewById(R.id.permission_notify_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
