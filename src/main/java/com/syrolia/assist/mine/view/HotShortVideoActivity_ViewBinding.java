/*
 * Binds HotShortVideoActivity's container field to the fullScrrenContainer frame and sets it to
 * null on unbind. The one-argument constructor searches the window's decor view, and unbind may
 * run only once.
 */
package com.syrolia.assist.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrolia.assist.R;

public class HotShortVideoActivity_ViewBinding implements Unbinder {
    private HotShortVideoActivity target;

    @UiThread
    public HotShortVideoActivity_ViewBinding(HotShortVideoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotShortVideoActivity_ViewBinding(HotShortVideoActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if the view is missing or is not a FrameLayout.
        target.fullScrrenContainer = Utils.findRequiredViewAsType(source, R.id.fullScrrenContainer, "field 'fullScrrenContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotShortVideoActivity target = this.target;
        // A null target means unbind has already run, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fullScrrenContainer = null;
    }
}
