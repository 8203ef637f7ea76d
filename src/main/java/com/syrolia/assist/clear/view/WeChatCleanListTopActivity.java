/*
 * Shows WeChat file groups one tab at a time, with the tabs taken from pages(), which subclasses
 * override. showPage keeps only the group rows of the page's shared list and picks either a
 * thumbnail grid or a one-column list. refreshButton sums the ticked files into the delete
 * button's text and tag. After confirmation, deleteChecked removes ticked entries from the
 * adapter, the groups and the shared list, posts a WeChatCleanNewMessage, and deletes the files on
 * a pool thread.
 */
package com.syrolia.assist.clear.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syrolia.assist.R;
import com.syrolia.assist.callback.DismissListener;
import com.syrolia.assist.callback.ItemClickListener;
import com.syrolia.assist.clear.WxCleanDetailFragment;
import com.syrolia.assist.clear.adapter.WeChatCleanpicListExpandableItemListAdapter;
import com.syrolia.assist.clear.adapter.WeChatCleanpicListExpandableItemPicAdapter;
import com.syrolia.assist.clear.bean.MobileWeChatClearInfo;
import com.syrolia.assist.clear.bean.MobileWeChatPicHeadInfo;
import com.syrolia.assist.clear.bean.WeChatCleanNewMessage;
import com.syrolia.assist.customview.WeChatDeleteDialog;
import com.syrolia.assist.util.AppUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * WeChat file lists of the detail page's rows, one tab each (extra "setPage" picks the first):
 * head images, moments, mini programs and emoji. Files are ticked by age group, opened in the
 * photo viewer, and the ticked ones deleted (with their "th_" thumbnails) after
 * WeChatDeleteDialog; every change goes back to the detail page as a WeChatCleanNewMessage.
 */
public class WeChatCleanListTopActivity extends BaseActivity implements View.OnClickListener, ItemClickListener,
        DismissListener {
    private RecyclerView recyclerView;
    private TextView deleteButton;
    private LinearLayout tabs;
    private BaseMultiItemQuickAdapter<MultiItemEntity, ?> adapter;
    /**
     * Group rows of the shown page only; showPage replaces this list on every tab switch.
     */
    private List<MultiItemEntity> items = new ArrayList<>();
    /**
     * Index of the shown tab in pages(); deleteChecked uses it to look up the page's who code and
     * shared list.
     */
    private int page;

    /**
     * One row per tab: title, WeChatCleanNewMessage "who" code, 0 for thumbnails or the list
     * adapter's show type.
     */
    protected Object[][] pages() {
        // Each call builds a new array, but column 3 holds the same WxCleanDetailFragment list
        // object each time. Removals made through it therefore change that shared list.
        return new Object[][]{
                {"头像缓存", 3, 0, WxCleanDetailFragment.headImagesList},
                {"朋友圈缓存", 1, 0, WxCleanDetailFragment.friendList},
                {"小程序缓存", 9, 1000, WxCleanDetailFragment.smallAppList},
                {"聊天表情", 7, 0, WxCleanDetailFragment.faceList}};
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wechat_clean_list;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_wx_list);
        deleteButton = (TextView) findViewById(R.id.tv_wx_list_delete);
        tabs = (LinearLayout) findViewById(R.id.ll_wx_list_tabs);
        deleteButton.setOnClickListener(this);
        findViewById(R.id.rl_wx_list_back).setOnClickListener(this);
        Object[][] pages = pages();
        for (int i = 0; i < pages.length; i++) {
            TextView tab = (TextView) getLayoutInflater().inflate(R.layout.mobile_wx_list_tab, tabs, false);
            tab.setText((String) pages[i][0]);
            // The tag is the row index, which onClick uses to tell tabs apart from the back and
            // delete buttons.
            tab.setTag(i);
            tab.setOnClickListener(this);
            tabs.addView(tab);
        }
        // Clamps the requested page into range: with four pages, setPage 7 shows page 3 and -1
        // shows page 0.
        showPage(Math.max(0, Math.min(pages.length - 1, getIntent().getIntExtra("setPage", 0))));
    }

    @SuppressWarnings("unchecked")
    private void showPage(int page) {
        this.page = page;
        Object[] row = pages()[page];
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == page);
        }
        items = new ArrayList<>();
        for (MultiItemEntity entity : (List<MultiItemEntity>) row[3]) {
            // Only entries of item type 1 enter the adapter list. refreshButton and deleteChecked
            // reach the files through each MobileWeChatPicHeadInfo's sub-items.
            if (entity.getItemType() == 1) {
                items.add(entity);
            }
        }
        int who = (Integer) row[1];
        int showType = (Integer) row[2];
        // Show types 0 and 1001 get a four-column grid with the picture adapter. Any other type,
        // such as 1000 or 1002, gets one column with the list adapter.
        final GridLayoutManager manager = new GridLayoutManager(this, showType == 0 || showType == 1001 ? 4 : 1);
        if (showType == 0 || showType == 1001) {
            WeChatCleanpicListExpandableItemPicAdapter picAdapter =
                    new WeChatCleanpicListExpandableItemPicAdapter(this, items, who, this, this);
            picAdapter.setShowType(showType);
            adapter = picAdapter;
        } else {
            adapter = new WeChatCleanpicListExpandableItemListAdapter(this, items, who, this, this, showType);
        }
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Rows of view type 1 span the full width, taking all four cells of the grid,
                // while every other row takes one cell.
                return adapter.getItemViewType(position) == 1 ? manager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        refreshButton();
    }

    private void refreshButton() {
        long size = 0;
        int count = 0;
        for (MultiItemEntity entity : items) {
            if (entity instanceof MobileWeChatPicHeadInfo && ((MobileWeChatPicHeadInfo) entity).getSubItems() != null) {
                for (MobileWeChatClearInfo info : ((MobileWeChatPicHeadInfo) entity).getSubItems()) {
                    if (info.isChecked()) {
                        size += info.getSize();
                        count++;
                    }
                }
            }
        }
        // The count is stored in the tag so the delete click can check for ticked files without
        // recounting.
        deleteButton.setTag(count);
        // With nothing ticked the button shows only the delete label; otherwise it shows the label
        // followed by the formatted total size.
        deleteButton.setText(count == 0 ? getString(R.string.mobile_clean_delete)
                : getString(R.string.mobile_clean_delete) + " " + AppUtil.formetFileSize(size, false));
    }

    @Override
    public void click(int position) {
        refreshButton();
    }

    @Override
    public void dismiss(int id) {
        // Unlike click, this also redraws the list before updating the button.
        adapter.notifyDataSetChanged();
        refreshButton();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_wx_list_back) {
            finish();
        } else if (v.getId() == R.id.tv_wx_list_delete) {
            // The tag is always set by this point, because initView calls showPage, which calls
            // refreshButton, before any click can arrive.
            int count = (Integer) deleteButton.getTag();
            if (count == 0) {
                ToastUitl.showShort(getString(R.string.mobile_choose_needs_clean));
                return;
            }
            WeChatDeleteDialog dialog = new WeChatDeleteDialog(this, new WeChatDeleteDialog.DeleteCallback() {
                @Override
                public void sure() {
                    deleteChecked();
                }

                @Override
                public void cancel() {
                }
            });
            dialog.setDialogTitle(getString(R.string.mobile_delete_pic));
            dialog.setDialogContent(String.format(getString(R.string.mobile_delete_pic_content), "" + count));
            dialog.setBtnSureText(getString(R.string.mobile_clean_delete));
            dialog.show();
        } else if (v.getTag() instanceof Integer) {
            showPage((Integer) v.getTag());
        }
    }

    /**
     * Takes the ticked files out of their groups (and of the shown rows), drops emptied groups,
     * reports the deletion and deletes the files on a pool thread.
     */
    private void deleteChecked() {
        final List<MobileWeChatClearInfo> deleted = new ArrayList<>();
        long size = 0;
        // Iterates over a copy because entries are removed from adapter.getData() inside the loop.
        for (MultiItemEntity entity : new ArrayList<>(adapter.getData())) {
            // A ticked file row shown on its own is only removed from the shown rows here. It is
            // counted and deleted only through its group's sub-items.
            if (entity instanceof MobileWeChatClearInfo && ((MobileWeChatClearInfo) entity).isChecked()) {
                adapter.getData().remove(entity);
            } else if (entity instanceof MobileWeChatPicHeadInfo) {
                MobileWeChatPicHeadInfo head = (MobileWeChatPicHeadInfo) entity;
                List<MobileWeChatClearInfo> subs = head.getSubItems();
                for (int i = 0; subs != null && i < subs.size(); i++) {
                    MobileWeChatClearInfo info = subs.get(i);
                    if (info.isChecked()) {
                        deleted.add(info);
                        size += info.getSize();
                        // Group totals shrink by each removed file: a 5 MB group with a ticked 2
                        // MB file drops to 3 MB, and its selected size drops by the same 2 MB.
                        head.setSize(head.getSize() - info.getSize());
                        head.setSelectSize(head.getSelectSize() - info.getSize());
                        // Stepping the index back makes the loop read position i again, which
                        // matters when the removal shifts the later files down.
                        head.removeSubItem(i--);
                    }
                }
                // An emptied group is dropped from the adapter, the page rows and the shared list,
                // so it is gone the next time this tab is built.
                if (subs == null || subs.isEmpty()) {
                    adapter.getData().remove(head);
                    items.remove(head);
                    ((List<?>) pages()[page][3]).remove(head);
                }
            }
        }
        // The message carries the page's who code, the bytes freed and the number of files
        // removed, so the receiving page can adjust its totals.
        WeChatCleanNewMessage message = new WeChatCleanNewMessage();
        message.setWho((Integer) pages()[page][1]);
        message.setDelete(true);
        message.setSize(size);
        message.setToatlNum(deleted.size());
        EventBus.getDefault().post(message);
        adapter.notifyDataSetChanged();
        refreshButton();
        // The lists are updated before the files are touched. For each file its "th_" sibling goes
        // first, so /a/b.jpg means deleting /a/th_b.jpg and then /a/b.jpg.
        ThreadPool.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                for (MobileWeChatClearInfo info : deleted) {
                    File file = new File(info.getFilePath());
                    new File(file.getParentFile(), "th_" + file.getName()).delete();
                    file.delete();
                }
            }
        });
    }
}
