/*
 * Binds a three-level expandable cleanup list into one flat list and keeps selection totals
 * consistent as the user ticks rows. The levels are category headers, the groups under them, and
 * single items under groups. Each checkbox handler updates the row's own selected size, its
 * ancestors' selected sizes and the static selected total in CleanDetailFragment, then calls the
 * click listener with 0 and redraws every row. Tapping a group that does not expand, or any single
 * item, saves the row position and opens a shared prompt dialog, which calls back into clean or
 * skimFolder. clean first detaches the row and subtracts its sizes from every counter, then
 * cleanOne deletes the underlying data, partly on a background thread.
 */
package com.syrolia.assist.clear.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ThreadPool;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syrolia.assist.R;
import com.syrolia.assist.application.MobileManagerApplication;
import com.syrolia.assist.callback.ItemClickListener;
import com.syrolia.assist.clear.CleanDetailFragment;
import com.syrolia.assist.clear.bean.CleanScanGarbageInfo;
import com.syrolia.assist.clear.bean.GarbageType;
import com.syrolia.assist.clear.bean.OneLevelGarbageInfo;
import com.syrolia.assist.clear.bean.SecondLevelGarbageInfo;
import com.syrolia.assist.clear.view.MobileGarbageDetailCheckActivity;
import com.syrolia.assist.customview.ClearPromptDialog;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.FileDeleteUtils;
import com.syrolia.assist.util.FileUtils;
import com.syrolia.assist.util.GarbageScanner;
import com.syrolia.assist.util.SizeFormatter;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Items must report one of the three TYPE_ constants as their type. Header rows are cast to
 * CleanScanGarbageInfo, group rows to OneLevelGarbageInfo and item rows to SecondLevelGarbageInfo,
 * so an item whose class does not match its type throws ClassCastException while binding.
 */
public class MobileCleanScanGarbageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements
        ClearPromptDialog.ClearPromptListener
{
    /**
     * Used for icon lookup, for building the prompt dialog and for starting the folder viewer
     * activity.
     */
    private Context context;
    /**
     * Created on the first tap that needs it and reused afterwards, with this adapter registered
     * as its callback, so the dialog's clean and skimFolder calls land here.
     */
    private ClearPromptDialog garbageDialog;
    private ItemClickListener clickListener;
    /**
     * Holds the list given to the constructor; the checkbox handlers read ancestor rows from it by
     * the index that getParentPosition returns.
     */
    private List<MultiItemEntity> garbageList;
    /**
     * Only one animation is tracked, the one from the most recently bound header with a visible
     * spinner; a later header bound without a spinner stops that one.
     */
    private AnimationDrawable loadingAnimation;

    /**
     * Running sum of every total size removed through clean; nothing in this class ever lowers it.
     */
    private long cleanedSize = 0;
    /**
     * Set from the tapped row just before the dialog opens; clean removes the flat-list row at
     * this index, so it must still point at that row when the dialog answers.
     */
    private int clickedPosition = 0;//回调点击的位置对应的分类


    /**
     * View-type keys: each one is tied to its own layout in the constructor and selects which
     * branch of convert runs and what class the item is cast to.
     */
    public static final int TYPE_LARGE = 0;
    public static final int TYPE_MIDDLE = 1;
    public static final int TYPE_SMALL = 2;


    public MobileCleanScanGarbageAdapter(Context context, List<MultiItemEntity> data)
    {
        super(data);
        this.context = context;
        this.garbageList = data;
        addItemType(TYPE_LARGE, R.layout.mobile_item_scangarbage_large);
        addItemType(TYPE_MIDDLE, R.layout.mobile_item_scangarbage_middle);
        addItemType(TYPE_SMALL, R.layout.mobile_item_scangarbage_small);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item)
    {
        // Logs every bind together with the item's parent index in the flat list.
        LogUtils.logd("Trace:Class name = MobileCleanScanGarbageAdapter ," + "" +
                "" +
                "methodname = convert ,paramete = [holder, item]"+getParentPosition(item));
        switch (holder.getItemViewType())
        {
            case TYPE_LARGE:
                final CleanScanGarbageInfo header = (CleanScanGarbageInfo) item;
                if (header != null)
                {
                    // TextUtils.isEmpty is also true for null, so this turns a null title into an
                    // empty one; a switch on a null String would throw NullPointerException.
                    if (TextUtils.isEmpty(header.getTitle()))
                    {
                        header.setTitle("");
                    }

                    // The header tick first mirrors the stored checked flag, but the size block
                    // below overrides it from the selected size whenever the category is not
                    // empty.
                    holder.setText(R.id.tv_header_name, header.getTitle()).setVisible(R.id.pb_clean_scangarbage, header
                            .isLoading()).setChecked(R.id.cb_app_header_check, header.isChecked()).setImageResource(R.id.iv_wx_pic_expand, (header
                            .isExpanded() ? R.drawable.arrows_up : R.drawable.arrows_down));

                    // Only these six exact titles get a category icon; any other title leaves
                    // whatever icon the recycled row showed before.
                    switch (header.getTitle())
                    {
                        case "内存加速":
                        {
                            holder.setImageResource(R.id.iv_rubbish_detail_item_left_icon, R.drawable.rubbish_clear_item_memory);
                        }
                        break;
                        case "卸载残留":
                        {
                            holder.setImageResource(R.id.iv_rubbish_detail_item_left_icon, R.drawable.rubbish_clear_item_uninstall);
                        }
                        break;
                        case "缓存垃圾":
                        {
                            holder.setImageResource(R.id.iv_rubbish_detail_item_left_icon, R.drawable.rubbish_clear_item_cache);
                        }
                        break;
                        case "安装包":
                        {
                            holder.setImageResource(R.id.iv_rubbish_detail_item_left_icon, R.drawable.rubbish_clear_item_apk);
                        }
                        break;
                        case "广告垃圾":
                        {
                            holder.setImageResource(R.id.iv_rubbish_detail_item_left_icon, R.drawable.rubbish_clear_item_ad);
                        }
                        break;
                        case "其他垃圾":
                        {
                            holder.setImageResource(R.id.iv_rubbish_detail_item_left_icon, R.drawable.rubbish_clear_item_other);
                        }
                        break;
                    }

                    // A category with size zero or less hides its checkbox area so it cannot be
                    // selected, and shows a fixed label in the unselected colour once loading
                    // ends.
                    if (header.getSize() <= 0)
                    {
                        holder.getView(R.id.rlt_checkbxoarea).setVisibility(View.INVISIBLE);
                        holder.setVisible(R.id.tv_trash_header_size, !header.isLoading()).setTextColor(R.id.tv_trash_header_size,
                                0xffcccccc).setText(R.id.tv_trash_header_size, "未发现");
                    }
                    else
                    {
                        // While a header is loading, neither its size text nor its checkbox area
                        // is shown.
                        holder.setVisible(R.id.tv_trash_header_size, !header.isLoading()).setVisible(R.id.rlt_checkbxoarea, !header.isLoading());
                        // The tick is derived from the selected size, not the checked flag. For
                        // example, 40 selected out of 150 shows the prefixed formatted 40 with a
                        // ticked box, while 0 selected shows the formatted 150 with an empty box.
                        if (header.getSelectSize() > 0)
                        {
                            holder.setText(R.id.tv_trash_header_size, "已选" + SizeFormatter.getSize(header.getSelectSize()))
                                    .setChecked(R.id.cb_app_header_check, true).setTextColor(R.id.tv_trash_header_size, 0xff333333);
                        }
                        else
                        {
                            holder.setText(R.id.tv_trash_header_size, SizeFormatter.getSize(header.getSize())).setChecked(R.id.cb_app_header_check, false)
                                    .setTextColor(R.id.tv_trash_header_size, 0xffcccccc);
                        }
                    }

                    // Visibility is read after the setVisible call above, so the animation follows
                    // the current loading state; the ImageView's drawable must be an
                    // AnimationDrawable or the cast throws.
                    if (holder.getView(R.id.pb_clean_scangarbage).getVisibility() == View.VISIBLE)
                    {
                        loadingAnimation = (AnimationDrawable) ((ImageView) holder.getView(R.id.pb_clean_scangarbage)).getDrawable();
                        loadingAnimation.start();
                    }
                    else if (loadingAnimation != null)
                    {
                        loadingAnimation.stop();
                    }

                    holder.itemView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Header taps are ignored while GarbageScanner.scanning is set, so the
                            // tree cannot be expanded or collapsed during a scan.
                            if (!GarbageScanner.scanning)
                            {
                                int pos = holder.getAdapterPosition();
                                // getAdapterPosition is negative when the holder has no current
                                // position; that case is clamped to the first row.
                                if (pos < 0)
                                {
                                    pos = 0;
                                }
                                // An exception from expand or collapse is printed, and the tap has
                                // no further effect.
                                try
                                {
                                    if (header.isExpanded())
                                    {
                                        collapse(pos, false);
                                    }
                                    else
                                    {
                                        expand(pos, false);
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    // A tap anywhere in the checkbox area is forwarded to the checkbox itself, so
                    // both paths share the handler below, including its scanning guard.
                    holder.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (!GarbageScanner.scanning)
                            {
                                holder.getView(R.id.cb_app_header_check).performClick();
                            }
                        }
                    });
                    holder.getView(R.id.cb_app_header_check).setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (!GarbageScanner.scanning)
                            {
                                // The flag is flipped first, so every step below works with the
                                // new state.
                                header.setChecked(!header.isChecked());
                                if (header.getSubItems() != null && header.getSubItems().size() > 0)
                                {
                                    for (OneLevelGarbageInfo oneLevelGarbageInfo : header.getSubItems())
                                    {
                                        // Groups already in the target state are skipped: when
                                        // checking, one already all-checked; when unchecking, one
                                        // that is not all-checked and has nothing selected. A
                                        // partly selected group is still handled on uncheck, so
                                        // its partial selection is removed.
                                        if (oneLevelGarbageInfo.isAllChecked() == header.isChecked() && (header.isChecked() || oneLevelGarbageInfo.getSelectSize() == 0))
                                        {
                                            continue;
                                        }
                                        oneLevelGarbageInfo.setAllChecked(header.isChecked());

                                        if (header.isChecked())
                                        {
                                            // Checking adds only each group's unselected
                                            // remainder, so nothing is counted twice. Example: a
                                            // group of 100 with 40 selected adds 60 to the global
                                            // and header totals and becomes 100 selected. A second
                                            // group of 50 with none selected adds 50, so the
                                            // header moves from 40 to 150.
                                            CleanDetailFragment.selectedSize += oneLevelGarbageInfo.getTotalSize() - oneLevelGarbageInfo.getSelectSize();
                                            header.setSelectSize(header.getSelectSize() + oneLevelGarbageInfo.getTotalSize() - oneLevelGarbageInfo.getSelectSize());
                                            oneLevelGarbageInfo.setSelectSize(oneLevelGarbageInfo.getTotalSize());
                                            if (oneLevelGarbageInfo.getSubGarbages() != null && oneLevelGarbageInfo.getSubGarbages().size() > 0)
                                            {
                                                for (SecondLevelGarbageInfo secondLevelGarbageInfo : oneLevelGarbageInfo.getSubGarbages())
                                                {
                                                    secondLevelGarbageInfo.setChecked(true);
                                                }
                                            }
                                        }
                                        else
                                        {
                                            // Unchecking subtracts each group's current selection
                                            // from the global total. The header's selected size is
                                            // reset to zero rather than reduced, because every
                                            // group under it ends with nothing selected.
                                            CleanDetailFragment.selectedSize -= oneLevelGarbageInfo.getSelectSize();
                                            header.setSelectSize(0);
                                            oneLevelGarbageInfo.setSelectSize(0);
                                            if (oneLevelGarbageInfo.getSubGarbages() != null && oneLevelGarbageInfo.getSubGarbages().size() > 0)
                                            {
                                                for (SecondLevelGarbageInfo secondLevelGarbageInfo : oneLevelGarbageInfo.getSubGarbages())
                                                {
                                                    secondLevelGarbageInfo.setChecked(false);
                                                }
                                            }
                                        }
                                    }
                                }
                                // The listener always receives 0 whichever row changed, and the
                                // full redraw refreshes ticks and sizes on all three levels.
                                if (clickListener != null)
                                {
                                    clickListener.click(0);
                                }
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
                break;
            case TYPE_MIDDLE:

                final OneLevelGarbageInfo group = (OneLevelGarbageInfo) item;
                // The all-checked flag is recomputed from sizes on every bind: a group is checked
                // only when its selected size equals its total. A group with size 0 and nothing
                // selected therefore counts as checked.
                if (group.getTotalSize() == group.getSelectSize())
                {
                    group.setAllChecked(true);
                }
                else
                {
                    group.setAllChecked(false);
                }
                // The size text always shows the group's total, not its selected part; only the
                // colour and the tick reflect the selection.
                holder.setText(R.id.tv_appname, group.getAppGarbageName()).setText(R.id.tv_trash_size, SizeFormatter.getSize(group.getTotalSize()))
                        .setTextColor(R.id.tv_trash_size, group.isAllChecked() ? 0xff333333 : 0xffcccccc).setChecked(R.id.cb_app_check, group
                        .isAllChecked());
                // APK groups take their icon from the package file at the group's catalog path, ad
                // groups use a fixed icon, and all other groups use the installed app's icon
                // looked up by package name. Whenever a lookup returns null, the unused-package
                // drawable is shown instead.
                if (group.getGarbageType() == GarbageType.TYPE_APK)
                {
                    Drawable apkSrc = FileUtils.getApkIconFromPath(context, group.getGarbageCatalog());
                    if (apkSrc != null)
                    {
                        holder.setImageDrawable(R.id.iv_trash_appicon, apkSrc);
                    }
                    else
                    {
                        holder.setImageResource(R.id.iv_trash_appicon, R.drawable.mobile_clean_big_unusedpackage);
                    }

                }
                else if (group.getGarbageType() == GarbageType.TYPE_AD)
                {
                    holder.setImageResource(R.id.iv_trash_appicon, R.drawable.mobile_clean_garbage_type_ad);
                }
                else
                {
                    Drawable appSrc = FileUtils.getAppIconFromPackageName(context, group.getAppPackageName());
                    if (appSrc != null)
                    {
                        holder.setImageDrawable(R.id.iv_trash_appicon, appSrc);
                    }
                    else
                    {
                        holder.setImageResource(R.id.iv_trash_appicon, R.drawable.mobile_clean_big_unusedpackage);
                    }
                }

                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Unlike the header, this tap is not blocked during a scan, and the
                        // position is used without a range check.
                        int pos = holder.getAdapterPosition();
                        LogUtils.logd("Trace:Class name = MobileCleanScanGarbageAdapter ," + "" +
                                "" +
                                "methodname = onClick ," +
                                "paramete = itemView2");
                        // Groups that pass this test expand or collapse in place; any other group
                        // opens the prompt dialog for itself.
                        if (group.getSubItems() != null && group.getSubGarbages().size() > 0)
                        {
                            if (group.isExpanded())
                            {
                                collapse(pos, false);
                            }
                            else
                            {
                                expand(pos, false);
                            }
                        }
                        else
                        {
                            // This must be set before show, because clean removes the row at this
                            // index after the dialog confirms.
                            clickedPosition = pos;
                            if (garbageDialog == null)
                            {
                                garbageDialog = new ClearPromptDialog(context);
                                garbageDialog.setCallbacklistener(MobileCleanScanGarbageAdapter.this);
                            }
                            garbageDialog.show(group);
                        }
                    }
                });

                holder.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        LogUtils.logd("Trace:Class name = MobileCleanScanGarbageAdapter ," + "" +
                                "" +
                                "methodname = onClick ," +
                                "paramete = rlt_checkbxoarea");
                        holder.getView(R.id.cb_app_check).performClick();
                    }
                });
                // Toggles the whole group. The uncheck branch subtracts the full total, which
                // matches the stored selection because a group is only all-checked when its
                // selected size equals its total. Example: a group of 80 with 30 selected adds 50
                // to the header and global totals when checked and becomes 80; unchecking later
                // removes 80 from both and sets 0.
                holder.getView(R.id.cb_app_check).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        LogUtils.logd("Trace:Class name = MobileCleanScanGarbageAdapter ," + "" +
                                "" +
                                "methodname = onClick ," +
                                "paramete = cb_app_check2");
                        group.setAllChecked(!group.isAllChecked());
                        try
                        {
                            // getParentPosition gives the header row's index in the flat list, and
                            // the row at that index is assumed to be a category header.
                            int position = getParentPosition(item);
                            CleanScanGarbageInfo headerInfo = (CleanScanGarbageInfo) garbageList.get(position);
                            if (group.isAllChecked())
                            {
                                CleanDetailFragment.selectedSize += group.getTotalSize() - group.getSelectSize();
                                headerInfo.setSelectSize(headerInfo.getSelectSize() + group.getTotalSize() - group.getSelectSize());
                                group.setSelectSize(group.getTotalSize());
                            }
                            else
                            {
                                group.setSelectSize(0);
                                headerInfo.setSelectSize(headerInfo.getSelectSize() - group.getTotalSize());
                                CleanDetailFragment.selectedSize -= group.getTotalSize();
                            }
                            // Every item under the group takes the group's new state, so their
                            // ticks match after the redraw.
                            if (group.getSubGarbages() != null && group.getSubGarbages().size() > 0)
                            {
                                for (SecondLevelGarbageInfo secondLevelGarbageInfo : group.getSubGarbages())
                                {
                                    secondLevelGarbageInfo.setChecked(group.isAllChecked());
                                }
                            }

                            // The header's tick is recomputed: it is set only when its selected
                            // size equals its total size.
                            if (headerInfo.getSize() == headerInfo.getSelectSize())
                            {
                                headerInfo.setChecked(true);
                            }
                            else
                            {
                                headerInfo.setChecked(false);
                            }
                        }
                        catch (Exception e)
                        {
                        }
                        if (clickListener != null)
                        {
                            clickListener.click(0);
                        }
                        notifyDataSetChanged();
                    }
                });
                break;
            case TYPE_SMALL:
                final SecondLevelGarbageInfo child = (SecondLevelGarbageInfo) item;
                // The item's size colour and tick come directly from its checked flag.
                holder.setText(R.id.tv_garbname, child.getGarbageName()).setText(R.id.tv_garb_size, SizeFormatter.getSize(child
                        .getGarbageSize())).setTextColor(R.id.tv_garb_size, child.isChecked() ? 0xff333333 : 0xffcccccc).setChecked(R.id
                        .cb_app_check, child.isChecked());

                holder.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        holder.getView(R.id.cb_app_check).performClick();
                    }
                });

                // Items tied to a package hide their checkbox area, so they cannot be ticked from
                // here, and show a fixed delete icon; items without a package show the checkbox
                // and the unused-package icon.
                if (!TextUtils.isEmpty(child.getPackageName()))
                {
                    holder.getView(R.id.rlt_checkbxoarea).setVisibility(View.INVISIBLE);
                    FileUtils.getAppIcon(context, child.getPackageName());

                    holder.setImageDrawable(R.id.iv_garbageicon, context.getResources().getDrawable(R.drawable.mobile_delete_select));
                }
                else
                {
                    holder.getView(R.id.rlt_checkbxoarea).setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.iv_garbageicon, R.drawable.mobile_clean_big_unusedpackage);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        LogUtils.logd("Trace:Class name = MobileCleanScanGarbageAdapter ," + "" +
                                "" +
                                "methodname = onClick ," +
                                "paramete = itemView3");
                        // Saves this row's layout position for clean, then reuses the same dialog
                        // instance that group rows use.
                        clickedPosition = holder.getLayoutPosition();
                        if (garbageDialog == null)
                        {
                            garbageDialog = new ClearPromptDialog(context);
                            garbageDialog.setCallbacklistener(MobileCleanScanGarbageAdapter.this);
                        }
                        garbageDialog.show(child);
                    }
                });
                // Toggling one item moves three totals by its size in the same direction: the
                // global selected size, the parent group's and the header's. Example: ticking an
                // item of size 12 under a group with 30 selected and a header with 70 selected
                // makes them 42 and 82, and adds 12 to the global total.
                holder.getView(R.id.cb_app_check).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        child.setChecked(!child.isChecked());
                        // Two lookups climb the tree: from the item to its group row, then from
                        // that group to its header row, and both indexes point into the flat list.
                        int position = getParentPosition(item);
                        LogUtils.logd("Trace:Class name = MobileCleanScanGarbageAdapter ," + "" +
                                "" +
                                "methodname = onClick ," +
                                "paramete = cb_app_check3");
                        try
                        {
                            OneLevelGarbageInfo parentHeadInfo = (OneLevelGarbageInfo) garbageList.get(position);
                            int headerPosition = getParentPosition(parentHeadInfo);
                            CleanScanGarbageInfo headerInfo = (CleanScanGarbageInfo) garbageList.get(headerPosition);
                            if (child.isChecked())
                            {
                                CleanDetailFragment.selectedSize += child.getGarbageSize();
                                parentHeadInfo.setSelectSize(parentHeadInfo.getSelectSize() + child.getGarbageSize());
                                headerInfo.setSelectSize(headerInfo.getSelectSize() + child.getGarbageSize());
                            }
                            else
                            {
                                CleanDetailFragment.selectedSize -= child.getGarbageSize();
                                parentHeadInfo.setSelectSize(parentHeadInfo.getSelectSize() - child.getGarbageSize());
                                headerInfo.setSelectSize(headerInfo.getSelectSize() - child.getGarbageSize());
                            }
                        }
                        catch (Exception e)
                        {
                        }
                        if (clickListener != null)
                        {
                            clickListener.click(0);
                        }
                        notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    /**
     * The listener is called with 0 after every selection change and after every clean.
     */
    public void setClickListener(ItemClickListener listener)
    {
        clickListener = listener;

    }

    /**
     * 清理一项
     */
    public void cleanOne(Object itemData)
    {
        // Deletion is chosen by row type and garbage kind. Memory groups kill the app's process
        // and request garbage collection, APK groups delete the file at the catalog path, and all
        // other groups go to cleanSystemOtherGarbage. A single item's folder is passed to
        // FileUtils.deleDirectory with false, and any exception there is printed.
        if (itemData instanceof OneLevelGarbageInfo)
        {
            OneLevelGarbageInfo groupTrashList = (OneLevelGarbageInfo) itemData;
            if (groupTrashList.getGarbageType() == GarbageType.TYPE_MEMORY)
            {
                AppUtil.killProcess(groupTrashList.getAppPackageName());
                System.gc();
            }
            else if (groupTrashList.getGarbageType() == GarbageType.TYPE_APK)
            {
                File file = new File(groupTrashList.getGarbageCatalog());
                file.delete();
            }
            else
            {
                cleanSystemOtherGarbage(groupTrashList);
            }
        }
        else if (itemData instanceof SecondLevelGarbageInfo)
        {
            SecondLevelGarbageInfo groupTrash = (SecondLevelGarbageInfo) itemData;
            try
            {
                File file = new File(groupTrash.getFilecatalog());
                FileUtils.deleDirectory(file, false);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        // Afterwards the flat list is scanned for a header that still has groups, and the method
        // returns as soon as one is found. onAllCleaned runs only when the list is null or empty,
        // or no header has groups left, which depends on clean having already detached the removed
        // group.
        if (garbageList == null || garbageList.size() == 0)
        {
            onAllCleaned();
        }
        else
        {
            for (MultiItemEntity item : garbageList)
            {
                if (item instanceof CleanScanGarbageInfo)
                {
                    CleanScanGarbageInfo info = (CleanScanGarbageInfo) item;
                    if (info.getSubItems() != null && info.getSubItems().size() > 0)
                    {
                        return;
                    }
                }
            }
            onAllCleaned();
        }
    }

    private void onAllCleaned()
    {
    }

    /**
     * Deletion runs as a ThreadPool task, so this returns before any file is gone and the result
     * is not reported back. An exception thrown while scheduling the task is caught and ignored.
     */
    public void cleanSystemOtherGarbage(final OneLevelGarbageInfo garbage)
    {
        try
        {
            ThreadPool.executeNormalTask(new Runnable()
            {
                @Override
                public void run()
                {
                    // Queries the external files collection through the application's
                    // ContentResolver rather than the adapter's context.
                    Uri fileUri = MediaStore.Files.getContentUri("external");
                    ContentResolver cr = MobileManagerApplication.getInstance().getContentResolver();
                    // Only the group's own folder and the files under it are matched.
                    Cursor cursor = cr.query(fileUri, new String[]{MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE}, "_data " +
                            "= ? or _data like ?", new String[]{garbage.getGarbageCatalog(), garbage.getGarbageCatalog() + "/%"}, null);
                    // A null cursor means the task ends without deleting anything.
                    if (cursor != null)
                    {
                        try
                        {
                        if (cursor.moveToFirst())
                        {
                            do
                            {
                                // Column 0 is the DATA path, following the order of the projection
                                // above.
                                String path = cursor.getString(0);
                                File file = new File(path);
                                // The index row for the path is deleted before the file or
                                // directory itself.
                                cr.delete(fileUri, "_data=?", new String[]{path});
                                // Directories are emptied with FileUtils.cleanDirectory, not
                                // removed; an IOException is printed and the loop moves on to the
                                // next row.
                                if (file.isDirectory())
                                {
                                    try
                                    {
                                        FileUtils.cleanDirectory(file);
                                    }
                                    catch (IOException e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                else
                                {
                                    file.delete();
                                    if (file != null)
                                    {
                                        // If the plain delete leaves the file in place and its
                                        // path contains sdcard1, it is deleted again through the
                                        // tree Uri stored under the clean_sd_uri preference, but
                                        // only when that preference is non-empty.
                                        if (file.exists())
                                        {
                                            if (file.getPath().contains("sdcard1"))
                                            {
                                                String uriSDCard = PrefsUtil.getInstance().getString("clean_sd_uri");
                                                if (!TextUtils.isEmpty(uriSDCard))
                                                {
                                                    FileDeleteUtils.deleteFiles(file, Uri.parse(uriSDCard), MobileManagerApplication.getInstance());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            while (cursor.moveToNext());
                        }
                        }
                        finally
                        {
                            // Closing in finally releases the cursor even if a delete throws
                            // partway through the rows.
                            cursor.close();
                        }
                    }
                }
            });
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Called by the prompt dialog once the user confirms. The row is detached and its sizes
     * subtracted first, and cleanOne deletes the underlying data afterwards; then the list is
     * redrawn and the listener is called. An exception during the bookkeeping is caught and
     * ignored, and cleanOne still runs.
     */
    @Override
    public void clean(final Object itemData)
    {
        try
        {
            if (itemData instanceof OneLevelGarbageInfo)
            {
                OneLevelGarbageInfo value = (OneLevelGarbageInfo) itemData;
                // Parent indexes are read before any row is removed, because a removal shifts
                // every later position.
                int headerPosition = getParentPosition(value);
                if (headerPosition != -1)
                {
                    CleanScanGarbageInfo header = (CleanScanGarbageInfo) getData().get(headerPosition);
                    // Selected counters lose the group's selected part, while scanned counters
                    // lose its whole total. Example: a group of 100 with 40 selected takes 40 off
                    // the header and global selected sizes, takes 100 off the header size and
                    // global scanned size, and adds 100 to cleanedSize.
                    CleanDetailFragment.selectedSize -= value.getSelectSize();
                    header.setSelectSize(header.getSelectSize() - value.getSelectSize());
                    CleanDetailFragment.scannedSize -= value.getTotalSize();
                    header.setSize(header.getSize() - value.getTotalSize());
                    cleanedSize += value.getTotalSize();
                    header.removeSubItem(value);
                    // Removes the row at the position saved when the dialog was opened.
                    getData().remove(clickedPosition);
                }
            }
            else if (itemData instanceof SecondLevelGarbageInfo)
            {
                SecondLevelGarbageInfo value = (SecondLevelGarbageInfo) itemData;
                int oneGarbPosition = getParentPosition(value);
                if (oneGarbPosition != -1)
                {
                    OneLevelGarbageInfo oneLevelGarbageInfo = (OneLevelGarbageInfo) getData().get(oneGarbPosition);
                    // A second lookup climbs from the group to its category header.
                    CleanScanGarbageInfo headerInfo = (CleanScanGarbageInfo) getData().get(getParentPosition(oneLevelGarbageInfo));
                    // Selected counters change only if the item was ticked; the scanned counter,
                    // the header size and the group total always drop by the item's size.
                    if (value.isChecked())
                    {
                        CleanDetailFragment.selectedSize -= value.getGarbageSize();
                        oneLevelGarbageInfo.setSelectSize(oneLevelGarbageInfo.getSelectSize() - value.getGarbageSize());
                        headerInfo.setSelectSize(headerInfo.getSelectSize() - value.getGarbageSize());
                    }
                    CleanDetailFragment.scannedSize -= value.getGarbageSize();
                    headerInfo.setSize(headerInfo.getSize() - value.getGarbageSize());

                    oneLevelGarbageInfo.setTotalSize(oneLevelGarbageInfo.getTotalSize() - value.getGarbageSize());

                    cleanedSize += value.getGarbageSize();
                    oneLevelGarbageInfo.removeSubItem(value);
                    getData().remove(clickedPosition);
                    // When the last item of a group goes, the group is detached from its header as
                    // well, so no empty group row remains.
                    if (oneLevelGarbageInfo.getSubItems() == null || oneLevelGarbageInfo.getSubItems().size() == 0)
                    {
                        int headPosition = getParentPosition(oneLevelGarbageInfo);
                        CleanScanGarbageInfo cleanScanGarbageInfo = (CleanScanGarbageInfo) getData()
                                .get(headPosition);
                        int onePosition = cleanScanGarbageInfo.getSubItemPosition(oneLevelGarbageInfo);
                        cleanScanGarbageInfo.removeSubItem(onePosition);
                        // The group's own row is removed from the flat list by identity, so
                        // expanded groups before it under this header do not shift it.
                        getData().remove(oneLevelGarbageInfo);
                    }
                }
            }
        }
        catch (Exception e)
        {
        }
        // Runs after the bookkeeping, so its check for remaining groups sees the headers after the
        // removal.
        cleanOne(itemData);
        notifyDataSetChanged();
        if (clickListener != null)
        {
            clickListener.click(0);
        }
    }

    @Override
    public void skimFolder(SecondLevelGarbageInfo garbageInfo)
    {
        // Opens the folder viewer, passing the item's folder path under filePath and its name
        // under title.
        Intent intent = new Intent(context, MobileGarbageDetailCheckActivity.class);
        intent.putExtra("filePath", garbageInfo.getFilecatalog());
        intent.putExtra("title", garbageInfo.getGarbageName());
        context.startActivity(intent);
    }
}
