/*
 * Shows the pictures of one MobileWeChatPicHeadInfo in a full-screen pager, lets the user tick
 * each picture and deletes the ticked ones after a WeChatDeleteDialog confirmation. selectedCount
 * and selectedSize mirror the items' checked flags: show(info, position) and the post-delete step
 * recount them, and each toggle adjusts them. Each toggle and each delete batch posts the shared
 * WeChatCleanNewMessage on EventBus. A delete removes the items from the model on the calling
 * thread and reports each removal to ItemDeleteListener; a ThreadPool task then removes the files.
 * Views and the adapter are set up in show(info, position), which must run before the pager or
 * buttons are used.
 */
package com.syrolia.assist.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.syrolia.assist.R;
import com.syrolia.assist.callback.DismissListener;
import com.syrolia.assist.callback.ItemDeleteListener;
import com.syrolia.assist.clear.bean.MobileWeChatClearInfo;
import com.syrolia.assist.clear.bean.MobileWeChatPicHeadInfo;
import com.syrolia.assist.clear.bean.WeChatCleanNewMessage;
import com.syrolia.assist.util.AppUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WeChatPhotoDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout backLayout;
    private LinearLayout deleteLayout;
    private TextView titleText;
    private ImageView deleteIcon;
    private TextView deleteText;
    private TextView bottomText;
    private ViewPager viewPager;
    private PhotoPagerAdapter pagerAdapter;

    private Context context;

    private CheckBox checkBox;
    private RelativeLayout checkboxArea;

    private WeChatDeleteDialog confirmDialog;

    /**
     * Index of the page shown, refreshed by updateCurrentPage and used by toggleCurrentItem.
     */
    private int currentPosition;
    /**
     * Total size and count of checked items, kept in step with the flags on picHeadInfo's
     * sub-items.
     */
    private long selectedSize = 0;
    private int selectedCount = 0;
    int initialPosition = 0;

    MobileWeChatPicHeadInfo picHeadInfo;
    boolean showDeleteDialog = false;

    /**
     * Scratch names, overwritten by every deleteFile call.
     */
    String fileName = "";
    String thumbName = "";
    String thumbDdName = "";
    String thumbDdhdName = "";
    DismissListener dismissListener;
    int whoType;
    ItemDeleteListener deleteListener;
    /**
     * Items collected by deleteSelected for file removal.
     */
    List<MobileWeChatClearInfo> deletedItems = new ArrayList<>();
    /**
     * A single message object is reused for every post, so its fields are overwritten before each
     * post.
     */
    WeChatCleanNewMessage message;

    public WeChatPhotoDialog(Context context, DismissListener listener, int whoType, ItemDeleteListener deleteListener) {
        super(context, R.style.Dialog_Fullscreen);

        setContentView(R.layout.mobile_clean_photo_dialog);
        setCanceledOnTouchOutside(false);

        message = new WeChatCleanNewMessage();
        this.context = context;
        this.dismissListener = listener;
        this.whoType = whoType;
        this.deleteListener = deleteListener;
    }

    public void show(MobileWeChatPicHeadInfo picHeadInfo, int position) {
        this.picHeadInfo = picHeadInfo;
        initialPosition = position;

        // Reset before initPager recounts, so reopening does not add onto the previous totals.
        selectedCount = 0;
        selectedSize = 0;

        // Views are looked up and listeners set again on every show.
        initViews();
        initPager();

        show();
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_photo_dialog_back);
        deleteLayout = (LinearLayout) findViewById(R.id.ll_photo_dialog_delete);
        titleText = (TextView) findViewById(R.id.tv_photo_dialog_title_text);
        deleteIcon = (ImageView) findViewById(R.id.iv_photo_dialog_delete);
        deleteText = (TextView) findViewById(R.id.tv_photo_dialog_delete);
        bottomText = (TextView) findViewById(R.id.tv_photo_dialog_bottom_text);
        viewPager = (ViewPager) findViewById(R.id.vp_photo_dialog);
        checkBox = (CheckBox) findViewById(R.id.cb_photo_dialog);
        checkboxArea = (RelativeLayout) findViewById(R.id.checkbox_photo_dialog_area);

        backLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        checkboxArea.setOnClickListener(this);
        checkBox.setOnClickListener(this);
    }

    private void initPager() {
        // Counts the items already checked when the dialog opens.
        if (picHeadInfo != null && picHeadInfo.getSubItems() != null) {
            for (MobileWeChatClearInfo info : picHeadInfo.getSubItems()) {
                if (info.isChecked()) {
                    selectedCount++;
                    selectedSize += info.getSize();
                }
            }
        }

        refreshBottomInfo();

        pagerAdapter = new PhotoPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the requested page exists in the new adapter.
        viewPager.setCurrentItem(initialPosition);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll callback, so the title and checkbox follow getCurrentItem
                // during a swipe as well as after it.
                updateCurrentPage();
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_photo_dialog_back:
                dismiss();

                break;
            case R.id.ll_photo_dialog_delete:
                // With nothing selected only a toast is shown, and the confirm dialog is not
                // opened.
                if (selectedCount == 0) {
                    ToastUitl.showShort(AppUtil.getContext().getString(R.string.mobile_choose_needs_clean)+context.getString(R.string.mobile_picture));
                } else {
                    showConfirmDialog();
                }
                break;
            case R.id.checkbox_photo_dialog_area:
                // Tapping the surrounding area clicks the checkbox, which toggles it and then
                // reaches the cb_photo_dialog case.
                checkBox.performClick();
                break;
            case R.id.cb_photo_dialog:
                // The checkbox has already changed state when its click listener runs, so
                // toggleCurrentItem reads the new state.
                toggleCurrentItem();
                break;
        }
    }

    private void showConfirmDialog() {
        // Created once and reused; later calls only refresh the count in its text.
        if (confirmDialog == null) {
            confirmDialog = new WeChatDeleteDialog(context, new WeChatDeleteDialog.DeleteCallback() {
                @Override
                public void sure() {
                    // WeChatDeleteDialog.show may call sure() without showing anything when the
                    // no-remind stamp is less than a day old, so deletion can run straight from
                    // showConfirmDialog.
                    deleteSelected();
                    afterDelete();
                    confirmDialog.dismiss();
                }

                @Override
                public void cancel() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setDialogTitle(context.getString(R.string.mobile_delete_pic));
            // The count is passed as a string into the format resource.
            confirmDialog.setDialogContent(String.format(context.getString(R.string.mobile_delete_pic_content),""+selectedCount));
            confirmDialog.setBtnSureText(context.getString(R.string.mobile_clean_delete));
            confirmDialog.setCanceledOnTouchOutside(true);
        } else {
            confirmDialog.setDialogContent(String.format(context.getString(R.string.mobile_delete_pic_content),""+selectedCount));
        }
        confirmDialog.show();
    }

    private void deleteSelected() {

        if (picHeadInfo.getSubItems() != null) {
            long size = 0;
            int selectCount = 0;
            // Items are removed inside the loop, and i-- makes the next pass look at the item that
            // moved into index i. Example: with items 2 and 3 checked, item 2 is removed and i
            // comes back to 2; the former item 3 now sits at 2 and is removed too. Each index
            // given to deleteListener is the position in the list as already shortened by this
            // pass.
            for (int i = 0; i < picHeadInfo.getSubItems().size(); i++) {
                if (picHeadInfo.getSubItem(i).isChecked()) {
                    deletedItems.add(picHeadInfo.getSubItem(i));
                    // The header's selected size drops by each removed item's size.
                    picHeadInfo.setSelectSize(picHeadInfo.getSelectSize()-picHeadInfo.getSubItem(i).getSize());
                    size += picHeadInfo.getSubItem(i).getSize();
                    selectCount++;
                    if (deleteListener != null) {
                        deleteListener.delete(i);
                    }
                    picHeadInfo.removeSubItem(i);
                    i--;
                }
            }
            // The message summarises the batch: total size, count, delete flag and who type.
            message.setSize(size);
            message.setToatlNum(selectCount);
            message.setDelete(true);
            message.setWho(whoType);
            EventBus.getDefault().post(message);
            // Because getItemPosition returns POSITION_NONE, this rebuilds every page.
            pagerAdapter.notifyDataSetChanged();

            // dismiss() clears deletedItems, so the worker keeps its own reference
            final List<MobileWeChatClearInfo> itemsToDelete = deletedItems;
            deletedItems = new ArrayList<>();
            // File removal runs on a ThreadPool worker after the items are already gone from the
            // model.
            ThreadPool.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    if (itemsToDelete != null && itemsToDelete.size() > 0) {
                        for (MobileWeChatClearInfo info : itemsToDelete) {
                            deleteFile(info);
                        }
                    }
                }
            });
        }
    }

    private void refreshBottomInfo() {
        // The delete button looks active only while something is selected.
        if (selectedCount > 0) {
            deleteIcon.setImageResource(R.drawable.mobile_delete_select);
            deleteText.setTextColor(Color.parseColor("#333333"));
        } else {
            deleteIcon.setImageResource(R.drawable.mobile_delete_unselect);
            deleteText.setTextColor(Color.parseColor("#999999"));
        }
        bottomText.setText(context.getString(R.string.mobile_had_choose) + "(" + AppUtil.formetFileSize(selectedSize,false) + ")");
        deleteText.setText("(" + selectedCount + ")");
    }

    private void updateCurrentPage() {
        currentPosition = viewPager.getCurrentItem();
        checkBox.setChecked(picHeadInfo.getSubItem(currentPosition).isChecked());
        // The title is one-based: page index 0 of 5 items reads "1/5".
        titleText.setText((currentPosition + 1) + "/" + picHeadInfo.getSubItems().size());
    }

    private void toggleCurrentItem() {
        // The checkbox already holds its new state. The item's size is added to or removed from
        // the header's total and this dialog's total, and the item's flag is set to match.
        if (checkBox.isChecked()) {
            picHeadInfo.setSelectSize(picHeadInfo.getSelectSize()+picHeadInfo.getSubItem(currentPosition).getSize());
            this.selectedSize += picHeadInfo.getSubItem(currentPosition).getSize();
            picHeadInfo.getSubItem(currentPosition).setChecked(true);
            this.selectedCount++;
        } else {
            picHeadInfo.setSelectSize(picHeadInfo.getSelectSize()-picHeadInfo.getSubItem(currentPosition).getSize());
            this.selectedSize -= picHeadInfo.getSubItem(currentPosition).getSize();
            picHeadInfo.getSubItem(currentPosition).setChecked(false);
            this.selectedCount--;
        }
        if (picHeadInfo.getSubItems() != null) {
            // The header counts as checked only when every sub-item is; an empty list leaves it
            // checked.
            boolean ischecked = true;
            for (MobileWeChatClearInfo info : picHeadInfo.getSubItems()) {
                if (!info.isChecked()) {
                    ischecked = false;
                    break;
                }
            }
            picHeadInfo.setChecked(ischecked);
        }
        // Per-toggle message: one item, its size, and add set to true when the item was just
        // ticked.
        message.setWho(whoType);
        message.setDelete(false);
        message.setAdd(checkBox.isChecked());
        message.setToatlNum(1);
        message.setSize(picHeadInfo.getSubItem(currentPosition).getSize());
        EventBus.getDefault().post(message);
        refreshBottomInfo();
    }

    private void afterDelete() {
        // Totals are recounted from the items still in the list rather than adjusted.
        selectedCount = 0;
        selectedSize = 0;
        if (picHeadInfo.getSubItems() != null) {
            for (int i = 0; i < picHeadInfo.getSubItems().size(); i++) {
                File imgFile = new File(picHeadInfo.getSubItem(i).getFilePath());
                if (picHeadInfo.getSubItem(i).isChecked()) {
                    selectedCount++;
                    selectedSize += picHeadInfo.getSubItem(i).getSize();
                }
            }
            // The dialog closes when no pictures remain; otherwise the bottom bar is refreshed.
            if (picHeadInfo.getSubItems().size() <= 0) {
                dismiss();
            } else {
                refreshBottomInfo();
            }
        } else {
            dismiss();
        }
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        if (dismissListener != null) {
            // The listener is called with 0 on every dismiss, whether from the back button, after
            // the last item is deleted, or from elsewhere.
            dismissListener.dismiss(0);
        }
        // The start page is reset here, but show(info, position) sets it again before it is used.
        initialPosition = 0;
        deletedItems = new ArrayList<>();
        super.dismiss();
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // No header or no sub-item list gives an empty pager.
            return picHeadInfo == null || picHeadInfo.getSubItems() == null ? 0 : picHeadInfo.getSubItems().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Building a page also refreshes the title and checkbox, so they are set as soon as
            // the pager first fills.
            updateCurrentPage();
            ImageView imageView = new ImageView(context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(lp);
            ImageLoaderUtils.displayImageWithNoDefalutPicId(imageView,"file://" + picHeadInfo.getSubItem(position).getFilePath(),context);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and rebuild every page on
            // notifyDataSetChanged, so removed items disappear and pages bind to the new
            // positions.
            return POSITION_NONE;
        }
    }

    /**
     * The base name is the file name up to its first dot. The thumbnails are "th_" plus the base,
     * with no suffix, "dd" or "ddhd", and are found by replacing the base name in the path.
     * Example: "/x/abc.jpg" gives "/x/th_abc.jpg", "/x/th_abcdd.jpg" and "/x/th_abcddhd.jpg".
     */
    public void deleteFile(MobileWeChatClearInfo info) {
        fileName = info.getFileName();
        if (fileName.indexOf(".") != -1) {
            fileName = fileName.substring(0, fileName.indexOf("."));
            thumbName = "th_" + fileName;
            thumbDdName = "th_" + fileName + "dd";
            thumbDdhdName = "th_" + fileName + "ddhd";
            File totalFile = new File(info.getFilePath());
            if (totalFile.exists()) {
                totalFile.delete();
            }
            File thFile = new File(info.getFilePath().replace(fileName, thumbName));
            if (thFile.exists()) {
                thFile.delete();
            }
            File thDdFile = new File(info.getFilePath().replace(fileName, thumbDdName));
            if (thDdFile.exists()) {

                thDdFile.delete();
            }
            File thDdhdFile = new File(info.getFilePath().replace(fileName, thumbDdhdName));
            if (thDdhdFile.exists()) {
                thDdhdFile.delete();
            }
        } else {
            // A name without a dot deletes only the file itself.
            File file = new File(info.getFilePath());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public void setShowDeleteDialog(boolean show) {
        this.showDeleteDialog = show;
    }
}
