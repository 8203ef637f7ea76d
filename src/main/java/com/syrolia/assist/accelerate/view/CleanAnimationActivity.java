/*
 * Plays a full-screen cleanup animation: three speed icons spin while a size shown as a value and
 * a unit counts down to zero. When the count ends, a tick animation plays, and then either a
 * finish screen opens or a jump goes back to a function page. onCreate reads the size, page and
 * notification extras, updates the notification state, preloads ads for the page and starts one of
 * two countdowns. onNewIntent restarts the normal countdown with a new size. Both countdowns and
 * the delayed tick step share mHandler, mSizeRemaining and mStepSize, and report results as Bus
 * events keyed by the page name.
 */
package com.syrolia.assist.accelerate.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.R;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.util.FunctionJumper;
import com.syrolia.assist.util.NewsAdPreloader;
import com.syrolia.assist.util.ProcessMemoryUtil;
import com.syrolia.assist.util.SizeFormatter;

public class CleanAnimationActivity extends Activity {
    @BindView(R.id.iv_anim)
    ImageView mIvAnim;
    @BindView(R.id.tv_pop_garbage_unit)
    TextView mTvPopGarbageUnit;
    @BindView(R.id.tv_pop_garbage_size)
    TextView mTvPopGarbageSize;
    @BindView(R.id.pop_speed_big)
    ImageView mPopSpeedBig;
    @BindView(R.id.pop_speed_middle)
    ImageView mPopSpeedMiddle;
    @BindView(R.id.pop_speed_small)
    ImageView mPopSpeedSmall;
    @BindView(R.id.pop_circle_tick)
    ImageView mPopCircleTick;
    @BindView(R.id.rl_pop_clean)
    RelativeLayout mRlPopClean;
    RelativeLayout mRlPopRoot;
    ObjectAnimator mBigRotator;
    ObjectAnimator mMiddleRotator;
    ObjectAnimator mSmallRotator;
    private AnimationDrawable mTickAnimation;
    /**
     * Page key for the notification countdown, set by numberReduceFromNotification and read when
     * its tick animation ends to choose the events and the jump target.
     */
    private String mNotifyType;
    private Unbinder mUnbinder;
    /**
     * Size from the "size" extra; it is the countdown start in the normal path and is sent again
     * in the page's SELECT_SIZE event and the finish intent.
     */
    private long mSize;
    private String mPage;
    private Handler mHandler;
    /**
     * Size from the "sizeFromNotification" extra; a nonzero value with a zero mSize selects the
     * notification countdown.
     */
    private long mNotifySize;
    private long mNotifyTotalSize;
    /**
     * Countdown state shared by both countdown runnables: the remaining value drops by mStepSize
     * on each handler tick.
     */
    private long mSizeRemaining;
    private long mStepSize;
    private String mFromType;
    /**
     * "YES" makes the finish intent clear the task; the value is then replaced so this happens
     * only once per extra.
     */
    private String mKillActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_mobile_speed_up);
        mUnbinder = ButterKnife.bind(this);
        mHandler = new Handler();
        mNotifySize = 0;
        mSize = 0;
        // The size can arrive as a string or a long extra; the string wins and is parsed with
        // Long.valueOf, which throws NumberFormatException on text that isn't a number.
        String size = getIntent().getStringExtra("size");

        mKillActivity = getIntent().getStringExtra("killactivity");

        if (size != null) {
            mSize = Long.valueOf(size);
        } else {
            mSize = getIntent().getLongExtra("size", 0);
        }

        if (getIntent().getStringExtra("page") != null) {
            mPage = getIntent().getStringExtra("page");
        }

        /* 通知发送的垃圾数*/
        if (getIntent().getStringExtra("sizeFromNotification") != null) {
            mNotifySize = Long.parseLong((getIntent().getStringExtra("sizeFromNotification")));
        }

        boolean bool = getIntent().getBooleanExtra("fromNotification", false);

        if (true == bool) {
            // The tap comes from the notification within 180000 ms (three minutes) of the stored
            // time, so this is a repeat. It reduces memory, spins the icons, runs a zero countdown
            // and returns before the page preload. The stored time is updated only in the else
            // branch, so the window counts from the last tap that fell outside it.
            if (System.currentTimeMillis() - PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory") <= 180000) {
                ProcessMemoryUtil.memoryReduce();
                animateSpeedIcons();

                mNotifySize = 0;
                PrefsUtil.getInstance().putBoolean("notify_speed_red_point", false);

                // With zero, the step is raised to the floor of 10, so the first tick gives -10,
                // which is not positive, and the tick animation starts at once.
                numberReduceFromNotification(0, "ACCELERATE");

                /*　通知栏状态更新*/
                NotificationHelper.showCustomSpeedNotification();
                Bus.post("killback", "");
                Bus.post("update_progress", "");
                return;

            } else {
                PrefsUtil.getInstance().putLong("mobile_last_send_too_much_memory", System.currentTimeMillis());
                PrefsUtil.getInstance().putBoolean("notify_speed_red_point", false);
                ProcessMemoryUtil.memoryReduce();

                /*　通知栏状态更新*/
                NotificationHelper.showCustomSpeedNotification();
                Bus.post("killback", "");
                Bus.post("update_progress", "");
            }
        }

        // The page key picks the preload id: CLEAN 10002, ACCELERATE 10001, WECHAT 10003, the same
        // ids used as the "from" extra for FinishActivity. Any other key preloads nothing.
        if (mPage.equals("CLEAN")) {
            NewsAdPreloader.preloadHeadAd(10002);
            NewsAdPreloader.preloadNewsAd(10002);
            NewsAdPreloader.preloadNews();
        } else if (mPage.equals("ACCELERATE")) {
            NewsAdPreloader.preloadHeadAd(10001);
            NewsAdPreloader.preloadNewsAd(10001);
            NewsAdPreloader.preloadNews();
        } else if (mPage.equals("WECHAT")) {
            NewsAdPreloader.preloadHeadAd(10003);
            NewsAdPreloader.preloadNewsAd(10003);
            NewsAdPreloader.preloadNews();
        }

        animateSpeedIcons();

        // If both sizes are nonzero, neither branch runs and the icons keep spinning with no
        // countdown.
        if (mNotifySize == 0) {
            //接受到新的内存数值后，重新赋值开启动画
            numberReduce(mSize, mPage);
        } else if (mSize == 0) {
            //接受到新的内存数值后，重新赋值开启动画
            numberReduceFromNotification(mNotifySize, mPage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSize = 0;
        mNotifySize = 0;
        // Removing the pending callbacks stops the countdown and the delayed tick steps, so they
        // don't touch views after unbind below.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        mUnbinder.unbind();
        if (mTickAnimation != null) {
            mTickAnimation.stop();
        }
        Bus.clear();
        Log.i("jdoe", "the CleanAnimationActivity has finished!");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the long form of "size" is read here, unlike onCreate. Pending callbacks are
        // cleared so the old countdown doesn't run alongside the new one.
        long newMemoryValue = intent.getLongExtra("size", 0);
        mHandler.removeCallbacksAndMessages(null);
        mSize = newMemoryValue;
        mPage = intent.getStringExtra("page");
        animateSpeedIcons();
        //接受到新的内存数值后，重新赋值开启动画
        numberReduce(newMemoryValue, mPage);
    }

    /**
     * Each rotator is cancelled before a new one starts, so repeated calls don't stack animators
     * on the same image.
     */
    private void animateSpeedIcons() {
        cancelBigRotation();
        cancelMiddleRotation();
        cancelSmallRotation();
        startBigRotation(mPopSpeedBig);
        startMiddleRotation(mPopSpeedMiddle);
        startSmallRotation(mPopSpeedSmall);
    }

    private void startBigRotation(ImageView imageView) {
        // Spins clockwise once every 4000 ms without end, at an even speed. Ending at 359 instead
        // of 360 avoids showing the same angle twice when the cycle restarts at 0.
        mBigRotator = ObjectAnimator.ofFloat(imageView, "rotation", 0, 359);
        mBigRotator.setRepeatCount(ValueAnimator.INFINITE);//无限循环
        mBigRotator.setInterpolator(new LinearInterpolator());// 匀速
        mBigRotator.setDuration(4000);
        mBigRotator.start();
    }

    private void cancelBigRotation() {
        if (null != mBigRotator) {
            mBigRotator.cancel();
        }
    }

    private void startMiddleRotation(ImageView imageView) {
        // Runs from 359 to 0, so the middle icon turns the other way from the big and small ones,
        // once every 3000 ms.
        mMiddleRotator = ObjectAnimator.ofFloat(imageView, "rotation", 359, 0);
        mMiddleRotator.setRepeatCount(ValueAnimator.INFINITE);//无限循环
        mMiddleRotator.setInterpolator(new LinearInterpolator());// 匀速
        mMiddleRotator.setDuration(3000);
        mMiddleRotator.start();
    }

    private void cancelMiddleRotation() {
        if (null != mMiddleRotator) {
            mMiddleRotator.cancel();
        }
    }

    private void startSmallRotation(ImageView imageView) {
        // Smallest icon, fastest turn at 2500 ms a cycle.
        mSmallRotator = ObjectAnimator.ofFloat(imageView, "rotation", 0, 359);
        mSmallRotator.setRepeatCount(ValueAnimator.INFINITE);//无限循环
        mSmallRotator.setInterpolator(new LinearInterpolator());// 匀速
        mSmallRotator.setDuration(2500);
        mSmallRotator.start();
    }

    private void cancelSmallRotation() {
        if (null != mSmallRotator) {
            mSmallRotator.cancel();
        }
    }

    //开始打勾动画
    public void startTickAnimation() {
        // The spinning icons and the number are hidden before the tick frame animation is shown in
        // their place.
        cancelBigRotation();
        cancelMiddleRotation();
        cancelSmallRotation();
        mPopSpeedBig.setVisibility(View.GONE);
        mPopSpeedMiddle.setVisibility(View.GONE);
        mPopSpeedSmall.setVisibility(View.GONE);
        mTvPopGarbageSize.setVisibility(View.GONE);
        mTvPopGarbageUnit.setVisibility(View.GONE);
        mPopCircleTick.setVisibility(View.VISIBLE);
        mIvAnim.setVisibility(View.VISIBLE);
        mIvAnim.setBackgroundResource(R.drawable.animalist);
        // The getBackground cast needs R.drawable.animalist to be an animation-list drawable; any
        // other kind of drawable throws ClassCastException.
        mTickAnimation = (AnimationDrawable) mIvAnim.getBackground();
        mTickAnimation.start();

        // 300 ms after the tick starts, it reports the page, sends the page's size event and opens
        // FinishActivity with the matching "from" id. A page key with no case sends no size event
        // and no "from" extra.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bus.post("finishtickanimation", mFromType);
                Intent finishIntent = new Intent(BaseApplication.getAppContext(), FinishActivity.class);
                switch (mFromType) {
                    case "CLEAN":
                        Bus.post("CLEAN_PAGE_SELECT_SIZE", mSize);
                        finishIntent.putExtra("from", 10002);
                        break;
                    case "WECHAT":
                        Bus.post("WECHAT_PAGE_SELECT_SIZE", mSize);
                        finishIntent.putExtra("from", 10003);
                        break;
                    case "ACCELERATE":
                        // The flags move one step on each ACCELERATE finish. Starting with all
                        // false: the first run sets clearTaskFinished, the second sets
                        // permissionRequested, and the third sets logInitialized. The checks come
                        // before the sets, so one run never moves two steps.
                        if(MobileManagerApplication.permissionRequested){
                            MobileManagerApplication.logInitialized = true;
                        }
                        if(MobileManagerApplication.clearTaskFinished){
                            MobileManagerApplication.permissionRequested = true;
                        }
                        if(!MobileManagerApplication.clearTaskFinished){
                            MobileManagerApplication.clearTaskFinished = true;
                        }
                        Bus.post("ACCELERATE_PAGE_SELECT_SIZE", mSize);
                        finishIntent.putExtra("from", 10001);
                        break;
                }
                // Zero is sent as the literal "0MB" rather than passed to the formatter.
                finishIntent.putExtra("totalSize", mSize == 0 ? "0MB" : SizeFormatter.getSize(mSize));

                if("YES".equals(mKillActivity)) {
                    // NEW_TASK with CLEAR_TASK removes the activities already in the task, so
                    // FinishActivity starts a fresh one.
                    finishIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mKillActivity = "s";
                }

                // This activity is finished before FinishActivity is started; both calls run in
                // this runnable.
                finishActivity();
                startActivity(finishIntent);
            }
        }, 300);
    }

    //开始打勾动画
    public void startTickAnimationInNotification() {
        cancelBigRotation();
        cancelMiddleRotation();
        cancelSmallRotation();
        mPopSpeedBig.setVisibility(View.GONE);
        mPopSpeedMiddle.setVisibility(View.GONE);
        mPopSpeedSmall.setVisibility(View.GONE);
        mTvPopGarbageSize.setVisibility(View.GONE);
        mTvPopGarbageUnit.setVisibility(View.GONE);
        mPopCircleTick.setVisibility(View.VISIBLE);
        mIvAnim.setVisibility(View.VISIBLE);
        mIvAnim.setBackgroundResource(R.drawable.animalist);
        mTickAnimation = (AnimationDrawable) mIvAnim.getBackground();
        mTickAnimation.start();

        // The notification version reports mNotifyType instead of mFromType. It sends the total
        // taken when the countdown began, adds a RESET event for CLEAN and WECHAT, jumps to the
        // page's function, and then also starts the finish screen through jumpToFinish.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bus.post("finishtickanimation", mNotifyType);
                switch (mNotifyType) {
                    case "CLEAN":
                        Bus.post("CLEAN_PAGE_SELECT_SIZE", mNotifyTotalSize);
                        Bus.post("CLEAN_PAGE_RESET", "");
                        FunctionJumper.jumpTo(FunctionJumper.JumpTarget.CLEAN);
                        break;
                    case "WECHAT":
                        Bus.post("WECHAT_PAGE_SELECT_SIZE", mNotifyTotalSize);
                        Bus.post("WECHAT_PAGE_RESET", "");
                        FunctionJumper.jumpTo(FunctionJumper.JumpTarget.WX_CLEAN);
                        break;
                    case "ACCELERATE":
                        if(MobileManagerApplication.permissionRequested){
                            MobileManagerApplication.logInitialized = true;
                        }
                        if(MobileManagerApplication.clearTaskFinished){
                            MobileManagerApplication.permissionRequested = true;
                        }
                        if(!MobileManagerApplication.clearTaskFinished){
                            MobileManagerApplication.clearTaskFinished = true;
                        }
                        Bus.post("ACCELERATE_PAGE_SELECT_SIZE", mNotifyTotalSize);
                        FunctionJumper.jumpTo(FunctionJumper.JumpTarget.ACCELERATE);
                        break;
                }
                finishActivity();
                jumpToFinish(mNotifyType, mNotifyTotalSize);
            }
        }, 300);
    }

    /**
     * The divisor is 16 for values below 838860800 and 18 above it; a value exactly equal to any
     * threshold falls through to the else branch and gets 18. For example, 1600 gives step 16 and
     * a step size of 100. It shows 1500 down to 0 at one value every 20 ms, then -100 leads to the
     * final 0 and a 300 ms wait before the tick.
     */
    public void numberReduce(long sizeRemaining, String fromType) {
        mSizeRemaining = sizeRemaining;
        mFromType = fromType;
        int step;
        if (mSizeRemaining < 209715200) {
            step = 16;
        } else if (mSizeRemaining > 209715200 && mSizeRemaining < 524288000) {
            step = 16;
        } else if (mSizeRemaining > 524288000 && mSizeRemaining < 838860800) {
            step = 16;
        } else if (mSizeRemaining > 838860800 && mSizeRemaining < 1073741824) {
            step = 18;
        } else if (mSizeRemaining > 1073741824) {
            step = 18;
        } else {
            step = 18;
        }

        mStepSize = mSizeRemaining / step;
        // The floor keeps small sizes to a few ticks: 100 / 16 = 6 is raised to 10, so 100 runs in
        // ten steps, and 0 ends on the first tick.
        if (mStepSize <= 10)
            mStepSize = 10;

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSizeRemaining = mSizeRemaining - mStepSize;
                // Zero still counts as a step here, so the display lands on 0 before the tick. The
                // notification countdown below stops at zero or below without showing 0 and with
                // no extra wait.
                if (mSizeRemaining >= 0) {
                    changeSize2String(mTvPopGarbageSize, mTvPopGarbageUnit, mSizeRemaining);
                    mHandler.postDelayed(this, 20);
                } else {
                    changeSize2String(mTvPopGarbageSize, mTvPopGarbageUnit, 0);
                    // 数字走完后 300ms 停止加速动画，进入打勾动画
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startTickAnimation();
                        }
                    }, 300);
                }
            }
        }, 0);
    }


    /**
     * Uses the same divisor and floor as numberReduce, but ticks every 10 ms. It also records the
     * starting total and page key that the notification tick step reads later.
     */
    public void numberReduceFromNotification(long sizeRemaining, String fromType) {
        mSizeRemaining = sizeRemaining;
        mNotifyTotalSize = sizeRemaining;
        mFromType = fromType;
        int step;
        if (mSizeRemaining < 209715200) {
            step = 16;
        } else if (mSizeRemaining > 209715200 && mSizeRemaining < 524288000) {
            step = 16;
        } else if (mSizeRemaining > 524288000 && mSizeRemaining < 838860800) {
            step = 16;
        } else if (mSizeRemaining > 838860800 && mSizeRemaining < 1073741824) {
            step = 18;
        } else if (mSizeRemaining > 1073741824) {
            step = 18;
        } else {
            step = 18;
        }
        mStepSize = mSizeRemaining / step;
        mNotifyType = fromType;
        if (mStepSize <= 10)
            mStepSize = 10;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSizeRemaining = mSizeRemaining - mStepSize;
                // Stops as soon as the remaining value reaches zero or below, so the last value
                // shown is the last positive one.
                if (mSizeRemaining > 0) {
                    changeSize2String(mTvPopGarbageSize, mTvPopGarbageUnit, mSizeRemaining);
                    mHandler.postDelayed(this, 10);
                } else {
                    startTickAnimationInNotification();
                }
            }
        }, 0);
    }

    public void changeSize2String(TextView view, TextView unitView, long memorySize) {
        // The size is formatted once and then split by SizeFormatter into value and unit, so both
        // views show parts of the same string; a null view is skipped.
        String curMemorySize = SizeFormatter.getSize(memorySize);
        if (view != null) {
            view.setText(SizeFormatter.getValue(curMemorySize));
        }
        if (unitView != null) {
            unitView.setText(SizeFormatter.getUnit(curMemorySize));
        }
    }

    public void jumpToFinish(String pageName, Long size) {
        // Maps the page key to the same "from" ids and preloads as onCreate does, then starts
        // FinishActivity. An unknown key starts it with no "from" extra.
        Intent intent = new Intent(BaseApplication.getAppContext(), FinishActivity.class);
        switch (pageName) {
            case "CLEAN":
                intent.putExtra("from", 10002);
                //预加载广告和信息流
                NewsAdPreloader.preloadHeadAd(10002);
                NewsAdPreloader.preloadNewsAd(10002);
                NewsAdPreloader.preloadNews();
                break;
            case "ACCELERATE":
                intent.putExtra("from", 10001);
                NewsAdPreloader.preloadHeadAd(10001);
                NewsAdPreloader.preloadNewsAd(10001);
                NewsAdPreloader.preloadNews();
                break;
            case "WECHAT":
                intent.putExtra("from", 10003);
                NewsAdPreloader.preloadHeadAd(10003);
                NewsAdPreloader.preloadNewsAd(10003);
                NewsAdPreloader.preloadNews();
                break;
        }
        intent.putExtra("totalSize", size == 0 ? "0MB" : SizeFormatter.getSize(size));
        intent.putExtra("totalSize", mNotifySize == 0 ? "0MB" : SizeFormatter.getSize(mNotifySize));
        startActivity(intent);
    }

    private void finishActivity() {
        finish();
    }
}
