/*
 * Keeps a head view and a scrollable child in one vertical column and scrolls the whole layout by
 * up to the head's height, so the head slides away and the child pins to the top. While the layout
 * is not pinned it claims vertical drags and moves itself. Once pinned, drags go to the child
 * until the child's content is back at its top and the finger moves down; then the gesture is
 * handed back to the layout. dispatchTouchEvent, onInterceptTouchEvent and onTouchEvent share
 * lastY, isDragging, isAtTop, isHandled and one VelocityTracker. Drags and flings both reach
 * scrollTo, which clamps the offset and keeps isAtTop current.
 */
package com.syrolia.assist.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.syrolia.assist.R;

public class StickyNavNewLayoutCopy extends LinearLayout {
    /**
     * Upper bound of this layout's own scroll offset, taken from the head's measured height;
     * scrollTo keeps the offset between 0 and this value.
     */
    private int topViewHeight;
    /**
     * The view with id recycler_view. getCurrentScrollView looks it up again on every MOVE, so the
     * type checks below test whatever view carries that id at the time.
     */
    private ViewGroup scrollableView;
    private View headLayout;
    /**
     * Set once a move exceeds touchSlop and cleared on UP or CANCEL; onTouchEvent only scrolls
     * while it is true.
     */
    private boolean isDragging;
    private VelocityTracker velocityTracker;
    private OverScroller scroller;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private int touchSlop;
    /**
     * Y of the last event recorded by any of the three touch methods, so each dy is measured from
     * that recorded position.
     */
    private float lastY;
    /**
     * Written only by scrollTo: true exactly when the layout's scroll offset equals topViewHeight.
     */
    private boolean isAtTop = false;

    /**
     * Limits the cancel-and-redispatch in dispatchTouchEvent to once, until an UP clears it or
     * onTouchEvent clears it after handing the gesture back to the child.
     */
    private boolean isHandled = false;

    public StickyNavNewLayoutCopy(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must exist among the inflated children; onMeasure and onSizeChanged dereference
        // the results without null checks.
        headLayout = findViewById(R.id.head_layout);
        scrollableView = (ViewGroup) findViewById(R.id.recycler_view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The child is given this layout's full height, so once the head has scrolled away by
        // topViewHeight the child fills the visible area.
        scrollableView.getLayoutParams().height = getMeasuredHeight();
        Log.e("ad","StickyNavLayout getMeasuredHeight--->" + getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Measured heights are available by the time sizes change; the value is kept until the
        // next size change.
        topViewHeight = headLayout.getMeasuredHeight();
        Log.e("ad","StickyNavLayout mHeadListView.getMeasuredHeight()--总高-11-->" + topViewHeight);
    }

    // 已吸顶且子View内容到顶后继续下拉时，取消子View的事件并重新分发DOWN事件，以便本布局拦截后续滑动
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The action is compared unmasked, so pointer-down and pointer-up actions from extra
        // fingers fall to the default branch.
        int action = ev.getAction();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive dy means the finger moved down since the last recorded position.
                float dy = y - lastY;
                getCurrentScrollView();
                if (scrollableView instanceof ScrollView) {
                    // The ScrollView counts as being at its top when its own scroll offset is 0.
                    if (scrollableView.getScrollY() == 0 && isAtTop && dy > 0 && !isHandled) {
                        isHandled = true;
                        // The CANCEL is sent first so the child drops its current gesture. The
                        // copy, taken after the CANCEL was set, is turned into a DOWN and
                        // dispatched. That restarts the gesture here, so onInterceptTouchEvent
                        // sees a fresh DOWN and can claim the following moves. isHandled allows
                        // this only once until onTouchEvent clears it or the gesture ends.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        MotionEvent obtain = MotionEvent.obtain(ev);
                        dispatchTouchEvent(ev);// 取消其他事件

                        obtain.setAction(MotionEvent.ACTION_DOWN);
                        boolean handled = dispatchTouchEvent(obtain);
                        obtain.recycle();
                        return handled;
                    }
                } else {
                    if (scrollableView instanceof GridView) {
                        GridView gridView = (GridView) scrollableView;
                        // The grid counts as being at its top when the child found here exists and
                        // its top edge is at 0; a null child skips the hand-off.
                        View c = gridView.getChildAt(gridView.getFirstVisiblePosition());
                        if (!isHandled && c != null && c.getTop() == 0 && isAtTop && dy > 0) {
                            isHandled = true;
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            MotionEvent obtain = MotionEvent.obtain(ev);
                            dispatchTouchEvent(ev);// 取消其他事件

                            obtain.setAction(MotionEvent.ACTION_DOWN);
                            boolean handled = dispatchTouchEvent(obtain);
                            obtain.recycle();
                            return handled;
                        }
                    } else if (scrollableView instanceof IRecyclerView) {
                        IRecyclerView rv = (IRecyclerView) scrollableView;
                        // The cast requires the IRecyclerView to use a LinearLayoutManager or a
                        // subclass; any other manager throws ClassCastException here.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                        View c = rv.getChildAt(layoutManager.findFirstVisibleItemPosition());
                        if (!isHandled && c != null && c.getTop() == 0 && isAtTop) {
                            if (dy > 0) {
                                isHandled = true;
                                ev.setAction(MotionEvent.ACTION_CANCEL);
                                MotionEvent obtain = MotionEvent.obtain(ev);
                                dispatchTouchEvent(ev);// 取消其他事件

                                obtain.setAction(MotionEvent.ACTION_DOWN);
                                boolean handled = dispatchTouchEvent(obtain);
                                obtain.recycle();
                                return handled;
                            }
                        }
                    } else if (scrollableView instanceof LoadingTip) {
                        // A LoadingTip has no content position to check, so any downward move
                        // while pinned triggers the hand-off.
                        if (!isHandled && isAtTop && dy > 0) {// 视图吸顶后下拉
                            isHandled = true;
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            MotionEvent obtain = MotionEvent.obtain(ev);
                            dispatchTouchEvent(ev);// 取消其他事件

                            obtain.setAction(MotionEvent.ACTION_DOWN);
                            boolean handled = dispatchTouchEvent(obtain);
                            obtain.recycle();
                            return handled;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only UP clears the guard in this method; a CANCEL passing through here does not.
                isHandled = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // DOWN only records the position and is not intercepted, so the child still
                // receives it and can take the gesture.
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                getCurrentScrollView();
                // lastY is not updated while the move stays within touchSlop, so dy accumulates
                // from the DOWN position until it passes the slop.
                if (Math.abs(dy) > touchSlop) {
                    // Set before the checks below, so it stays true even when the move is left to
                    // the child.
                    isDragging = true;
                    if (scrollableView instanceof ScrollView) {
                        // Read as !isAtTop || (child at top && isAtTop && dy > 0). Any drag is
                        // intercepted while the layout is not pinned; once pinned, only a downward
                        // drag with the content at its top is. Example: pinned, child at top,
                        // finger 20 px down with slop 8 gives dy 20 > 8, so the move is
                        // intercepted.
                        if (!isAtTop || scrollableView.getScrollY() == 0 && isAtTop && dy > 0) {// 未吸顶，或吸顶后内容到顶并下拉
                            initVelocityTrackerIfNotExists();
                            velocityTracker.addMovement(ev);
                            // Resetting lastY here makes onTouchEvent's first dy start from the
                            // intercept point, so the slop distance is not applied as a jump.
                            lastY = y;
                            return true;
                        }
                    } else {
                        if (scrollableView instanceof GridView) {
                            GridView gridView = (GridView) scrollableView;
                            View c = gridView.getChildAt(gridView.getFirstVisiblePosition());
                            if (!isAtTop || c != null && c.getTop() == 0 && isAtTop && dy > 0) {
                                initVelocityTrackerIfNotExists();
                                velocityTracker.addMovement(ev);
                                lastY = y;
                                return true;
                            }
                        } else if (scrollableView instanceof IRecyclerView) {
                            IRecyclerView rv = (IRecyclerView) scrollableView;
                            LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                            View c = rv.getChildAt(layoutManager.findFirstVisibleItemPosition());
                            if (!isAtTop || c != null && c.getTop() == 0 && isAtTop && dy > 0) {
                                initVelocityTrackerIfNotExists();
                                velocityTracker.addMovement(ev);
                                lastY = y;
                                return true;
                            }
                        } else if (scrollableView instanceof LoadingTip) {
                            if (!isAtTop || isAtTop && dy > 0) {// 未吸顶，或吸顶后下拉
                                initVelocityTrackerIfNotExists();
                                velocityTracker.addMovement(ev);
                                lastY = y;
                                return true;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The end of a gesture resets drag state and releases the tracker so the next
                // gesture starts fresh.
                isDragging = false;
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void getCurrentScrollView() {
        scrollableView = (ViewGroup) findViewById(R.id.recycler_view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event, DOWN included, feeds the tracker used for the fling velocity on UP.
        initVelocityTrackerIfNotExists();
        velocityTracker.addMovement(event);
        int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling so the finger takes over at the current
                // offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastY = y;
                // Returning true on DOWN keeps the following MOVE and UP events coming here when
                // no child took the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                Log.e("TAG", "dy = " + dy + " , y = " + y + " , mLastY = " + lastY);
                if (!isDragging && Math.abs(dy) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {// 手指 上\下 移动了一定距离isDragging必定为true进行下列操作
                    // The scroll runs opposite to dy and goes through the overridden scrollTo,
                    // which clamps it. Example: topViewHeight 300, offset 290, finger 40 px up
                    // gives dy −40 and scrollBy(0, 40), so 330 is clamped to 300 and isAtTop
                    // becomes true.
                    scrollBy(0, (int) -dy);

                    // When the layout is pinned and the finger keeps moving up, the event is
                    // rewritten as DOWN and sent through dispatchTouchEvent, where a DOWN is not
                    // intercepted. The child thus gets a fresh DOWN and can scroll its own content
                    // with the following moves. Clearing isHandled re-arms the pull-down hand-off.
                    if (getScrollY() == topViewHeight && dy < 0) { // 已吸顶且继续上滑，重新分发DOWN事件
                        Log.e("ad","StickyNavLayout getScrollY()--->" + getScrollY());
                        Log.e("ad","StickyNavLayout mTopViewHeight()--->" + topViewHeight);
                        event.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(event);
                        isHandled = false;
                    }
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
                // CANCEL drops drag state, the tracker and any running fling without starting a
                // new one.
                isDragging = false;
                recycleVelocityTracker();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                // Velocity in pixels per second, capped at maxFlingVelocity; positive when the
                // finger moves down.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocityY) > minFlingVelocity) {
                    // Negated because the scroll offset grows when content moves up: a 2000 px/s
                    // upward flick gives velocityY −2000, and fling(2000) moves toward
                    // topViewHeight.
                    fling(-velocityY);
                }
                recycleVelocityTracker();
                break;
        }
        return super.onTouchEvent(event);
    }

    public void fling(int velocityY) {
        // The fling limits the offset to 0..topViewHeight vertically and to 0 horizontally;
        // invalidate leads to computeScroll, which steps the animation.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, topViewHeight);
        invalidate();
    }


    @Override
    public void scrollTo(int x, int y) {
        // Each requested offset, whether from a drag or a fling step, is clamped to
        // 0..topViewHeight here.
        if (y < 0) {
            y = 0;
        }
        if (y > topViewHeight) {
            y = topViewHeight;
        }
        // super.scrollTo is skipped when the clamped offset equals the current one.
        if (y != getScrollY()) {
            super.scrollTo(x, y);// scrollBy实际调用此方法
        }
        // isAtTop is recomputed on every call, even when the offset did not change.
        isAtTop = getScrollY() == topViewHeight;// SyickyNavLayout滑倒了最顶端保存状态
    }

    /**
     * 计算滚动视图滚动坐标
     */
    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the fling runs; each frame applies the new position
        // and invalidates again until the fling ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    private void initVelocityTrackerIfNotExists() {
        // Obtained lazily and released by recycleVelocityTracker on UP or CANCEL.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            // Nulled after recycle so the next gesture obtains a fresh tracker instead of touching
            // a recycled one.
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

}
