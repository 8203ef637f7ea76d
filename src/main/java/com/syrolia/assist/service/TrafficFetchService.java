/*
 * Samples mobile data usage each time the service is started and shows it in a notification.
 * onCreate schedules repeated starts through TrafficUtils. Each onStartCommand fetches traffic on
 * a pool thread and packs the monthly plan, month usage and day usage into a comma string. The
 * main-thread handler uses it to update the notification and toast once when over quota. A speed
 * notification is then posted on the same handler, and update_progress is sent on Bus.
 */
package com.syrolia.assist.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.util.ContextUtils;
import com.syrolia.assist.R;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.flow.traffic.TrafficRepository;
import com.syrolia.assist.flow.traffic.TrafficUtils;
import com.syrolia.assist.flow.bean.SimCardInfo;
import com.syrolia.assist.util.AppUtil;

import java.lang.ref.SoftReference;

public class TrafficFetchService extends Service {
    private static final int UPDATE_FLOW = 4454;
    /**
     * Action used by the repeating schedule; onStartCommand does not check it, so every start
     * takes a sample.
     */
    public static final String ACTION_FETCH_TRAFFIC = "com.syrolia.assist.action.FETCH_TRAFFIC";
    private MyHandler mHandler = new MyHandler(this);
    /**
     * Cached on the first successful query and reused for the life of the instance, so a plan
     * saved later is only picked up once the service is recreated.
     */
    private SimCardInfo simCardInfo;
    public TrafficFetchService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The alarm starts this service again every INTERVAL_SECONDS, so the samples keep coming.
        TrafficUtils.startRepeatingService(this, TrafficUtils.INTERVAL_SECONDS, TrafficFetchService.class, ACTION_FETCH_TRAFFIC);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Drops samples still queued from an earlier start that the handler has not drawn yet.
        mHandler.removeCallbacksAndMessages(null);
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                TrafficUtils.fetchTraffic(TrafficFetchService.this);
                // Format is plan,monthUsage,dayUsage, for example 1024,524288000,10485760; a
                // missing SIM record becomes plan 0.
                StringBuffer stringBuffer = new StringBuffer();
                if (simCardInfo == null) {
                    simCardInfo = TrafficRepository.getInstance(ContextUtils.getContext()).querySimCardInfo();
                }
                if (simCardInfo != null) {
                    stringBuffer.append(simCardInfo.getMonthlyFlowSet()).append(",");
                } else {
                    stringBuffer.append("0").append(",");
                }
                stringBuffer.append(TrafficUtils.getMonthTotalTraffic(ContextUtils.getContext())).append(",");
                stringBuffer.append(TrafficUtils.getDayTotalTraffic(ContextUtils.getContext()));
                mHandler.obtainMessage(UPDATE_FLOW, stringBuffer.toString()).sendToTarget();

                // queued behind the traffic bar: both use one id, and the memory bar is the one that stays
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        NotificationHelper.showCustomSpeedNotification();
                    }
                });
                Bus.post("update_progress","");
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    class MyHandler extends Handler {
        SoftReference<TrafficFetchService> softReference;

        public MyHandler(TrafficFetchService trafficFetchService) {
            softReference = new SoftReference<TrafficFetchService>(trafficFetchService);
        }

        @Override
        public void handleMessage(Message msg) {
            if (softReference.get() == null)
                return;
            switch (msg.what) {
                case UPDATE_FLOW:
                    // Field order matches the string built in onStartCommand: plan, month usage,
                    // day usage.
                    String[] strs = ((String) msg.obj).split(",");
                    long monthTotalTraffic = Long.parseLong(strs[0]);
                    // A plan of 0 shows the notification with -1 for day and remaining traffic,
                    // and skips the over-quota logic.
                    if (monthTotalTraffic == 0) {
                        NotificationHelper.showCustomNotification(getApplicationContext(), getResources().getString(R.string.notification_flow_title), -1, -1, 100, 0);
                        break;
                    }
                    long monthDayTraffic = Long.parseLong(strs[2]);
                    // Plan times 1024*1024 minus month usage. For example, plan 1024 and usage
                    // 524,288,000 leave 549,453,824, and usedFlow is 500; a negative result means
                    // over quota.
                    long lavesTraffic = monthTotalTraffic * 1024 * 1024 - Long.parseLong(strs[1]);
                    int usedFlow = (int) (Long.parseLong(strs[1]) / 1024 / 1024);
                    NotificationHelper.showCustomNotification(getApplicationContext(), getResources().getString(R.string.notification_flow_title), monthDayTraffic, lavesTraffic, (int) monthTotalTraffic, usedFlow);
                    // The preference flag limits the over-quota toast to once. It is cleared when
                    // the remainder turns positive again, so a later overrun toasts again; a
                    // remainder of exactly zero leaves the flag as it is.
                    if (lavesTraffic < 0 && !PrefsUtil.getInstance().getBoolean("IS_FLOW_OVERSTEP_HAD_TIP", false)) {
                        PrefsUtil.getInstance().putBoolean("IS_FLOW_OVERSTEP_HAD_TIP", true);
                        ToastUitl.showToastWithLeftImg(String.format(getResources().getString(R.string.flow_overstep_tip), AppUtil.convertStorage(Math.abs(lavesTraffic))), R.drawable.flow_overstep_tip);
                    } else if (lavesTraffic > 0 && PrefsUtil.getInstance().getBoolean("IS_FLOW_OVERSTEP_HAD_TIP", false)) {
                        PrefsUtil.getInstance().putBoolean("IS_FLOW_OVERSTEP_HAD_TIP", false);
                    }
                    break;
            }
        }
    }
}
