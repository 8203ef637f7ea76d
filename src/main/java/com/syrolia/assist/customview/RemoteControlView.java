/*
 * Draws a round four-way pad with a centre button and turns taps on it into direction callbacks.
 * onSizeChanged builds every shape as a path around the origin and copies it into a Region for hit
 * testing. onDraw moves the origin to the view centre, captures the inverse of that transform
 * once, and paints the rings, the four sector arcs and their labels. onTouchEvent maps each touch
 * back through that inverse and asks regionAt which shape holds it. regionAt also sets the
 * selected flags that onDraw uses to pick label paints.
 */
package com.syrolia.assist.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.seldeno.next.common.commonutils.DisplayUtil;
import com.weldero.DebugLog;

public class RemoteControlView extends View {
    private Canvas currentCanvas;
    /**
     * All paths are in centred coordinates and stay empty until the first size change fills them.
     */
    Path outerCirclePath;
    Path northArc, southArc, westArc, eastArc;
    Path centerCirclePath;
    Path ringPath;

    Path innerCirclePath;
    private int textRadius;
    private Context context;
    private Paint highlightPaint;
    private Paint pressedArcPaint, activeArcPaint;
    private Paint titlePaint;
    private Paint ringPaint;
    private Paint centerStrokePaint;
    private Paint arcPaint;
    private Paint centerFillPaint, idleArcPaint, dimArcPaint, idleShadowPaint;
    /**
     * Hit-test copies of the paths, rebuilt together with them in onSizeChanged. Of these,
     * regionAt consults only the centre region and the four sector regions.
     */
    Region outerRegion;

    Region northRegion, southRegion, westRegion, eastRegion;

    Region centerRegion;
    Region ringRegion;
    Region innerRegion;
    /**
     * Maps view coordinates to the centred drawing coordinates. It is reset to identity on every
     * size change and refilled by the next onDraw, so touches arriving before that draw are tested
     * without the centring offset.
     */
    Matrix inverseMatrix = null;// 对矩阵求逆
    /**
     * Ids returned by regionAt; -1 stands for no region.
     */
    int centerRegionId = 0;// 中心区域
    int northRegionId = 1;// 上区域
    int eastRegionId = 2;// 右区域
    int southRegionId = 3;// 下区域
    int westRegionId = 4;// 左区域

    /**
     * pressedRegion is fixed at ACTION_DOWN and currentRegion follows the finger. Both return to
     * -1 on cancel, or on a release outside the pressed region.
     */
    int pressedRegion = -1;// 被按压的区域
    int currentRegion = -1;// 手指当前移动到的区域

    DirectionListener listener = null;// 回调监听者
    int shadowColor = 0xFF4E5268;
    int textColor = 0xFFFF0000;
    int viewWidth;
    int viewHeight;

    public RemoteControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outerCirclePath = new Path();

        northArc = new Path();
        southArc = new Path();
        westArc = new Path();
        eastArc = new Path();

        centerCirclePath = new Path();
        ringPath = new Path();
        innerCirclePath = new Path();


        outerRegion = new Region();
        northRegion = new Region();
        southRegion = new Region();

        westRegion = new Region();
        eastRegion = new Region();

        centerRegion = new Region();
        ringRegion = new Region();
        innerRegion = new Region();
        arcPaint = new Paint();
        arcPaint.setColor(shadowColor);
        arcPaint.setShadowLayer(10, 5, 5, shadowColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);


        centerFillPaint = new Paint();
        centerFillPaint.setStyle(Paint.Style.FILL);

        // The gradient spans a fixed 300 by 300 box in drawing coordinates, so it does not scale
        // with the view. Past its ends it clamps to the end colours.
        centerFillPaint.setShader(new LinearGradient(0, 0, 300, 300, Color.parseColor("#55e5e5e5"), Color.parseColor("#ffffffff"), Shader.TileMode.CLAMP));
        centerFillPaint.setAntiAlias(true);

        highlightPaint = new Paint();
        highlightPaint.setShader(new LinearGradient(0, 0, 500, 500, Color.parseColor("#ff295fff"), Color.parseColor("#ff265aff"), Shader.TileMode.CLAMP));
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setAntiAlias(true);


        titlePaint = new Paint();
        titlePaint.setColor(textColor);
        titlePaint.setAntiAlias(true);

        titlePaint.setTextSize(56);


        ringPaint = new Paint();
        ringPaint.setColor(shadowColor);
        ringPaint.setShader(new LinearGradient(0, 0, 500, 500, Color.parseColor("#fff3f3f3"), Color.parseColor("#ffe6e5e6"), Shader.TileMode.CLAMP));
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke of width 24 is centred on the ring circle, so the band reaches 12 pixels to
        // each side of radius size * 0.21.
        ringPaint.setStrokeWidth(20 + 4);
        ringPaint.setAntiAlias(true);


        centerStrokePaint = new Paint();
        centerStrokePaint.setColor(0xFFBABABA);
        centerStrokePaint.setStyle(Paint.Style.STROKE);


        centerStrokePaint.setAntiAlias(true);
        activeArcPaint = new Paint();
        activeArcPaint.setColor(0xFF245CD8);

        activeArcPaint.setShadowLayer(10, 5, 5, 0x992361E1);
        activeArcPaint.setStyle(Paint.Style.STROKE);

        activeArcPaint.setAntiAlias(true);

        idleShadowPaint = new Paint();

        idleShadowPaint.setColor(0xFFEC9030);

        idleShadowPaint.setShadowLayer(10, 5, 5, 0x99EC9030);

        // These lines set activeArcPaint again, so idleShadowPaint keeps Paint's default fill
        // style.
        activeArcPaint.setStyle(Paint.Style.STROKE);

        activeArcPaint.setAntiAlias(true);

        idleArcPaint = new Paint();


        idleArcPaint.setColor(0xFFEC7D30);
        idleArcPaint.setShadowLayer(10, 5, 5, 0x99EC7F2F);

        idleArcPaint.setAntiAlias(true);
        idleArcPaint.setStyle(Paint.Style.STROKE);

        dimArcPaint = new Paint();

        dimArcPaint.setColor(0xFFEC6532);
        dimArcPaint.setShadowLayer(10, 5, 5, 0x99EC6831);

        dimArcPaint.setStyle(Paint.Style.STROKE);
        dimArcPaint.setAntiAlias(true);
        pressedArcPaint = new Paint();

        pressedArcPaint.setColor(0xFF1BBF21);

        pressedArcPaint.setShadowLayer(10, 5, 5, 0x991BC121);

        pressedArcPaint.setAntiAlias(true);
        pressedArcPaint.setStyle(Paint.Style.STROKE);


        // The three label paints share one size. textPaint draws unselected labels and
        // highlightTextPaint selected ones. pressedTextPaint draws only the left label, and only
        // while the finger is in the west sector.
        float textSize = DisplayUtil.dip2px(15);
        textPaint = new Paint();
        textPaint.setColor(0xff787878);

        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);

        textPaint.setTextSize(textSize);
        highlightTextPaint = new Paint();
        highlightTextPaint.setColor(0x7F787878);


        highlightTextPaint.setAntiAlias(true);
        highlightTextPaint.setStyle(Paint.Style.FILL);

        highlightTextPaint.setTextSize(textSize);
        pressedTextPaint = new Paint();
        pressedTextPaint.setColor(0x7F787878);

        pressedTextPaint.setAntiAlias(true);
        pressedTextPaint.setStyle(Paint.Style.FILL);

        pressedTextPaint.setTextSize(textSize);

        // Starting as identity is what tells onDraw to capture the inverse transform.
        inverseMatrix = new Matrix();

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

    }

    /**
     * defStyleAttr is not passed on; construction goes through the two-argument constructor.
     */
    public RemoteControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);

    }

    public RemoteControlView(Context context) {
        this(context, null);
        this.context = context;

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        inverseMatrix.reset();
        // Clip used to turn paths into regions. No shape extends more than 0.54 * 0.8 = 0.432 of
        // the smaller side from the origin, so a box reaching w and h on each side holds them all.
        Region globalRegion = new Region(-w, -h, w, h);

        // For a 500 by 400 view: size = 400 * 0.8 = 320 and radius = 160. innerArcRadius = 320 /
        // 18 * 5 = 17 * 5 = 85, because of integer division. textRadius = (160 + 85) / 2 = 122.
        int size = (int) ((w > h ? h : w) * 0.8);// Zeichengrosse bestimmen
        int radius = size / 2;

        int outerArcRadius = radius;// Donut Aussenrand
        RectF outer = new RectF(-outerArcRadius, -outerArcRadius, outerArcRadius, outerArcRadius);

        int innerArcRadius = size / 18 * 5;// Donut Innenrand
        RectF inner = new RectF(-innerArcRadius, -innerArcRadius, innerArcRadius, innerArcRadius);

        // Labels sit on the circle halfway between the sectors' inner and outer edges.
        textRadius = (outerArcRadius + innerArcRadius) / 2;

        // A new size replaces the shapes of the old one.
        outerCirclePath.reset();
        centerCirclePath.reset();
        ringPath.reset();
        innerCirclePath.reset();
        eastArc.reset();
        southArc.reset();
        westArc.reset();
        northArc.reset();

        // Circle radii for size 320 are: outer disc 172.8, centre button 51.2, ring 67.2 and inner
        // outline 73.6.
        outerCirclePath.addCircle(0, 0, size * 0.54f, Path.Direction.CW);
        outerRegion.setPath(outerCirclePath, globalRegion);
        centerCirclePath.addCircle(0, 0, size * 0.16f, Path.Direction.CW);// Fuellgrösse für das Drücken in der Mitte
        centerRegion.setPath(centerCirclePath, globalRegion);
        ringPath.addCircle(0, 0, size * 0.21f, Path.Direction.CW);
        ringRegion.setPath(ringPath, globalRegion);
        innerCirclePath.addCircle(0, 0, size * 0.23f, Path.Direction.CW);
        innerRegion.setPath(innerCirclePath, globalRegion);
        // Each sector runs 84 degrees along the outer edge, then back 80 degrees along the inner
        // edge, and close joins the ends into a ring segment. Angles count clockwise from the
        // positive x axis with y pointing down. East is therefore centred on 2 degrees, south on
        // 92, west on 182 and north on 272, leaving 6-degree gaps on the outer edge.
        eastArc.addArc(outer, -40, 84);
        eastArc.arcTo(inner, 40, -80);
        eastArc.close();
        eastRegion.setPath(eastArc, globalRegion);
        southArc.addArc(outer, 50, 84);
        southArc.arcTo(inner, 130, -80);
        southArc.close();
        southRegion.setPath(southArc, globalRegion);


        westArc.addArc(outer, 140, 84);
        westArc.arcTo(inner, 220, -80);
        westArc.close();
        westRegion.setPath(westArc, globalRegion);


        northArc.addArc(outer, 230, 84);
        northArc.arcTo(inner, 310, -80);
        northArc.close();
        northRegion.setPath(northArc, globalRegion);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The point relative to the view goes through the inverse of onDraw's move to the centre,
        // so it is in the same centred coordinates as the regions.
        float[] point = {event.getX(), event.getY()};
        inverseMatrix.mapPoints(point);
        //获取事件相对于当前控件坐标
        int x = (int) point[0];
        int y = (int) point[1];
        Log.i("Lumen", "onTouchEvent x = " + x + ",y = " + y);
        switch (event.getActionMasked()) {
            // A press that lands in no region still records -1, and that blocks any click on
            // release.
            case MotionEvent.ACTION_DOWN:
                pressedRegion = regionAt(x, y);
                currentRegion = pressedRegion;
                break;
            // Moving only updates currentRegion and requests no redraw. regionAt still updates the
            // selected flags as the finger crosses sectors.
            case MotionEvent.ACTION_MOVE:
                currentRegion = regionAt(x, y);
                break;
            case MotionEvent.ACTION_UP:
                currentRegion = regionAt(x, y);
                // A click needs down and up in the same region; pressing north and lifting over
                // east fires nothing and clears both ids. After a click the ids keep the region,
                // so the redraw shows that sector highlighted.
                if (currentRegion == pressedRegion && currentRegion != -1 && listener != null) {
                    // 手指点击松开时所在区域等于手指按下去的区域，才算点击成功。
                    if (currentRegion == centerRegionId) {
                        listener.onCenterClicked();
                    } else if (currentRegion == northRegionId) {
                        listener.onUpClicked();
                    } else if (currentRegion == eastRegionId) {
                        listener.onRightClicked();
                    } else if (currentRegion == southRegionId) {
                        listener.onDownClicked();
                    } else if (currentRegion == westRegionId) {
                        listener.onLeftClicked();
                    }
                    invalidate();
                } else {
                    currentRegion = pressedRegion = -1;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                currentRegion = pressedRegion = -1;
                break;
            default:
                break;
        }

        // Returning true for every event, ACTION_DOWN included, keeps this view receiving the rest
        // of the gesture.
        return true;
    }

    /**
     * The centre is tested first, then north, east, south and west. A sector hit leaves only that
     * sector's flag set. A centre hit or a miss leaves the flags unchanged, so the last sector
     * touched stays selected. Points between the centre circle and the sectors' inner edge, in the
     * gaps, or beyond the outer edge return -1.
     */
    private int regionAt(int x, int y) {
        if (centerRegion.contains(x, y)) {
            return centerRegionId;
        } else if (northRegion.contains(x, y)) {
            trashSelected = true;
            weChatSelected = false;
            speedSelected = false;
            moreSelected = false;
            return northRegionId;
        } else if (eastRegion.contains(x, y)) {
            trashSelected = false;
            weChatSelected = false;
            speedSelected = true;
            moreSelected = false;
            return eastRegionId;
        } else if (southRegion.contains(x, y)) {
            trashSelected = false;
            weChatSelected = false;
            speedSelected = false;
            moreSelected = true;
            return southRegionId;
        } else if (westRegion.contains(x, y)) {
            trashSelected = false;
            weChatSelected = true;
            speedSelected = false;
            moreSelected = false;

            return westRegionId;

        }
        return -1;
    }

    /**
     * Only north starts selected, so its label is highlighted before any touch.
     */
    private boolean weChatSelected = false;
    private boolean trashSelected = true;
    private boolean speedSelected = false;
    private boolean moreSelected = false;
    private Paint textPaint, highlightTextPaint, pressedTextPaint;


    /**
     * 中心为原点，
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        currentCanvas = canvas;
        // Moves the origin to the view centre, so the paths built around (0, 0) land in the
        // middle.
        canvas.translate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);//将中心为（0，0）点
        // The inverse is captured only while the matrix is identity, which is the first draw after
        // construction or after a size change. The matrix inverted includes the translate above.
        if (inverseMatrix.isIdentity()) {
            canvas.getMatrix().invert(inverseMatrix);//反转
        }

        // Base layer, back to front: outer disc, grey ring, inner outline, then the four sectors,
        // with north in the active paint.
        canvas.drawPath(outerCirclePath, centerFillPaint);//外层底部最亮
        canvas.drawPath(ringPath, ringPaint);//灰色圈圈带光
        canvas.drawPath(innerCirclePath, centerStrokePaint);//内层最亮
        //四瓣的阴影灰色
        canvas.drawPath(eastArc, arcPaint);//对应物理按键灰色（Right）
        canvas.drawPath(southArc, arcPaint);//对应物理按键灰色（Down）
        canvas.drawPath(westArc, arcPaint);//对应物理按键灰色（Left）（变成微信的）
        canvas.drawPath(northArc, activeArcPaint);//对应物理按键灰色（Up,摇头选中带）（变成垃圾的）
        //开始写字
        Rect rect = new Rect();
        String scan = "扫描";
        textPaint.getTextBounds(scan, 0, scan.length(), rect);
        int textWidth = rect.width();
        int textHeigth = rect.height();
        String trash = "垃圾";
        // In this pass, the selected flags from regionAt choose each label's paint.
        if (trashSelected) {
            canvas.drawText(trash, -textWidth / 2, -textRadius + textHeigth / 2, highlightTextPaint);//上：垃圾
        } else {
            canvas.drawText(trash, -textWidth / 2, -textRadius + textHeigth / 2, textPaint);//上：垃圾
        }
        String speed = "加速";
        if (speedSelected) {
            canvas.drawText(speed, textRadius - textWidth / 2, textHeigth / 2, highlightTextPaint);//右 加速
        } else {
            canvas.drawText(speed, textRadius - textWidth / 2, textHeigth / 2, textPaint);//右 加速
        }

        String weChat = "微信";
        if (weChatSelected) {
            DebugLog.i("Lumen:Class name = RemoteControlView ,methodname = onDraw ,LEFT 11");
            canvas.drawText(weChat, -textRadius - textWidth / 2, textHeigth / 2, highlightTextPaint);//左：微信
        } else {
            canvas.drawText(weChat, -textRadius - textWidth / 2, textHeigth / 2, textPaint);//左：微信
        }
        String deau = "更多";
        if (moreSelected) {
            canvas.drawText(deau, -textWidth / 2 + 2, textRadius + textHeigth / 2, highlightTextPaint);//下：更多
        } else {
            canvas.drawText(deau, -textWidth / 2 + 2, textRadius + textHeigth / 2, textPaint);//下：更多
        }
        // While the finger is in a sector, that sector and its label are redrawn over the base
        // layer in the active paints, or in the pressed paints for west. The other three use the
        // neutral paints. For the centre or -1, nothing is redrawn.
        if (currentRegion != centerRegionId) { //手指点击了扇区
            if (currentRegion == northRegionId) {
                canvas.drawText(trash, -textWidth / 2, -textRadius + textHeigth / 2, highlightTextPaint);//上：垃圾
                canvas.drawText(speed, textRadius - textWidth / 2, textHeigth / 2, textPaint);//右 加速
                canvas.drawText(weChat, -textRadius - textWidth / 2, textHeigth / 2, textPaint);//左：微信
                canvas.drawText(deau, -textWidth / 2 + 2, textRadius + textHeigth / 2, textPaint);//下：更多
                canvas.drawPath(northArc, activeArcPaint);//Up 1
                //左右下的按下的灰色
                canvas.drawPath(westArc, arcPaint);//Left 2
                canvas.drawPath(eastArc, arcPaint);//Right 3
                canvas.drawPath(southArc, arcPaint);//Down 4
            } else if (currentRegion == eastRegionId) {
                canvas.drawText(trash, -textWidth / 2, -textRadius + textHeigth / 2, textPaint);//上：垃圾
                canvas.drawText(speed, textRadius - textWidth / 2, textHeigth / 2, highlightTextPaint);//右 加速
                canvas.drawText(weChat, -textRadius - textWidth / 2, textHeigth / 2, textPaint);//左：微信
                canvas.drawText(deau, -textWidth / 2 + 2, textRadius + textHeigth / 2, textPaint);//下：更多

                canvas.drawPath(eastArc, activeArcPaint);//Right 3
                canvas.drawPath(westArc, arcPaint);//Left 2
                canvas.drawPath(northArc, arcPaint);//Up 1
                canvas.drawPath(southArc, arcPaint);//Down 4
            } else if (currentRegion == southRegionId) {

                canvas.drawText(trash, -textWidth / 2, -textRadius + textHeigth / 2, textPaint);//上：垃圾
                canvas.drawText(speed, textRadius - textWidth / 2, textHeigth / 2, textPaint);//右 加速
                canvas.drawText(weChat, -textRadius - textWidth / 2, textHeigth / 2, textPaint);//左：微信
                canvas.drawText(deau, -textWidth / 2 + 2, textRadius + textHeigth / 2, highlightTextPaint);//下：更多

                canvas.drawPath(southArc, activeArcPaint);//Down 4
                canvas.drawPath(westArc, arcPaint);//Left
                canvas.drawPath(northArc, arcPaint);//Up  1
                canvas.drawPath(eastArc, arcPaint);//Right  3

            } else if (currentRegion == westRegionId) {
                DebugLog.i("Lumen:Class name = RemoteControlView ,methodname = onDraw ,LEFT 22 " + pressedTextPaint.getColor());
                canvas.drawText(trash, -textWidth / 2, -textRadius + textHeigth / 2, textPaint);//上：垃圾
                canvas.drawText(speed, textRadius - textWidth / 2, textHeigth / 2, textPaint);//右 加速
                canvas.drawText(weChat, -textRadius - textWidth / 2, textHeigth / 2, pressedTextPaint);//左：微信
                canvas.drawText(deau, -textWidth / 2 + 2, textRadius + textHeigth / 2, textPaint);//下：更多
                canvas.drawPath(westArc, pressedArcPaint);//Left  2
                canvas.drawPath(northArc, arcPaint);//Up   1
                canvas.drawPath(eastArc, arcPaint);//Right   3
                canvas.drawPath(southArc, arcPaint);//Down  4
            }
        }

        //重置阴影颜色
        arcPaint.setColor(shadowColor);

    }

    /**
     * Changes only pressedTextPaint, which draws the west label while the finger is in the west
     * sector, then requests a redraw.
     */
    public void setWeChatTextColor(int color) {
        DebugLog.i("Lumen:Class name = RemoteControlView ,methodname = setWeChatTextColor ,");
        pressedTextPaint.setColor(color);
        super.invalidate();

    }


    /**
     * 设置方向事件监听
     *
     * @param directionListener listener
     */
    public void setListener(DirectionListener directionListener) {
        // A null listener is allowed; onTouchEvent then reports no clicks.
        this.listener = directionListener;
    }

    /**
     * 上下左右中 点击事件监听
     */
    public interface DirectionListener {
        /**
         * Each callback runs from ACTION_UP in onTouchEvent, once per completed click whose press
         * and release both fall in that callback's region.
         */
        void onUpClicked();

        void onDownClicked();

        void onLeftClicked();

        void onRightClicked();

        void onCenterClicked();
    }

}
