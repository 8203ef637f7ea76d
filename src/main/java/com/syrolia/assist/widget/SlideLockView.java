/*
 * Builds a slide-to-act control from an inflated layout with a label, an image, three arrow images
 * and size and unit texts. The constructors read attributes, then initViews applies the label and
 * image. changeSize2String formats a byte count into whatever value and unit texts are passed in.
 * The notice methods drive a looping animation that slides the arrow group while the arrows pulse:
 * start builds the set lazily, end stops it but keeps it, and cancel discards it so the next start
 * rebuilds it.
 */
package com.syrolia.assist.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrolia.assist.R;
import com.syrolia.assist.util.SizeFormatter;

public class SlideLockView extends RelativeLayout {
    private TextView textView, sizeText, unitText;
    private ImageView slideImage, arrow1, arrow2, arrow3;
    private View arrowLayout;
    private RelativeLayout slideLayout;
    private String label;
    private int imageResId;
    private AnimatorSet noticeAnimSet;

    public SlideLockView(Context context) {
        super(context);
        initViews(context);
    }

    public SlideLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        initViews(context);
    }

    public SlideLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        initViews(context);
    }

    /**
     * Position 0 is the label and 1 the image resource, with 0 meaning none; the one-argument
     * constructor never calls this, so both stay unset.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SlideLockView);
        label = typedArray.getString(0);
        imageResId = typedArray.getResourceId(1, 0);
        typedArray.recycle();
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_slide_lock, this, true);
        slideImage = (ImageView) findViewById(R.id.slide_img);
        textView = (TextView) findViewById(R.id.slide_text);
        arrowLayout = findViewById(R.id.slide_arrow_layout);
        arrow1 = (ImageView) findViewById(R.id.slide_arrow1);
        arrow2 = (ImageView) findViewById(R.id.slide_arrow2);
        arrow3 = (ImageView) findViewById(R.id.slide_arrow3);
        slideLayout = (RelativeLayout) findViewById(R.id.rl_slide);
        sizeText = (TextView) findViewById(R.id.tv_size_slide);
        unitText = (TextView) findViewById(R.id.tv_unit_slide);
        //设置属性
        if (!TextUtils.isEmpty(label)) {
            textView.setText(label);
        }
        // A zero image id keeps the layout's own image, as an empty label keeps its text.
        if (imageResId != 0) {
            slideImage.setImageResource(imageResId);
        }
    }

    public void setGarbageNumber(Long garbage) {
    }

    public void setSlideNumberVisible() {
    }

    public void setSlideNumberGone() {
    }

    public void setBgImg(Drawable img) {
    }

    /**
     * 根据bytes改变size与unit的值
     */
    public void changeSize2String(TextView sizeText, TextView unitText, long bytes) {
        //根据文字的长度调整字体大小
        String sizeStr = SizeFormatter.getSize(bytes);
        // Shrinks the font as the value grows: five or more characters get 7dip, exactly four get
        // 9dip, and shorter values 12dip, so a four-character value is set at 9dip.
        if (SizeFormatter.getValue(sizeStr).length() >= 5) {
            sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 7);
        } else if (SizeFormatter.getValue(sizeStr).length() >= 4) {
            sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        } else {
            sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
        sizeText.setText(SizeFormatter.getValue(sizeStr));
        unitText.setText(SizeFormatter.getUnit(sizeStr));
    }

    public void startNoticeAnim() {
        // Shown first because endNoticeAnim and cancelNoticeAnim hide it.
        arrowLayout.setVisibility(VISIBLE);
        if (noticeAnimSet == null) {
            // Moves the arrow group one slide button width per cycle, jumping back to 0 on each
            // repeat.
            ObjectAnimator left2RightAnim = ObjectAnimator.ofFloat(arrowLayout, "translationX", 0, getResources().getDimension(R.dimen.slide_button_width));
            // The alpha tracks have 9, 8 and 7 keyframes over one 1800 ms cycle, so their first
            // full-opacity peaks fall at 450 ms, about 514 ms and 600 ms, lighting the arrows one
            // after another.
            ObjectAnimator arrow1Anim = ObjectAnimator.ofFloat(arrow1, "alpha", 0.4f, 0.6f, 1f, 0.6f, 0.4f, 0.6f, 1f, 0.6f, 0.4f);
            ObjectAnimator arrow2Anim = ObjectAnimator.ofFloat(arrow2, "alpha", 0.4f, 0.6f, 1f, 0.6f, 0.4f, 0.6f, 1f, 0.6f);
            ObjectAnimator arrow3Anim = ObjectAnimator.ofFloat(arrow3, "alpha", 0.4f, 0.6f, 1f, 0.6f, 0.4f, 0.6f, 1f);
            // Every track repeats forever, so the set stops only through endNoticeAnim or
            // cancelNoticeAnim.
            left2RightAnim.setRepeatCount(ObjectAnimator.INFINITE);
            left2RightAnim.setRepeatMode(ObjectAnimator.RESTART);
            arrow1Anim.setRepeatCount(ObjectAnimator.INFINITE);
            arrow1Anim.setRepeatMode(ObjectAnimator.RESTART);
            arrow2Anim.setRepeatCount(ObjectAnimator.INFINITE);
            arrow2Anim.setRepeatMode(ObjectAnimator.RESTART);
            arrow3Anim.setRepeatCount(ObjectAnimator.INFINITE);
            arrow3Anim.setRepeatMode(ObjectAnimator.RESTART);

            noticeAnimSet = new AnimatorSet();
            noticeAnimSet.playTogether(left2RightAnim, arrow1Anim, arrow2Anim, arrow3Anim);
            // The set's duration and linear interpolator apply to all four children, keeping their
            // timing in step.
            noticeAnimSet.setDuration(1800);
            noticeAnimSet.setInterpolator(new LinearInterpolator());
        }
        // Skips start while already running, so repeated calls don't restart the cycle.
        if (noticeAnimSet.isRunning() == false) {
            noticeAnimSet.start();
        }
    }

    public void endNoticeAnim() {
        arrowLayout.setVisibility(GONE);
        if (noticeAnimSet != null) {
            // Stops the set but keeps it for the next startNoticeAnim.
            noticeAnimSet.end();
        }
    }

    public void cancelNoticeAnim() {
        arrowLayout.setVisibility(GONE);
        if (noticeAnimSet != null) {
            noticeAnimSet.cancel();
            // Nulling after cancel makes the next startNoticeAnim build fresh animators.
            noticeAnimSet = null;
        }
    }
}
