/*
 * Plays a rocket launch animation for a cleanup, then hands off to FinishActivity. The intent's
 * "from" extra picks the mode. In mode 10001, each app in the serialized list is killed and the
 * shown MB figure is lowered. In modes 10002 and 10003, a size string such as "12.5 MB" is counted
 * down to zero on timer ticks. Both paths end in jumpToFinish followed by finish(). The destroyed
 * flag, set in onDestroy, keeps the animation-end and kill callbacks from touching views or
 * opening the finish page after teardown.
 */
package com.syrolia.assist.accelerate.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.syrolia.assist.R;
import com.syrolia.assist.bean.AppInfoWithNoDrawable;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.util.NewsAdPreloader;
import com.syrolia.assist.util.ProcessMemoryUtil;

import java.util.ArrayList;
import java.util.List;

public class AccelerateAnimationActivity extends BaseActivity {
    /**
     * Mode from the "from" extra, 10001 when absent; initView, the animation end and jumpToFinish
     * all branch on it.
     */
    private int fromType;
    private Unbinder unbinder;
    private AnimatorSet animatorSet;
    private CountDownTimer countDownTimer;
    /**
     * Set in onDestroy and checked by the animation-end and per-app UI callbacks, so none of them
     * touch views or open the finish page after teardown.
     */
    private boolean destroyed;
    @BindView(R.id.rocket)
    ImageView mRocket;
    @BindView(R.id.bg1)
    ImageView mBg1;
    @BindView(R.id.bg2)
    ImageView mBg2;
    @BindView(R.id.garbage_used)
    TextView mGarbageUsed;
    @BindView(R.id.tip)
    TextView mTip;
    @BindView(R.id.animator_layout)
    RelativeLayout mAnimatorLayout;
    /**
     * Memory in MB for mode 10001, shown with two decimals and lowered as each app is killed.
     */
    private double garbageSizeMb;

    /**
     * Size text for modes 10002 and 10003, expected as a number, a space and a unit, e.g. "12.5
     * MB".
     */
    private String sizeText;

    /**
     * Countdown state for startCountdown: remainingSize falls by decrementStep, which is
     * remainingSize / stepCount, on each tick.
     */
    double remainingSize = 0;
    double decrementStep = 0;
    int stepCount = 8;
    String sizeUnit = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_accelerate_animation;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        // Only mode 10001 uses this list; it is null when the extra is absent, and killApps treats
        // null as empty.
        final List<AppInfoWithNoDrawable> appInfos = (ArrayList<AppInfoWithNoDrawable>) getIntent().getSerializableExtra("appInfos");
        fromType = getIntent().getIntExtra("from", 10001);
        // Any other mode sets no rocket image or size text, and the animation end then takes no
        // action.
        switch (fromType) {
            case 10002:
                sizeText = getIntent().getStringExtra("size");
                mRocket.setImageResource(R.drawable.rocket_clean);
                mGarbageUsed.setText(sizeText);
                PrefsUtil.getInstance().putBoolean("mobile_is_to_show_float_bubble_rubbish", false);
                NotificationHelper.cancelNotify(this, NotificationHelper.NOTIFY_ID_CLEAN_RUBBISH);
                break;
            case 10003:
                sizeText = getIntent().getStringExtra("size");
                mRocket.setImageResource(R.drawable.rocket_wx_clean);
                mGarbageUsed.setText(sizeText);
                break;
            case 10001:
                garbageSizeMb = getIntent().getDoubleExtra("size", 0);
                mRocket.setImageResource(R.drawable.accelerate_rocket);
                mGarbageUsed.setText(String.format("%.2f", garbageSizeMb) + "MB");
                PrefsUtil.getInstance().putBoolean("mobile_is_to_show_float_bubble_memory", false);
                NotificationHelper.cancelNotify(this, NotificationHelper.NOTIFY_ID_MEMORY);
                break;
        }
        // All three animators share the 3000 ms set duration. The layout rises from 2000 px below
        // to 100 px above its position, while both backgrounds reach full opacity at the halfway
        // point and hold it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mAnimatorLayout, "translationY", 2000, -100);
        ObjectAnimator bg1Animator = ObjectAnimator.ofFloat(mBg1, "alpha", 0, 1, 1);
        ObjectAnimator bg2Animator = ObjectAnimator.ofFloat(mBg2, "alpha", 0, 1, 1);
        AnimatorSet set = new AnimatorSet();
        animatorSet = set;
        set.play(animator).with(bg1Animator).with(bg2Animator);
        set.setDuration(3000);
        set.start();
        // Only the layout animator is watched; it ends together with the others because the set
        // gives them one duration.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling the set in onDestroy also fires onAnimationEnd, so without this check
                // a destroyed activity would still kill apps or start the countdown.
                if (destroyed) {
                    return;
                }
                switch (fromType) {
                    case 10001:
                        killApps(appInfos);
                        break;
                    case 10002:
                        startCountdown(sizeText);
                        break;
                    case 10003:
                        startCountdown(sizeText);
                        break;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void startCountdown(String text){
        // Both timestamps are written whichever of modes 10002 and 10003 called this.
        PrefsUtil.getInstance().putLong("mobile_last_send_too_much_garbage", System.currentTimeMillis());
        PrefsUtil.getInstance().putLong("mobile_last_send_too_much_wx_garbage", System.currentTimeMillis());

        if (TextUtils.isEmpty(text)) {
            remainingSize = 0;
        } else {
            // For "12.5 MB" this gives remainingSize 12.5, unit "MB" and a step of 12.5 / 8 =
            // 1.5625; text that is not a number, a space and a unit makes parsing throw.
            String[] sizeStr = text.split(" ");
            remainingSize = Double.parseDouble(sizeStr[0]);
            sizeUnit = sizeStr[1];
        }
        decrementStep = remainingSize / stepCount;

        // Runs (8 + 1) * 100 = 900 ms with a tick every 100 ms, so about one step per tick;
        // onFinish still forces the final zero.
        countDownTimer = new CountDownTimer((stepCount + 1) * 100, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                remainingSize = remainingSize - decrementStep;
                mGarbageUsed.setText(String.format("%.1f", remainingSize) + sizeUnit);

                // With 12.5 MB, the seventh tick leaves exactly 1.5625, shown as "1.6MB". The
                // eighth leaves about zero, which is below the step, so "0.0MB" is shown and any
                // negative drift is clamped.
                if (remainingSize < decrementStep) {
                    if (remainingSize < 0) {
                        remainingSize = 0;
                    }
                    mGarbageUsed.setText("");
                    mGarbageUsed.setText("0.0" + sizeUnit);
                }
            }

            @Override
            public void onFinish() {
                LogUtils.logd("Dana:Class name = AccelerateAnimationActivity ,methodname = onFinish ,paramete = []");
                mGarbageUsed.setText("");
                mGarbageUsed.setText("0.0" + sizeUnit);
                // The finish page is started before finish(), so it is launched from this
                // still-live activity.
                jumpToFinish();
                finish();
            }
        }.start();
    }

    /**
     * Records the clean time, then schedules one kill task per app on the shared pool, each 500 ms
     * out; each task updates the display back on the UI thread.
     */
    private void killApps(final List<AppInfoWithNoDrawable> appInfos) {
            PrefsUtil.getInstance().putLong("mobile_memory_clean_last", System.currentTimeMillis());

            // With nothing to kill, go straight to the finish page.
            if (appInfos == null || appInfos.size() == 0) {
                jumpToFinish();
                finish();
                return;
            }
            for (int i = 0; i < appInfos.size(); i++) {
                final AppInfoWithNoDrawable app = appInfos.get(i);
                LogUtils.logd("Robin,appInfo-->" + app);
                final int index = i;
                ThreadPool.executeScheduledTask(new Runnable() {
                    @Override
                    public void run() {
                        ProcessMemoryUtil.killProcess(AccelerateAnimationActivity.this, app.getPackageName());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Pool tasks keep running after the activity is gone; this skips
                                // their view updates and the finish jump.
                                if (destroyed) {
                                    return;
                                }
                                // The int cast drops the fraction: 300.75 - 120.5 = 180.25 becomes
                                // 180, shown as "180.00MB".
                                garbageSizeMb = (int) (garbageSizeMb - app.getAppMemoryUsed());
                                if (garbageSizeMb < 0) {
                                    garbageSizeMb = 0;
                                }
                                mGarbageUsed.setText(String.format("%.2f", garbageSizeMb) + "MB");
                                // The page closes when the task for the last list index reaches
                                // the UI thread.
                                if (index == appInfos.size() - 1) {
                                    jumpToFinish();
                                    finish();
                                }
                            }
                        });
                    }
                }, 500);

            }
    }

    private void jumpToFinish() {
        // Ads are preloaded for the current mode before the finish page opens.
        NewsAdPreloader.preloadHeadAd(fromType);
        NewsAdPreloader.preloadNewsAd(fromType);
        NewsAdPreloader.preloadNews();
        Intent intent = new Intent(this, FinishActivity.class);

        intent.putExtra("from", fromType);
        intent.putExtra("isFromNotification", getIntent().getBooleanExtra("isFromNotification", false));

        // The default arm, taken by mode 10001, re-reads the original size extra rather than the
        // lowered garbageSizeMb, e.g. 300.75 becomes "300.75MB". Modes 10002 and 10003 pass their
        // size text unchanged.
        switch (fromType) {
            default:
                intent.putExtra("totalSize", String.format("%.2f", (getIntent().getDoubleExtra("size", 0))) + "MB");
                break;
            case 10002:
                intent.putExtra("totalSize", sizeText);
                break;
            case 10003:
                intent.putExtra("totalSize", sizeText);
                break;
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before cancelling, so the onAnimationEnd fired by cancel() returns early.
        destroyed = true;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
