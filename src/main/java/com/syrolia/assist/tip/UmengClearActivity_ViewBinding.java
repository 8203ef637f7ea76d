/*
 * Connects an UmengClearActivity to its layout. It finds tip1, tip2 and the auto-clean CheckBox by
 * id and writes them into the activity's fields, then sends clicks on more_garbage, cancel and
 * confirm to onViewClicked through debounced listeners. unbind undoes both steps and works once
 * per binding.
 */
package com.syrolia.assist.tip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrolia.assist.R;

public class UmengClearActivity_ViewBinding implements Unbinder {
  private UmengClearActivity target;

  /**
   * Held only so that unbind can remove the listener set on this view; viewCancel and viewConfirm
   * serve the same purpose.
   */
  private View viewMoreGarbage;

  private View viewCancel;

  private View viewConfirm;

  @UiThread
  public UmengClearActivity_ViewBinding(UmengClearActivity target) {
    // Searches from the window's decor view, which requires the activity's content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UmengClearActivity_ViewBinding(final UmengClearActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a TextView, so a wrong layout fails here
    // instead of causing a null field later.
    target.tip1 = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'tip1'", TextView.class);
    target.tip2 = Utils.findRequiredViewAsType(source, R.id.tip2, "field 'tip2'", TextView.class);
    // The CheckBox is bound even though this activity never reads it.
    target.checkAutoClean = Utils.findRequiredViewAsType(source, R.id.check_auto_clean, "field 'checkAutoClean'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.more_garbage, "method 'onViewClicked'");
    viewMoreGarbage = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so confirm cannot
    // start the clean page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    UmengClearActivity target = this.target;
    // The nulled target marks a finished unbind, so calling it again throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip1 = null;
    target.tip2 = null;
    target.checkAutoClean = null;

    // Detaching each listener releases the anonymous class's hold on the activity.
    viewMoreGarbage.setOnClickListener(null);
    viewMoreGarbage = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
