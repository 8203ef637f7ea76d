/*
 * Inflates its icon-and-name layout into itself on construction and fills the two views through
 * the setters, falling back to a stock icon when no drawable is given.
 */
package com.syrolia.assist.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrolia.assist.R;

/**
 * One of the top running apps on the speed-up page: its icon above its name.
 */
public class Top3Item extends LinearLayout {
    private final ImageView img;
    private final TextView text;

    public Top3Item(Context context) {
        super(context);
        // Attaches the inflated layout to this item; the layout must contain iv_top3_icon and
        // tv_top3_name, which are looked up once here.
        LayoutInflater.from(context).inflate(R.layout.mobile_top3_item, this, true);
        img = (ImageView) findViewById(R.id.iv_top3_icon);
        text = (TextView) findViewById(R.id.tv_top3_name);
    }

    public void setImg(Drawable drawable) {
        if (drawable != null) {
            img.setImageDrawable(drawable);
        } else {
            // A null drawable shows the bundled default icon instead of an empty image.
            img.setImageResource(R.drawable.mobile_clean_big_unusedpackage);
        }
    }

    public void setText(String name) {
        text.setText(name);
    }
}
