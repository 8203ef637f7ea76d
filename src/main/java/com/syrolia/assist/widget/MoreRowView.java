/*
 * Builds a settings-style row from an inflated layout holding an icon, a title, a notice count, a
 * content text and a right arrow. The XML constructors read attributes into fields first, then
 * initViews inflates the layout and applies them. The one-argument constructor skips attribute
 * reading, so the notice, content and arrow all start hidden. Afterwards, the public methods
 * change the content and the notice badge directly on the child views.
 */
package com.syrolia.assist.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrolia.assist.R;

public class MoreRowView extends RelativeLayout {
    private ImageView rowImage;
    private TextView rowTitle, noticeNum, rowContent;
    private ImageView rowRightArrow;
    private int imageResId;
    private boolean noticeVisible, contentVisible, arrowVisible;
    private String title;

    public MoreRowView(Context context) {
        super(context);
        initViews(context);
    }

    public MoreRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        initViews(context);
    }

    public MoreRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        initViews(context);
    }

    /**
     * Reads the styleable by position: 0 is the icon resource, 1 the title, and 2 to 4 the notice,
     * content and arrow visibility flags, each false when absent; recycle must follow the last
     * read.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MoreRowView);
        title = typedArray.getString(1);
        imageResId = typedArray.getResourceId(0, 0);
        noticeVisible = typedArray.getBoolean(2, false);
        contentVisible = typedArray.getBoolean(3, false);
        arrowVisible = typedArray.getBoolean(4, false);
        typedArray.recycle();
    }

    private void initViews(Context context) {
        // Attaching to this view adds the layout's children here, so the lookups below must come
        // after the inflate.
        LayoutInflater.from(context).inflate(R.layout.widget_more_row, this, true);
        rowImage = (ImageView) findViewById(R.id.row_image);
        rowTitle = (TextView) findViewById(R.id.row_title);
        noticeNum = (TextView) findViewById(R.id.row_notice_num);
        rowContent = (TextView) findViewById(R.id.row_content);
        rowRightArrow = (ImageView) findViewById(R.id.row_right_arrow);
        //设置属性
        if (!TextUtils.isEmpty(title)) {
            rowTitle.setText(title);
        }
        if (imageResId != 0) {
            rowImage.setImageResource(imageResId);
        }
        noticeNum.setVisibility(noticeVisible ? VISIBLE : GONE);
        rowContent.setVisibility(contentVisible ? VISIBLE : GONE);
        rowRightArrow.setVisibility(arrowVisible ? VISIBLE : GONE);
    }

    /**
     * Returns this so content and colour calls can be chained; the SpannableString overload below
     * returns nothing.
     */
    public MoreRowView setContent(String content) {
        rowContent.setText(content);
        return this;
    }

    public MoreRowView setContentColor(int color) {
        rowContent.setTextColor(color);
        return this;
    }

    public void showNotice(String num) {
        noticeNum.setVisibility(VISIBLE);
        noticeNum.setText(num);
    }

    public void hideNotice() {
        noticeNum.setVisibility(GONE);
    }

    /**
     * Reads the badge's actual visibility rather than the noticeVisible field, so it reflects
     * showNotice and hideNotice calls.
     */
    public boolean isNoticeVisible() {
        return noticeNum.getVisibility() == VISIBLE;
    }

    public void setContent(SpannableString ss) {
        rowContent.setText(ss);
    }
}
