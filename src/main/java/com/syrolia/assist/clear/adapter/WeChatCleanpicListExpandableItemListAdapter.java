/*
 * Binds a two-level list of file groups and their files, with header rows of type 1 and file rows
 * of type 0, each inflating its own layout. Headers expand or collapse and select or clear all
 * their files, while file rows toggle one file. Each selection change updates the checked flags
 * and selected size held in the shared header and file beans, posts the one WeChatCleanNewMessage
 * with the count and bytes added or removed on the default EventBus, calls the click listener, and
 * redraws the list.
 */
package com.syrolia.assist.clear.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syrolia.assist.R;
import com.syrolia.assist.callback.DismissListener;
import com.syrolia.assist.callback.ItemClickListener;
import com.syrolia.assist.callback.ItemDeleteListener;
import com.syrolia.assist.clear.bean.MobileWeChatClearInfo;
import com.syrolia.assist.clear.bean.MobileWeChatPicHeadInfo;
import com.syrolia.assist.clear.bean.WeChatCleanNewMessage;
import com.syrolia.assist.util.AppUtil;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Implements ItemDeleteListener so a caller can remove a file row by its index under a header.
 */
public class WeChatCleanpicListExpandableItemListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements ItemDeleteListener {
    /**
     * These values are matched in convert against getItemViewType to pick each row's binding; the
     * constructor pairs each with its layout.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_CHILD = 0;
    private Context context;
    List<MultiItemEntity> items;
    DecimalFormat sizeFormat;
    /**
     * A single instance is created once and refilled before every post, so every event from this
     * adapter is the same object.
     */
    WeChatCleanNewMessage message;
    ItemClickListener clickListener;
    DismissListener selectListener;
    /**
     * Index of a header in the data list; delete adds it to a child index.
     */
    int parentPosition;
    /**
     * Passed unchanged into every posted message through setWho.
     */
    int who;
    /**
     * 1001 and 1002 pick the video and audio fallback icons; any other value uses the generic one.
     */
    private int showType;

    public WeChatCleanpicListExpandableItemListAdapter(Context context, List<MultiItemEntity> datas, int who, ItemClickListener clickListener, DismissListener selectListener, int showType) {
        super(datas);
        this.context = context;
        this.items = datas;
        addItemType(TYPE_HEADER, R.layout.mobile_clean_wx_pic_header);
        addItemType(TYPE_CHILD, R.layout.mobile_item_list_apptrash_wechat);
        // Keeps one decimal place for changeSize2StringXX, so 4.767 is shown as 4.8.
        sizeFormat = new DecimalFormat("0.0");
        message = new WeChatCleanNewMessage();
        this.who = who;
        this.clickListener = clickListener;
        this.selectListener = selectListener;
        this.showType = showType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_CHILD:
                // Type 0 rows hold MobileWeChatClearInfo beans, so the cast follows from the item
                // type.
                final MobileWeChatClearInfo info = (MobileWeChatClearInfo) item;
                //加载图片
                if (showType == 1001) {//视频
                    ImageLoaderUtils.displayImage((ImageView) helper.getView(R.id.iv_trash_appicon), "file://" + info.getFilePath(), R.drawable.mobile_cleanapp_icon_video_default, context);
                } else if (showType == 1002) {//音频
                    ImageLoaderUtils.displayImage((ImageView) helper.getView(R.id.iv_trash_appicon), "file://" + info.getFilePath(), R.drawable.mobile_clean_wechat_audio_icon, context);
                } else {
                    ImageLoaderUtils.displayImage((ImageView) helper.getView(R.id.iv_trash_appicon), "file://" + info.getFilePath(), R.drawable.mobile_clean_big_unusedpackage, context);
                }
                // The date is shown as year-month-day hour:minute, and the size text is green
                // while the file is checked and gray otherwise.
                helper.setText(R.id.tv_appname, info.getFileName())
                        .setText(R.id.tv_desc, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(info.getDate()))
                        .setTextColor(R.id.tv_trash_size, info.isChecked() ? context.getResources().getColor(R.color.color_00a73d) : 0xffcccccc)
                        .setText(R.id.tv_trash_size, AppUtil.formetFileSize(info.getSize(), false))
                        .setChecked(R.id.cb_app_check, info.isChecked());

                // The wider area forwards to the checkbox with performClick, so both go through
                // one toggle handler.
                helper.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helper.getView(R.id.cb_app_check).performClick();
                    }

                });
                helper.getView(R.id.cb_app_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is flipped first so the message, the header state and the
                        // selected size below all read the new state.
                        info.setChecked(!info.isChecked());
                        // getParentPosition gives the header's index in items, so the header bean
                        // is found from the child.
                        MobileWeChatPicHeadInfo picHeadInfo = (MobileWeChatPicHeadInfo) items.get(getParentPosition(item));
                        message.setWho(who);
                        message.setDelete(false);
                        // One file changes, so the count is 1 and the size is that file's; setAdd
                        // tells subscribers whether to add or subtract it.
                        message.setToatlNum(1);
                        if (info.isChecked()) {
                            message.setAdd(true);
                            message.setSize(info.getSize());
                        } else {
                            message.setAdd(false);
                            message.setSize(info.getSize());
                        }
                        EventBus.getDefault().post(message);
                        if (clickListener != null) {
                            clickListener.click(0);
                        }
                        //判断其他子item是否被选中
                        List<MobileWeChatClearInfo> infoList = picHeadInfo.getSubItems();
                        if (infoList != null) {
                            // The header counts as checked only while no child is unchecked; one
                            // unchecked child clears it.
                            boolean isAllChecked = true;
                            for (MobileWeChatClearInfo child : infoList) {
                                if (!child.isChecked()) {
                                    isAllChecked = false;
                                    break;
                                }
                            }
                            if (isAllChecked) {
                                picHeadInfo.setChecked(true);
                            } else {
                                picHeadInfo.setChecked(false);
                            }

                            // The selected size moves by this file's size, so 300 bytes selected
                            // plus a 200 byte file gives 500.
                            if (info.isChecked()) {
                                picHeadInfo.setSelectSize(picHeadInfo.getSelectSize() + info.getSize());
                            } else {
                                picHeadInfo.setSelectSize(picHeadInfo.getSelectSize() - info.getSize());

                            }
                            picHeadInfo.setSelectSize(picHeadInfo.getSelectSize());

                        }
                        // Redraws every row so the header's checkbox and size text show the new
                        // totals.
                        notifyDataSetChanged();
                    }
                });
                break;
            case TYPE_HEADER:
                final MobileWeChatPicHeadInfo picHeadInfo = (MobileWeChatPicHeadInfo) item;
                helper.setText(R.id.tv_header_name, picHeadInfo.getTitle())
                        .setImageResource(R.id.iv_wx_pic_expand, picHeadInfo.isExpanded() ? R.drawable.arrows_up : R.drawable.arrows_down)
                        .setChecked(R.id.cb_app_header_check, picHeadInfo.isChecked())
                        .setTextColor(R.id.tv_trash_header_size, picHeadInfo.getTextColor() ? Color.parseColor("#00a73c") : Color.parseColor("#cccccc"));
                // A positive selected size shows it in green after the selected label; otherwise
                // the header's total shows in gray. Either way this replaces the color set from
                // getTextColor just above.
                if (picHeadInfo.getSelectSize() > 0) {
                    helper.setTextColor(R.id.tv_trash_header_size, 0xff00A73c)
                            .setText(R.id.tv_trash_header_size, "已选 " + changeSize2StringXX(picHeadInfo.getSelectSize()));
                } else {
                    helper.setTextColor(R.id.tv_trash_header_size, 0xffcccccc)
                            .setText(R.id.tv_trash_header_size, changeSize2StringXX(picHeadInfo.getSize()));
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, since the row may have moved since
                        // it was bound.
                        int position = helper.getAdapterPosition();
                        if (picHeadInfo.isExpanded()) {
                            collapse(position, false);
                        } else {
                            expand(position, false);
                        }
                    }
                });
                helper.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helper.getView(R.id.cb_app_header_check).performClick();
                    }

                });
                helper.getView(R.id.cb_app_header_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The header's new state is pushed down to its children, and only children
                        // whose state differed are counted.
                        picHeadInfo.setChecked(!picHeadInfo.isChecked());
                        long size = 0;
                        int count = 0;
                        List<MobileWeChatClearInfo> infoList = picHeadInfo.getSubItems();
                        if (infoList != null) {
                            for (MobileWeChatClearInfo child : infoList) {
                                // Checking a header over files of 10 bytes (already checked), 20
                                // and 30 bytes updates two files and posts count 2, size 50, add
                                // true.
                                if (child.isChecked() != picHeadInfo.isChecked()) {
                                    child.setChecked(picHeadInfo.isChecked());
                                    count++;
                                    size += child.getSize();
                                }
                            }
                        }
                        message.setWho(who);
                        message.setDelete(false);
                        message.setAdd(picHeadInfo.isChecked());
                        message.setToatlNum(count);
                        message.setSize(size);
                        EventBus.getDefault().post(message);
                        if (picHeadInfo.isChecked()) {
                            // Checking makes the selected size the header's full size; unchecking
                            // resets it to 0.
                            picHeadInfo.setSelectSize(picHeadInfo.getSize());
                        } else {
                            picHeadInfo.setSelectSize(0);
                        }
                        notifyDataSetChanged();
                        if (clickListener != null) {
                            clickListener.click(0);
                        }
                    }
                });
                break;
        }
    }

    /**
     * 格式化大小：-1 为未扫描，0 为未发现垃圾，其余按 B、kB、MB、GB 显示
     */
    public String changeSize2StringXX(long size) {
        // The sentinels -1 and 0 are tested before the unit ranges.
        if (size == -1) {
            return "未扫描";
        }
        if (size == 0) {
            return "未发现垃圾";
        }

        // 2048 bytes gives 2048/1024f = 2.0kB; 5,000,000 passes the kB bound of 1,024,000, shifts
        // right by 10 to 4882 and divides by 1024 for 4.8MB.
        if (size <= 1024) {
            return size + "B";
        } else if (size <= 1024000) {
            return sizeFormat.format(size / 1024f) + "kB";
        } else if (size <= 1024 * 1000 * 1000) {
            return sizeFormat.format((size >> 10) / 1024f) + "MB";
        } else {
            // 2,000,000,000 shifts right by 20 to 1907, and 1907/1024f shows as 1.9GB.
            return sizeFormat.format((size >> 20) / 1024f) + "GB";
        }
    }

    @Override
    public void delete(int position) {
        // Maps a child index back to the data list, so a header at 4 and child 1 removes index 6.
        getData().remove(parentPosition + 1 + position);
    }
}
