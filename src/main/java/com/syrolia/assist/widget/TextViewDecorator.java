/*
 * Declares one method that receives a TextView and an int text color.
 */
package com.syrolia.assist.widget;

import android.widget.TextView;

public interface TextViewDecorator {
    void DiyTextView(TextView view, int textColor);
}
