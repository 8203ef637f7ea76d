/*
 * Shows a full-screen, single-choice list dialog: the caller sets a title and a list of
 * DialogChooseListBean items, and setListData binds them to an IRecyclerView whose adapter draws
 * each item's text and a check image from its selected flag. Tapping an item clears every flag in
 * the list, marks the tapped one, reports it to the SingleChooseListener and redraws the list.
 * About 300 ms later a message to the private handler closes the dialog. The close button
 * dismisses at once, or runs a CloseClickListener first when one is set. The choose listener has
 * to be set before the first item tap.
 */
package com.syrolia.assist.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.universaladapter.ViewHolderHelper;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.syrolia.assist.R;
import com.syrolia.assist.bean.DialogChooseListBean;

import java.util.List;

public class ChooseListDialog extends Dialog {
    private Context context;
    private TextView titleView, closeView;
    private IRecyclerView recyclerView;
    private CommonRecycleViewAdapter<DialogChooseListBean> adapter;
    /**
     * Message code the handler matches to close the dialog; only the delayed item-click path sends
     * it.
     */
    private static final int DISMISS_MESSAGE_WHAT = 0x9999;

    /**
     * 点击单选Item回传的Listener
     */
    private SingleChooseListener singleChooseListener;

    /**
     * Closes the dialog when the delayed message from an item click arrives; the isShowing check
     * skips the dismiss if the dialog was already closed another way.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DISMISS_MESSAGE_WHAT://告诉handler发的时消息msg要干的事(逻辑)
                    if (isShowing()) {
                        dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * titleView is looked up in the constructor, so this works any time after construction.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The content view is set before any findViewById call, since those lookups need it. The close
     * button starts with a plain dismiss that setOnDialogCloseButtonListener may later replace.
     * Touches outside never cancel the dialog.
     */
    public ChooseListDialog(Context context) {
        super(context, R.style.TransparentDialogStyle);
        setContentView(R.layout.dialog_choose_list);
        setCanceledOnTouchOutside(false);
        this.context = context;
        titleView = (TextView) findViewById(R.id.tv_dialog_choose_list_title);
        closeView = (TextView) findViewById(R.id.tv_dialog_choose_list_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        recyclerView = (IRecyclerView) findViewById(R.id.irc_dialog_choose_list);
        windowAnim();
    }

    /**
     * After the default back handling, drops any dismiss message still waiting in the handler's
     * queue.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 设置关闭按钮点击事件
     */
    public void setOnDialogCloseButtonListener(final CloseClickListener onCloseClickListener) {
        // Replaces the constructor's close handler, so the listener runs first and the dialog then
        // closes; the listener is called without a null check.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onCloseClickListener.onCloseClick(v);
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * 设置单选Item点击事件
     */
    public void setOnSingleChooseItemClickListener(final SingleChooseListener singleChooseListener) {
        // Only stored here; the item click handler built in setListData calls it without a null
        // check, so it must be set before the user can tap an item.
        this.singleChooseListener = singleChooseListener;
    }

    /**
     * Applies the dialogWindowAnim style to show and hide, marks the window full screen and
     * stretches it to match-parent size; the constructor calls this once.
     */
    public void windowAnim() {
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);  //添加动画
        dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Builds a new adapter on each call and attaches it with a vertical LinearLayoutManager. The
     * adapter and the click handler both work on the caller's list itself, so selection changes
     * land in those beans and the caller can read them.
     */
    public void setListData(final List<DialogChooseListBean> list) {
        adapter = new CommonRecycleViewAdapter<DialogChooseListBean>(context,
                R.layout.dialog_choose_list_item, list) {
            @Override public void convert(ViewHolderHelper helper, DialogChooseListBean bean) {
                TextView contentView =
                        (TextView) helper.getView(R.id.tv_dialog_choose_list_item_content);
                ImageView selectedView =
                        (ImageView) helper.getView(R.id.iv_dialog_choose_list_item_selected);
                contentView.setText(bean.getContent());
                // The selected flag drives both the text view's selected state and the check
                // image, which is GONE for unselected items.
                contentView.setSelected(bean.isSelected());
                selectedView.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);
            }
        };

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object t, int position) {
                // Clearing every flag first leaves exactly one item selected: with items A, B, C
                // and A selected, tapping position 2 leaves only C marked.
                for (DialogChooseListBean bean : list) {
                    bean.setSelected(false);
                }
                // The click position is used directly as the index into list.
                DialogChooseListBean backBean = list.get(position);
                backBean.setSelected(true);
                LogUtils.loge("position:" + position + ",backBean:" + backBean.getContent());
                singleChooseListener.onSingleChooseItemClick(view, backBean);
                // The redraw comes after the listener call, so the check moves to the new item.
                adapter.notifyDataSetChanged();

                // Waits 300 ms so the new check is visible before the handler closes the dialog.
                titleView.postDelayed(new Runnable() {
                    @Override public void run() {
                        Message message = Message.obtain();//obtain获得相对于new的效率更高
                        message.what = DISMISS_MESSAGE_WHAT;//代表不同的逻辑
                        handler.sendMessage(message);//发消息(谁发的,what，在消息队列的位置)
                    }
                }, 300);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object t, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        // Hides the pull-to-refresh header and load-more footer, so only the items show.
        recyclerView.getLoadMoreFooterView().setVisibility(View.GONE);
        recyclerView.getRefreshHeaderView().setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public interface CloseClickListener {
        void onCloseClick(View closeView);
    }

    /**
     * Receives the tapped item view and its bean, already marked selected, before the list redraws
     * and before the delayed close.
     */
    public interface SingleChooseListener {
        void onSingleChooseItemClick(View itemView, DialogChooseListBean backBean);
    }
}
