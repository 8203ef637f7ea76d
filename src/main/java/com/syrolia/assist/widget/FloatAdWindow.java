/*
 * Places a draggable ad image in its own overlay window through the WindowManager; either
 * constructor adds it at once. Touch events move the window and, on release, snap it to the left
 * or right screen edge, saving the side and final y in static fields. A moved flag, set by a drag
 * past the slop or by a long press, makes the following click on the ad view do nothing. Other
 * clicks go by view id to the AdClickListener. show and hide only toggle visibility, while dismiss
 * removes the view from the WindowManager.
 */
package com.syrolia.assist.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonwidget.banner.DensityUtils;
import com.syrolia.assist.R;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.bean.CommonAdBean;
import com.syrolia.assist.util.AppUtil;

public class FloatAdWindow implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    /**
     * Static, so the last snapped side and y are shared by all instances; both are written on
     * every touch release.
     */
    public static boolean snappedToRight;
    public static int lastY;
    /**
     * Latest raw screen x of the touch, refreshed on every event in onTouch.
     */
    private float rawX;
    private WindowManager windowManager;
    private float rawY;
    private float downRawX;
    private float downRawY;
    /**
     * Finger position inside the view at touch-down; subtracting it keeps the window's corner at
     * the same spot under the finger instead of jumping to it.
     */
    private float touchOffsetX;
    private float touchOffsetY;
    private WindowManager.LayoutParams layoutParams;
    private View floatView;
    private int screenWidth;
    /**
     * Reset on each touch-down; read by onClick to ignore the tap that ends a drag or long press.
     */
    private boolean moved;
    private float density;
    private Context context;
    private ImageView imageView;
    /**
     * Touch-down and touch-up points in view-local coordinates, exposed through the getters.
     */
    private final Point pointDown = new Point();
    private final Point pointUp = new Point();
    private CommonAdBean commonAdBean;

    /**
     * Metrics are read before addFloatView because the start x uses screenWidth.
     */
    public FloatAdWindow(Context context) {
        this.context = context;
        initMetrics();
        addFloatView();

    }

    public FloatAdWindow(Context context,CommonAdBean commonAdBean) {
        this.context = context;
        this.commonAdBean = commonAdBean;
        initMetrics();
        addFloatView();
    }

    private AdClickListener adClickListener;



    public void setOnClickListerner(AdClickListener listener) {
        this.adClickListener = listener;

    }


    /**
     * Reads density and pixel width of the default display; density scales the y lifts in onTouch
     * and the width decides the snap side.
     */
    private void initMetrics() {
        windowManager = (WindowManager) AppUtil.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        density = displayMetrics.density;
        screenWidth = displayMetrics.widthPixels;
    }


    /**
     * 添加悬浮窗
     */
    private void addFloatView() {
        floatView = View.inflate(MobileManagerApplication.getInstance(), R.layout.float_window_360, null);
        imageView = (ImageView) floatView.findViewById(R.id.float_360_img);
        layoutParams = new WindowManager.LayoutParams();
        // Not focusable and not touch-modal, so key input and touches outside the view go to what
        // lies beneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With TOP|LEFT gravity this places the left edge at the screen's right border, 300 px
        // from the top.
        layoutParams.x = screenWidth;
        layoutParams.y = 300;
        configureLayoutParams(layoutParams);
        floatView.setVisibility(View.VISIBLE);
        floatView.setOnTouchListener(this);
        floatView.setOnClickListener(this);
        floatView.setOnLongClickListener(this);
        floatView.findViewById(R.id.float_360_close).setOnClickListener(this);

        windowManager.addView(floatView, layoutParams);
    }

    /**
     * -2 is WRAP_CONTENT for both sizes; the TYPE_SYSTEM_ALERT set here is replaced, since each
     * branch of chooseWindowType assigns a type.
     */
    private void configureLayoutParams(WindowManager.LayoutParams layoutParams) {
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = -2;
        layoutParams.height = -2;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        chooseWindowType(layoutParams);
    }

    /**
     * API 18 and below, and 25 and above, get TYPE_PHONE; in between TYPE_PHONE is used only when
     * AppUtil.getAppOps returns true, and TYPE_TOAST otherwise.
     */
    private void chooseWindowType(WindowManager.LayoutParams layoutParams) {
        if (Build.VERSION.SDK_INT <= 18) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else if (Build.VERSION.SDK_INT >= 25) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else if (AppUtil.getAppOps(AppUtil.getContext())) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
    }

    /**
     * Returns false on every event, so the view still gets its click and long-click callbacks.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = rawX;
                downRawY = rawY;
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                pointDown.set((int)touchOffsetX,(int)touchOffsetY);
                moved = false;
                break;
            // The target position is computed on every move, but it is pushed to the window, and
            // moved set, only once the finger is more than 25 px from the down point on either
            // axis.
            case MotionEvent.ACTION_MOVE:
                layoutParams.x = (int) (rawX - touchOffsetX);
                // Lifts the window 40 dp above the finger during a drag; at density 3 that is 120
                // px.
                layoutParams.y = (int) (rawY - touchOffsetY - 40 * density);
                if (Math.abs(rawX - downRawX) > 25 || Math.abs(rawY - downRawY) > 25) {
                    windowManager.updateViewLayout(floatView, layoutParams);
                    moved = true;
                }
                break;
            // Snaps to the half the finger was released in: with screenWidth 1080 and rawX 700,
            // 700 > 540, so x becomes 1080 minus the touch offset, e.g. 1050 for an offset of 30;
            // at rawX 300 it becomes 0 minus the offset, e.g. -30.
            case MotionEvent.ACTION_UP:
                snappedToRight = rawX > (screenWidth >> 1);
                rawX = (snappedToRight ? screenWidth : 0);
                layoutParams.x = (int) (rawX - touchOffsetX);
                // The release uses a 25 dp lift, smaller than the 40 dp used while dragging.
                layoutParams.y = (int) (rawY - touchOffsetY - 25 * density);
                windowManager.updateViewLayout(floatView, layoutParams);
                // Offsets are cleared after use; the next ACTION_DOWN sets them again.
                touchOffsetX = touchOffsetY = 0;
                lastY = layoutParams.y;

                pointUp.set((int)event.getX(),(int)event.getY());

                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        // Only the ad view itself is ignored after a drag or long press; a click on the close
        // control always reaches the listener.
        if (v == floatView && moved) {
            return;
        }
        if(adClickListener!=null){

            adClickListener.onAdClick(v.getId());

        }

    }

    @Override
    public boolean onLongClick(View v) {
        // Re-applies the current layout and sets moved, so the click that may follow the long
        // press is ignored; false lets the event continue.
        windowManager.updateViewLayout(floatView, layoutParams);
        moved = true;
        return false;
    }


    public void loadImage(String imageUrl){


        // Loads the URL with rounded corners, using the DensityUtils.px2dp value of 12 as the
        // radius, with a loading placeholder and an empty-picture fallback.
        ImageLoaderUtils .displayRound(context.getApplicationContext(),imageView,imageUrl,(int) DensityUtils.px2dp(context,12), R.drawable.ic_image_loading,R.drawable.ic_empty_picture);
    }


    public View getFloatView() {
        return  floatView;
    }

    public CommonAdBean getCommonAdBean() {
        return  commonAdBean;
    }

    public Point getPointUp() {
        return  pointUp;
    }

    public Point getPointDown() {
        return  pointDown;
    }

    /**
     * Reads only the view's visibility, which show and hide set.
     */
    public boolean isShowing(){
        return floatView.getVisibility()==View.VISIBLE;
    }


    public void show(){
        floatView.setVisibility(View.VISIBLE);
    }

    public void hide(){
        // INVISIBLE keeps the window attached and laid out, unlike dismiss, which removes it.
        floatView.setVisibility(View.INVISIBLE);
    }

    public void dismiss(){
        if(windowManager!=null){
            windowManager.removeView(floatView);

        }
    }

    /**
     * Receives the id of the clicked view, either the ad view or its close control.
     */
    public interface AdClickListener{

        void onAdClick(int viewId);


    }
}
