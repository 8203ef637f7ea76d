/*
 * Binds HotNewsActivity's container field to the fullScrrenContainer frame and clears it again on
 * unbind. The one-argument constructor searches the window's decor view, and unbind may run only
 * once.
 */
package com.syrolia.assist.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrolia.assist.R;

public class HotNewsActivity_ViewBinding implements Unbinder {
    private HotNewsActivity target;

    @UiThread
    public HotNewsActivity_ViewBinding(HotNewsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotNewsActivity_ViewBinding(HotNewsActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if the view is missing or is not a FrameLayout.
        target.fullScrrenContainer = Utils.findRequiredViewAsType(source, R.id.fullScrrenContainer, "field 'fullScrrenContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotNewsActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fullScrrenContainer = null;
    }
}
