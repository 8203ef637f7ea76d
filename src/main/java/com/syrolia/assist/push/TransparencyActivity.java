/*
 * Shows a one-pixel window in the top-left corner, records analytics about how it was opened,
 * starts DaemonService and then closes itself. onCreate shrinks the window and calls openSelf,
 * which reads an intent extra to choose between a push-open branch and a non-push branch. Each
 * branch logs a general event, then at most one vendor-specific event. openSelf then starts the
 * service and queues a message on mHandler, whose handler calls finish(). AppManager registration
 * and Umeng session tracking follow the activity lifecycle, and onDestroy drops any message still
 * queued.
 */
package com.syrolia.assist.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.seldeno.next.common.baseapp.AppManager;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PhoneSystemUtils;
import com.umeng.analytics.MobclickAgent;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.service.DaemonService;

public class TransparencyActivity extends Activity {
    /**
     * The only message code handleMessage acts on; openSelf sends it to trigger finish().
     */
    private final int MESSAGE_WHAT = 0X1222;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with finishActivity in onDestroy, so AppManager tracks this activity only while
        // it exists.
        AppManager.getAppManager().addActivity(this);
        Window window = this.getWindow();
        // Top-left gravity with x and y at 0 and a 1 by 1 size places the window as a single pixel
        // in that corner.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        // The edited params only take effect once they are set back on the window.
        window.setAttributes(params);
        // Runs inside onCreate, so the finish message is queued before onCreate returns.
        openSelf();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session timing needs onResume and onPause called in pairs, which these two
        // overrides provide.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
        if (mHandler != null) {
            // Drops the finish message if the activity is destroyed before the message is handled.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 1像素Activity：统计打开来源，启动守护服务后关闭自身
     */
    public void openSelf() {
        // getStringExtra returns null when the extra is absent; TextUtils.isEmpty treats null and
        // "" alike, so both select the else branch.
        String KEY_FROM_UMMENG_PUSH_OPEN_STATISTICS = getIntent().getStringExtra("mobile_1px_ummeng_push_open_statistics_key");
        LogUtils.loge("TransparencyActivity_openSelf" + KEY_FROM_UMMENG_PUSH_OPEN_STATISTICS);
        if (!TextUtils.isEmpty(KEY_FROM_UMMENG_PUSH_OPEN_STATISTICS)) {
            //基础1px activity被打开统计
            EventReporter.onEvent(TransparencyActivity.this,"mobile_1px_ummeng_push_open_statistics_key");
            // The vendor checks run in order and the first match wins, so a device matching none
            // records only the general event.
            if (PhoneSystemUtils.getInstance().isVIVOStyle()) {//vivo
                EventReporter.onEvent(TransparencyActivity.this,"vivo_mobile_1px_ummeng_push_open_statistics_key");
                LogUtils.loge("TransparencyActivity_openSelf_isVIVOStyle");
            } else if (PhoneSystemUtils.getInstance().isOPPOStyle()) {//OPPO
                EventReporter.onEvent(TransparencyActivity.this,"oppo_mobile_1px_ummeng_push_open_statistics_key");
                LogUtils.loge("TransparencyActivity_openSelf_isOPPOStyle");
            } else if (PhoneSystemUtils.getInstance().isEMUI()) {//华为
                EventReporter.onEvent(TransparencyActivity.this,"huawei_mobile_1px_ummeng_push_open_statistics_key");
                LogUtils.loge("TransparencyActivity_openSelf_isEMUI");
            } else if (PhoneSystemUtils.getInstance().isFlyme()) {//Flyme
                EventReporter.onEvent(TransparencyActivity.this,"meizu_mobile_1px_ummeng_push_open_statistics_key");
                LogUtils.loge("TransparencyActivity_openSelf_isFlyme");
            }
        } else {//通过广播打开的
            // Unlike the other calls in this method, this one passes no context to EventReporter.
            EventReporter.onEvent("mobile_1px_unlock_receiver_open_count_key");
            if (PhoneSystemUtils.getInstance().isVIVOStyle()) {//vivo
                EventReporter.onEvent(TransparencyActivity.this,"vivo_mobile_1px_unlock_receiver_open_count_key");
                LogUtils.loge("TransparencyActivity_openSelf_isVIVOStyle");
            } else if (PhoneSystemUtils.getInstance().isOPPOStyle()) {//OPPO
                EventReporter.onEvent(TransparencyActivity.this,"oppo_mobile_1px_unlock_receiver_open_count_key");
                LogUtils.loge("TransparencyActivity_openSelf_isOPPOStyle");
            } else if (PhoneSystemUtils.getInstance().isEMUI()) {//华为
                EventReporter.onEvent(TransparencyActivity.this,"huawei_mobile_1px_unlock_receiver_open_count_key");
                LogUtils.loge("TransparencyActivity_openSelf_isEMUI");
            } else if (PhoneSystemUtils.getInstance().isFlyme()) {//Flyme
                EventReporter.onEvent(TransparencyActivity.this,"meizu_mobile_1px_unlock_receiver_open_count_key");
                LogUtils.loge("TransparencyActivity_openSelf_isFlyme");
            }

            // Recorded only on the non-push branch, after the vendor-specific event.
            EventReporter.onEvent(TransparencyActivity.this,"open_transparency_activity");
        }
        // Both branches reach this point, so the service is started whatever the open source.
        this.startService(new Intent(TransparencyActivity.this, DaemonService.class));
        // Even with a delay of 0, the message is handled on a later pass of the main looper, so
        // finish() runs after the current lifecycle callback returns.
        mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT, 0);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage and finish() run there.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored.
            switch (msg.what) {
                case MESSAGE_WHAT:
                    LogUtils.loge("TransparencyActivity had opened and now to finish ");
                    finish();
                    break;
            }
        }
    };
}
