/*
 * Drives one floating window from a FloatConfig: it picks a platform window, shows and hides it
 * through a lifecycle helper, and for draggable types turns touch events into moves, snaps and
 * taps. Dragging more than 30 px brings up a full-screen launch platform with vibration. Releasing
 * near the bottom centres the window and starts the rocket screen; releasing elsewhere snaps it to
 * the nearer side edge. A tap starts a clean or finish screen, or the bottom menu when it comes
 * within 5 s of the last launch, and switches the view into its circular progress state. Bubble
 * flags, launch timestamps and progress updates travel through PrefsUtil keys and Bus topics, and
 * the window is resized to match what is visible.
 */
package com.syrolia.assist.floating.floatlib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.baserx.Bus;
import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.assist.R;
import com.syrolia.assist.accelerate.view.CleanAnimationActivity;
import com.syrolia.assist.finish.view.FinishActivity;
import com.syrolia.assist.floating.view.FloatBottomMenuActivity;
import com.syrolia.assist.floating.view.RocketFlyActivity;
import com.syrolia.assist.notification.NotificationHelper;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.util.EventReporter;
import com.syrolia.assist.util.NewsAdPreloader;
import com.syrolia.assist.util.ProcessMemoryUtil;
import com.syrolia.assist.widget.ScaleCircleProgressBar;

import io.reactivex.functions.Consumer;

/**
 * Every view lookup goes through config.view, so the layout it holds decides which of the rocket,
 * progress circle and bubble text exist, and most lookups skip a view that is absent.
 */
public class FloatWindowImpl extends FloatWindow2 {
  /**
   * Text view found by the most recent showBubble; it is null until then, or when the layout has
   * none.
   */
  TextView bubbleText;
  /**
   * True until the first show, which calls init; while it is true, hide does nothing.
   */
  private boolean firstShow = true;
  private boolean showing; // 控制内部悬浮窗是否显示
  /**
   * Guards showRocketLaunchPlatform so it runs once per drag; every ACTION_UP branch sets it back
   * to false.
   */
  private boolean moving; // 是否移动

  private static final int DEFAULT_DURATION = 500;
  private static final int MOVE_DURATION = 500;
  private final int moveDuration;
  private Vibrator vibrator;

  // 移动
  private ValueAnimator animator;
  private FloatWindowManager2 launchWindow; // 火箭发射台窗口


  /**
   * Mutable and read throughout: updateX and updateY write new coordinates into it, and the type 4
   * release animates back to those stored x and y.
   */
  private FloatWindowManager.FloatConfig config;
  private FloatLifecycleHelper lifecycleHelper;

  /**
   * Platform window chosen in the constructor; every size and position change goes through it.
   */
  private FloatWindow floatWindow;
  /**
   * Static, so one subscription set is shared by every instance: each show or hide clears whatever
   * the last show registered, whichever instance made it.
   */
  private static RxManager rxManager;

  private FloatWindowImpl() {
    moveDuration = DEFAULT_DURATION;
  }

  /**
   * Builds the platform window, sizes and places it, then wires lifecycle callbacks and two Bus
   * topics.
   */
  FloatWindowImpl(FloatWindowManager.FloatConfig config) {
    moveDuration = MOVE_DURATION;
    this.config = config;

    // 初始化悬浮窗
    if (this.config.type == 0) {
      // 普通悬浮窗
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
        // Android 7.1 及以上系统
        floatWindow = new FloatWindowO(this.config.context);
      } else {
        // 更低版本系统
        floatWindow = new FloatWindowCompat(this.config.context);
      }
    } else {
      // 可拖动悬浮窗
      floatWindow = new FloatWindowO(this.config.context);
      // Only non-zero types reach here; the listener is attached to config.view, which is already
      // set, so it can run before setView below.
      setupTouchListener();
    }

    floatWindow.setSize(this.config.width, this.config.height);
    floatWindow.setGravity(this.config.gravity, this.config.x, this.config.y);
    floatWindow.setView(this.config.view);

    // 创建LifecycleHelper
    lifecycleHelper = new FloatLifecycleHelper(
        this.config.context, this.config.lifecycleTag, this.config.lifecycleMode, new FloatLifecycleListener() {

          @Override
          public void onShow() {
            show();
          }

          @Override
          public void onHide() {
            hide();
          }

          @Override
          public void onBackToDesktop() {
            // Leaving for the desktop hides the window unless keepOnDesktop is set; onShow brings
            // it back through show.
            if (!FloatWindowImpl.this.config.keepOnDesktop) {
              hide();
            }
          }
        });
    // These subscriptions are registered through Bus, not through the rxManager that show and hide
    // clear.
    Bus.subscribe("offsetPercent", new Consumer<String>() {
      @Override
      public void accept(String s) throws Exception {
        ScaleCircleProgressBar clvLoading = (ScaleCircleProgressBar) getView().findViewById(R.id.clv_loading);
        int originPercent=ProcessMemoryUtil.getMemoryPercent();//原来的百分比
        // The payload must parse as an int; for example a current percent of 85 and s "20" give
        // 65, which is at most 70, so updateProgress also clears the bubble flags.
        int percent =originPercent-Integer.valueOf(s) ;
        updateProgress(percent);
        NotificationHelper.showCustomSpeedNotification();
      }
    });
    Bus.subscribe("update_progress", new Consumer<String>() {
      @Override
      public void accept(String s) throws Exception {
        Log.i("zwx", "updateProgress");
        NotificationHelper.showCustomSpeedNotification();
        // The tap handler posts this topic after memoryReduce, so the circle shows the percent
        // read after the reduction.
        updateProgress(ProcessMemoryUtil.getMemoryPercent());
      }
    });
  }

  @Override
  public void show() {
    // The previous set is cleared before a new manager is created, so each show registers the tag
    // listener once, on a fresh manager.
    if (rxManager != null) rxManager.clear();
    rxManager = new RxManager();
    // Posting this tag makes the view visible again, undoing the GONE that a launching tap applies
    // before it opens another screen.
    rxManager.on("rx_float_click_dismiss_bottom_menu_tag", new Consumer<String>() {
      @Override public void accept(String s) throws Exception {
         getView().setVisibility(View.VISIBLE);
      }
    });

    // The first show initialises the platform window; later shows only make the view visible
    // again, and only when hide or a tap has marked it not showing.
    if (firstShow) {
      floatWindow.init();
      firstShow = false;
      showing = true;
    } else if (!showing) {
      getView().setVisibility(View.VISIBLE);
      showing = true;
    }
  }

  @Override
  public void hide() {
    if (rxManager != null) rxManager.clear();
    try {
        // Before the first show there is nothing to dismiss, and a second hide finds showing false
        // and does nothing.
        if (!firstShow && showing) {
            getView().setVisibility(View.GONE);
            floatWindow.dismiss();
            showing = false;
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
  }

  @Override
  void dismissAll() {
      if (rxManager != null) rxManager.clear();
    try {
      floatWindow.dismiss();
      showing = false;
    } catch (Exception e) {
        e.printStackTrace();
    }
  }

  @Override
  public void updateX(int x) {
    // Throws for type 0 windows; the new x is stored in config, which the type 4 release later
    // animates back to.
    checkMovable();
    config.x = x;
    floatWindow.updateX(config.x);
  }

  @Override
  public void updateY(int y) {
    checkMovable();
    config.y = y;
    floatWindow.updateY(config.y);
  }

  @Override
  public void updateX(int screenType, float ratio) {
    // screenType 0 scales the screen width and any other value scales the height; for example a
    // width of 1080 and a ratio of 0.25 give x = 270, and the cast truncates toward zero.
    checkMovable();
    config.x = (int) ((screenType == 0 ?
            ScreenUtil.getScreenWidth(this.config.context)
            : ScreenUtil.getScreenHeight(this.config.context)) * ratio);
    floatWindow.updateX(config.x);
  }

  @Override
  public void updateY(int screenType, float ratio) {
    checkMovable();
    // Same scaling as updateX: a height of 2000 with screenType 1 and a ratio of 0.4 gives y =
    // 800.
    config.y = (int) ((screenType == 0 ?
            ScreenUtil.getScreenWidth(this.config.context)
            : ScreenUtil.getScreenHeight(this.config.context)) * ratio);
    floatWindow.updateY(config.y);
  }

  /**
   * true shows the circular progress on its dark background and hides the rocket; false shows the
   * rocket with no background and hides the circle. Each background change happens only when the
   * matching view exists.
   */
  @Override public void changeView(boolean progressType) {
      if (progressType) {
          //有其他进度条悬浮窗
          ImageView rocket = (ImageView) getView().findViewById(R.id.iv_rocket);
          if (rocket != null) {
              rocket.setVisibility(View.GONE);
          }
          ScaleCircleProgressBar clvLoading = (ScaleCircleProgressBar) getView().findViewById(R.id.clv_loading);
          if (clvLoading != null) {
              getView().setBackgroundResource(R.drawable.circle_progress_dark_bg);
              clvLoading.setVisibility(View.VISIBLE);
          }
      } else {
          //没有其他进度条悬浮窗
          ImageView rocket = (ImageView) getView().findViewById(R.id.iv_rocket);
          if (rocket != null) {
              getView().setBackground(null);
              rocket.setVisibility(View.VISIBLE);
          }
          ScaleCircleProgressBar clvLoading = (ScaleCircleProgressBar) getView().findViewById(R.id.clv_loading);
          if (clvLoading != null) {
              clvLoading.setVisibility(View.GONE);
          }
      }
  }

    /**
     * Sets the circle when present, then treats 70 or below as low enough to clear both bubble
     * flags and shrink the window to the square progress size; above 70 the flags and bubble are
     * left as they are.
     */
    @Override public void updateProgress(int progress) {
        ScaleCircleProgressBar clvLoading = (ScaleCircleProgressBar) getView().findViewById(R.id.clv_loading);
        if (clvLoading != null) {
            clvLoading.setProgress(progress);
        }
        if (progress <= 70) {
            PrefsUtil.getInstance().putBoolean("mobile_is_to_show_float_bubble_memory",false);
            PrefsUtil.getInstance().putBoolean("mobile_is_to_show_float_bubble_rubbish",false);
            hideBubble(true);
        }
    }

  /**
   * Reports 0 when the layout has no progress circle.
   */
  @Override public int getProgress() {
        ScaleCircleProgressBar clvLoading = (ScaleCircleProgressBar) getView().findViewById(R.id.clv_loading);
        if (clvLoading != null) {
            return clvLoading.getProgress();
        }
        return 0;
  }

  @Override public void rocketStartFly() {
      Log.e("hagan","IFloatWindowImpl rocketStartFly");
  }

  @Override
  public boolean isShowing() {
    // Returns this class's own flag, which show sets and which hide, dismissAll and a launching
    // tap clear; it does not query the platform window.
    return showing;
  }

  @Override
  public int getX() {
    return floatWindow.getX();
  }

  @Override
  public int getY() {
    return floatWindow.getY();
  }

  @Override
  public View getView() {
    return config.view;
  }

  private void checkMovable() {
    // Type 0 windows are fixed; all four update methods call this first, so they throw before
    // touching config.
    if (this.config.type == 0) {
      throw new IllegalArgumentException("FloatWindow of this tag is not allowed to move!");
    }
  }

  private void setupTouchListener() {
    // Type 1 gets no listener; every other type that reaches here gets the drag handler, and the
    // constructor never sends type 0 here.
    switch (this.config.type) {
      case 1:
        break;
      default:
        getView().setOnTouchListener(new View.OnTouchListener() {
          // Per-gesture state: the deltas and newX/newY come from the latest move, downRaw holds
          // the previous event position, and startRaw holds the touch-down point that separates a
          // tap from a drag.
          private float deltaX;
          private float deltaY;
          private float downRawX;
          private float downRawY;
          private int newX;
          private int newY;
          private float startRawX;
          private float startRawY;

          @Override
          public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
              case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startRawX = event.getRawX();
                startRawY = event.getRawY();
                // A new touch cancels a running snap or return animation, except within 5000 ms of
                // the last launch tap, when the animation is left to finish.
                long currentTimeMillis = System.currentTimeMillis();
                long lastSendTime = PrefsUtil.getInstance().getLong("mobile_last_send_window_click");
                if (currentTimeMillis - lastSendTime >= 5000) {
                  cancelAnimator();// 取消移动动画
                }
                break;
              case MotionEvent.ACTION_UP:
                // Release handling depends on the type: 3 treats the gesture as a drop or a tap, 4
                // animates back to the stored start, and others only tear down the launch
                // platform.
                switch (FloatWindowImpl.this.config.type) {
                  case 3:
                    moving = false;
                    hideRocketLaunchPlatform();
                    float endRawX = event.getRawX();
                    float endRawY = event.getRawY();
                    // Movement of more than 30 px on either axis from the touch-down point counts
                    // as a drag; anything smaller is a tap.
                    if (Math.abs(endRawX - startRawX) > 30 || Math.abs(endRawY - startRawY) > 30) {
                      // Drop zone: on a 2000 px screen with a 100 px tall view, a newY of 1550 or
                      // more counts as the bottom. newY is the position set by the last move
                      // event.
                      if (newY >= ScreenUtil.getScreenHeight(config.context) * 0.8 - v.getHeight() / 2) {
                        // 拖到屏幕下方时，移动到水平居中
                        PrefsUtil.getInstance().putBoolean("mobile_is_to_show_float_bubble_memory", false);
                        LogUtils.loge("up 11111");
                        // The window shrinks to the square progress size before the centre is
                        // computed.
                        floatWindow.setSize(
                            (int) config.context.getResources().getDimension(R.dimen.float_progress_bg_size),
                            (int) config.context.getResources().getDimension(R.dimen.float_progress_bg_size));
                        int currentX = floatWindow.getX();
                        // For example a 1080 px screen, a 150 px measured view and 30 px for 10
                        // dip give (1080 - 150 + 30) / 2 = 480.
                        final int centerX =
                            (ScreenUtil.getScreenWidth(config.context) - v.getMeasuredWidth()
                                + DisplayUtil.dip2px(10.0F)) / 2;
                        animator = ValueAnimator.ofInt(currentX, centerX);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                          @Override public void onAnimationUpdate(ValueAnimator animation) {
                            int animX = (Integer) animation.getAnimatedValue();
                            floatWindow.updateX(animX);
                            // The drag state resets only on the frame that lands exactly on
                            // centerX, which the last frame of an uncancelled ValueAnimator
                            // reaches.
                            if (animX == centerX) {
                              newX = 0;
                              newY = 0;
                              deltaX = 0;
                              deltaY = 0;
                            }
                          }
                        });
                        startAnimator();
                        // Dropped on the launch platform: the rocket flies.
                        Intent rocket = new Intent(config.context, RocketFlyActivity.class);
                        rocket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        config.context.startActivity(rocket);
                      } else {
                        // 吸附到最近的左右边缘
                        LogUtils.loge("up 22222");
                        int textWidth;
                        // The bubble width is used when either bubble flag is set, with memory
                        // checked first; otherwise the window collapses to the square size.
                        if (PrefsUtil.getInstance().getBoolean("mobile_is_to_show_float_bubble_memory")) {
                          textWidth = (int) config.context.getResources().getDimension(R.dimen.float_window_text_width);
                          showBubble(config.context.getResources().getString(R.string.memory_high));
                        } else if (PrefsUtil.getInstance().getBoolean("mobile_is_to_show_float_bubble_rubbish")) {
                          textWidth = (int) config.context.getResources().getDimension(R.dimen.float_window_text_width);
                          showBubble(config.context.getResources().getString(R.string.rubbish_much));
                        } else {
                          textWidth = (int) config.context.getResources().getDimension(R.dimen.float_progress_bg_size);
                          hideBubble(true);
                        }
                        floatWindow.setSize(
                            textWidth,
                            (int) config.context.getResources().getDimension(R.dimen.float_progress_bg_size));
                        int currentX = floatWindow.getX();
                        // The side depends on which half holds the left edge. With a 1080 px width
                        // and a 200 px view the split is 440, so x 500 snaps right to 1080 - 150 -
                        // 18 = 912 (150 px circle, 6 dp as 18 px), and x 300 snaps left to 18.
                        int targetX =
                            currentX >= (ScreenUtil.getScreenWidth(config.context) - v.getWidth()) / 2
                                ? ScreenUtil.getScreenWidth(config.context)
                                    - (int) config.context.getResources().getDimension(R.dimen.float_progress_bg_size)
                                    - DisplayUtil.dp2px(config.context, 6.0F)
                                : DisplayUtil.dp2px(config.context, 6.0F);
                        animator = ValueAnimator.ofInt(currentX, targetX);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                          @Override public void onAnimationUpdate(ValueAnimator animation) {
                            int animX = (Integer) animation.getAnimatedValue();
                            floatWindow.updateX(animX);
                          }
                        });
                        startAnimator();
                        // Here the drag state resets at once, not when the animation ends as in
                        // the centring branch.
                        newX = 0;
                        newY = 0;
                        deltaX = 0;
                        deltaY = 0;
                      }
                    } else {
                      // Either bubble flag reports the same bubble-click event; the general click
                      // below is reported whichever flag is set.
                      if (PrefsUtil.getInstance().getBoolean("mobile_is_to_show_float_bubble_memory")) {
                          AdReportUtil.reportUserPvOrUv(2, "xbagg_xfcqp_click");
                        EventReporter.onEvent("xbagg_xfcqp_click");
                      } else if (PrefsUtil.getInstance().getBoolean("mobile_is_to_show_float_bubble_rubbish")) {
                          AdReportUtil.reportUserPvOrUv(2, "xbagg_xfcqp_click");
                        EventReporter.onEvent("xbagg_xfcqp_click");
                      }

                        AdReportUtil.reportUserPvOrUv(2, "xbagg_xfc_click");
                      LogUtils.loge("TouchListener on Click to show Bottom Window");
                      EventReporter.onEvent(EventReporter.bottomWindowEvent);
                      EventReporter.onEvent("xbagg_xfc_click");

                      long currentTime = System.currentTimeMillis();
                      long lastTime = PrefsUtil.getInstance().getLong("mobile_last_send_window_click");
                      // A tap within 5000 ms of the last launch opens the bottom menu instead and
                      // does not refresh the timestamp. Both switch the window to the progress
                      // state below.
                      if (currentTime - lastTime >= 5000) {

                        // Within 180000 ms of the last clean screen, the tap reduces memory and
                        // opens the finish screen; otherwise it starts the clean animation and
                        // records a new time, which restarts that window.
                        long lastTooMuchMemoryTime = PrefsUtil.getInstance().getLong("mobile_last_send_too_much_memory");
                        if (currentTime - lastTooMuchMemoryTime <= 180000) {// 3 分钟内
                          // Ads and news are preloaded for 10001, the same value passed as the
                          // from extra to FinishActivity.
                          NewsAdPreloader.preloadHeadAd(10001);
                          NewsAdPreloader.preloadNewsAd(10001);
                          NewsAdPreloader.preloadNews();
                            Bus.post("killback","");
                          ProcessMemoryUtil.memoryReduce();
                          Intent intent = new Intent(config.context, FinishActivity.class);
                          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                          intent.putExtra("from", 10001);
                          config.context.startActivity(intent);
                          Bus.post("update_progress", "");
                        } else {


                          Intent intent = new Intent(config.context, CleanAnimationActivity.class);
                          // The extra is a string of the used-memory figure multiplied by 1024
                          // twice and truncated; for example 1.5 becomes "1572864".
                          intent.putExtra("size", String.valueOf(
                                  new Double(ProcessMemoryUtil.getRunningThirdAppMemoryUsed() * 1024.0 * 1024.0).longValue()));
                          PrefsUtil.getInstance().putLong("mobile_last_send_too_much_memory", System.currentTimeMillis());
                          intent.putExtra("page", "ACCELERATE");
                          intent.putExtra("killactivity", "YES");
                            Bus.post("killback","");
                          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                          config.context.startActivity(intent);
                          ProcessMemoryUtil.memoryReduce();
                          Bus.post("update_progress", "");
                        }
                        // The time is recorded only on this path, so the 5 s window for the menu
                        // and for the touch-down cancel counts from the last launch, not from the
                        // last tap.
                        PrefsUtil.getInstance().putLong("mobile_last_send_window_click", System.currentTimeMillis());
                        // The view stays hidden until show runs again: from the tag subscribed in
                        // show, or from FloatWindowService, which sees it is no longer showing.
                        getView().setVisibility(View.GONE);
                        showing = false;
                      } else {
                        // A second tap within the 5 s opens the bottom menu.
                        Intent menu = new Intent(config.context, FloatBottomMenuActivity.class);
                        // NEW_TASK lets the activity start from config.context, which need not be
                        // an activity.
                        menu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        config.context.startActivity(menu);
                      }
                      // 将悬浮框改为清理中状态
                      ImageView rocket = (ImageView) getView().findViewById(R.id.iv_rocket);
                      if (rocket != null) {
                        rocket.setVisibility(View.GONE);
                      }
                      ScaleCircleProgressBar clvLoading = (ScaleCircleProgressBar) getView().findViewById(R.id.clv_loading);
                      if (clvLoading != null) {
                        getView().setBackgroundResource(R.drawable.circle_progress_dark_bg);
                        clvLoading.setVisibility(View.VISIBLE);
                      }

                      // Same width rule as the snap branch; after resizing, the window is pinned
                      // at the right edge and centred vertically.
                      int textWidth = 0;
                      if (PrefsUtil.getInstance().getBoolean("mobile_is_to_show_float_bubble_memory")) {
                        textWidth = (int) config.context.getResources().getDimension(R.dimen.float_window_text_width);
                        showBubble(config.context.getResources().getString(R.string.memory_high));
                      } else if (PrefsUtil.getInstance().getBoolean("mobile_is_to_show_float_bubble_rubbish")) {
                        textWidth = (int) config.context.getResources().getDimension(R.dimen.float_window_text_width);
                        showBubble(config.context.getResources().getString(R.string.rubbish_much));
                      } else {
                        textWidth = (int) config.context.getResources().getDimension(R.dimen.float_progress_bg_size);
                        hideBubble(true);
                      }

                      floatWindow.setSize(
                          textWidth,
                          (int) config.context.getResources().getDimension(R.dimen.float_progress_bg_size));
                      // For example 1080 x 2000 px with a 150 px circle and an 18 px margin gives
                      // right = 912 and top = (2000 - 150) / 2 = 925.
                      int right =
                          ScreenUtil.getScreenWidth(config.context)
                              - (int) config.context.getResources().getDimension(R.dimen.float_progress_bg_size)
                              - DisplayUtil.dp2px(config.context, 6.0F);
                      int top =
                          (ScreenUtil.getScreenHeight(config.context)
                                  - (int) config.context.getResources().getDimension(R.dimen.float_progress_bg_size))
                              / 2;
                      floatWindow.updateXY(right, top);
                    }
                    break;

                  case 4:
                    moving = false;
                    hideRocketLaunchPlatform();
                    // 回到初始位置
                    PropertyValuesHolder pvhX =
                        PropertyValuesHolder.ofInt(
                            "x", floatWindow.getX(), config.x);
                    PropertyValuesHolder pvhY =
                        PropertyValuesHolder.ofInt(
                            "y", floatWindow.getY(), config.y);
                    // The holders have no target object; the update listener reads each named
                    // value and moves the window, so both axes animate together from the current
                    // position to config.x and config.y.
                    animator = ObjectAnimator.ofPropertyValuesHolder(pvhX, pvhY);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                      @Override public void onAnimationUpdate(ValueAnimator animation) {
                        // 变更坐标并且刷新显示
                        int animX = (int) animation.getAnimatedValue("x");
                        int animY = (int) animation.getAnimatedValue("y");
                        floatWindow.updateXY(animX, animY);
                      }
                    });
                    startAnimator();
                    break;

                  default:
                    // Other types move freely and stay where they are released.
                    moving = false;
                    hideRocketLaunchPlatform();
                    break;
                }
                break;
              case MotionEvent.ACTION_MOVE:
                // The deltas are measured from the previous event and added to the window's
                // current position, so each move event shifts the window by the finger's latest
                // step.
                deltaX = event.getRawX() - downRawX;
                deltaY = event.getRawY() - downRawY;
                newX = (int) (floatWindow.getX() + deltaX);

                newY = (int) (floatWindow.getY() + deltaY);

                floatWindow.updateXY(newX, newY);
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Set once the finger strays more than 30 px; a release resets it.
                if (!moving && (Math.abs(downRawX - startRawX) > 30 || Math.abs(downRawY - startRawY) > 30)) {
                  LogUtils.loge("isMoving");
                  moving = true;
                  showRocketLaunchPlatform();
                }
                break;
            }
            // Returning false lets the view's own touch handling run after this listener.
            return false;
          }
        });
        break;
    }
  }

  /**
   * Must run right after animator is assigned and given its update listener; the duration comes
   * from config.
   */
  private void startAnimator() {
    final ValueAnimator current = animator;
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // onAnimationEnd also fires after cancel, so cancelling releases the animator too. This
        // listener clears only its own animator, and the field only while it still holds it.
        current.removeAllUpdateListeners();
        current.removeAllListeners();
        if (animator == current) {
          animator = null;
        }
      }
    });
    animator.setDuration(config.duration).start();
  }

  private void cancelAnimator() {
    // Does nothing when the field is null or the animation is not running.
    if ((animator != null) && animator.isRunning()) {
      animator.cancel();
    }
  }

  /**
   * Reuses the platform registered under the tag, or builds a full-screen one for it, then shows
   * it and starts vibrating. The pattern repeats from index 0 until hideRocketLaunchPlatform
   * cancels it.
   */
  private void showRocketLaunchPlatform() {
    // The vibrator is fetched once and kept so hideRocketLaunchPlatform can cancel it.
    if (vibrator == null) {
      vibrator = (Vibrator) config.context.getSystemService(Context.VIBRATOR_SERVICE);
    }
    launchWindow = LaunchWindowManager.getLaunchWindow("float_rocket_launch_bottom_tag");
    if (null != launchWindow) {
      launchWindow.getView().setVisibility(View.VISIBLE);
      launchWindow.show();
    } else {
      LaunchWindowManager.with(config.context)
          .setTag("float_rocket_launch_bottom_tag")
          .setView(LayoutInflater.from(config.context).inflate(R.layout.float_rocket_launch_bottom, null))
          .setWidth(DisplayUtil.getScreenWidth(config.context))
          .setHeight(DisplayUtil.getScreenHeight(config.context))
          .setX(0)
          .setY(0)
          .setMoveType(1)
          .setDesktopShow(true)
          .build();
      // The built window is fetched back by its tag so it can be shown.
      launchWindow = LaunchWindowManager.getLaunchWindow("float_rocket_launch_bottom_tag");
      launchWindow.getView().setVisibility(View.VISIBLE);
      launchWindow.show();
    }

    // 展开后震动
    // 第一个参数指定震动的停顿时长的数组，第二个参数指定重复次数 (-1表示不重复，非-1则从pattern指定下标重复)
    vibrator.vibrate(new long[]{500, 1000, 500, 1000, 500, 1000}, 0);
  }

  @Override
  public void hideRocketLaunchPlatform() {
    LogUtils.loge(" up  hide on   rocketLaunchBottom:" + launchWindow);
    if (null != launchWindow) {
      launchWindow.getView().setVisibility(View.GONE);
      launchWindow.hide();
      LaunchWindowManager.removeLaunchWindow("float_rocket_launch_bottom_tag");
      launchWindow = null;
    } else {
      launchWindow = LaunchWindowManager.getLaunchWindow("float_rocket_launch_bottom_tag");
      if (launchWindow != null) {
        if (launchWindow.getView() != null) {
          launchWindow.getView().setVisibility(View.GONE);
        }
        launchWindow.hide();
        LaunchWindowManager.removeLaunchWindow("float_rocket_launch_bottom_tag");
        launchWindow = null;
      }
    }

    if (null != vibrator) {
      vibrator.cancel();
    }
  }
  @Override
  public void showBubble(String text) {
    floatWindow.setSize(
            (int) config.context.getResources().getDimension(R.dimen.float_window_text_width),
            (int) config.context.getResources().getDimension(R.dimen.float_progress_bg_size));
      PrefsUtil.getInstance().putLong("mobile_last_show_float_bubble_memory_time",System.currentTimeMillis());
    bubbleText = ((TextView) getView().findViewById(R.id.tv_float_bubble_text));
    if (bubbleText != null) {
      bubbleText.setVisibility(View.VISIBLE);
      bubbleText.setText(text);
    }

  }

  /**
   * true restores the square progress size and false the rocket size; either way the bubble text
   * is hidden.
   */
  @Override public void hideBubble(boolean progressType) {

    if (progressType) {
      floatWindow.setSize(
              (int) config.context.getResources().getDimension(R.dimen.float_progress_bg_size),
              (int) config.context.getResources().getDimension(R.dimen.float_progress_bg_size));
    } else {
      floatWindow.setSize(
              (int) config.context.getResources().getDimension(R.dimen.float_rocket_width),
              (int) config.context.getResources().getDimension(R.dimen.float_rocket_height));
    }

    TextView tvFloatBubbleText = (TextView) getView().findViewById(R.id.tv_float_bubble_text);
    if (tvFloatBubbleText != null) {
      tvFloatBubbleText.setVisibility(View.GONE);
    }
  }

  /**
   * Passes the colours straight to the inner graduations of the progress circle.
   */
  @Override public void updateProgressCircleColor(int[] colors) {
    ((ScaleCircleProgressBar) getView().findViewById(R.id.clv_loading)).setInnerGraduationColors(colors);
  }

  /**
   * Cancels only a running animation; the window stays wherever the cancel leaves it.
   */
  @Override public void clearAllAnimation() {

    if ((animator != null) && animator != null && animator.isRunning()) {
      animator.cancel();
    }
  }


}
