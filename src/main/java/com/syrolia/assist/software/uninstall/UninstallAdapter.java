/*
 * Binds each ApkInfo in the list to one row: an icon looked up by package name, the app name, a
 * subtitle that is either the last-update time or the formatted size, and a checkbox that mirrors
 * the item's checked flag. A tap anywhere on the row is forwarded to the checkbox. The checkbox
 * click reports the package name and its new checked state to the UninstallListener and recolors
 * the subtitle. removeItem drops an entry and refreshes the list.
 */
package com.syrolia.assist.software.uninstall;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.util.ContextUtils;
import com.syrolia.assist.R;
import com.syrolia.assist.software.bean.ApkInfo;
import com.syrolia.assist.util.ClickUtil;
import com.syrolia.assist.util.FileUtils;

import java.util.List;

public class UninstallAdapter extends BaseListAdapter<ApkInfo> {
    /**
     * Gets a callback on each checkbox click, whether it came from the checkbox itself or from the
     * row.
     */
    private UninstallListener listener;
    private Context context;
    /**
     * Fixed at construction, so every row in one adapter uses the same subtitle mode.
     */
    private boolean showUpdateTime;

    public UninstallAdapter(Context c, List<ApkInfo> data, UninstallListener listener, boolean showUpdateTime) {
        super(c, data);
        this.context = c;
        this.listener = listener;
        this.showUpdateTime = showUpdateTime;
    }

    @Override
    protected View getItemView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.mobile_uninstall_listview_item, null);
        }
        ApkInfo app = dataList.get(position);
        // If the item or its package name is null, the view is returned as is, so a recycled view
        // keeps whatever it showed before.
        if (app != null && app.getPackName() != null) {
            ImageView appIcon;
            TextView appName;
            TextView appSize;
            final CheckBox appCb;
            RelativeLayout rl = (RelativeLayout) findView(view, R.id.rl_clean_uninstall_all);
            appIcon = (ImageView) findView(view, R.id.iv_clean_uninstall_icon);
            appName = (TextView) findView(view, R.id.tv_clean_uninstall_name);
            appSize = (TextView) findView(view, R.id.tv_clean_uninstall_desc);
            appCb = (CheckBox) findView(view, R.id.cb_app_check);
            appIcon.setImageDrawable(FileUtils.getAppIconFromPackageName(context, app
                    .getPackName()));
            appName.setText(app.getAppName());
            // Shows either the last update time or the app size, depending on the list mode
            appSize.setText(showUpdateTime ? ClickUtil.getTimeRange(app.getLastUpdateTime())
                    : Formatter.formatFileSize(context, (long) app.getSize()));
            // Set on every bind because views are recycled and would otherwise keep another row's
            // check state.
            appCb.setChecked(dataList.get(position).isChecked());
            // Checked rows get the darker subtitle color and unchecked rows the lighter one.
            appSize.setTextColor(appCb.isChecked() ? ContextUtils.getColor(R.color.color_333333) :
                    ContextUtils.getColor(R.color.color_999999));
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // performClick toggles the checkbox and then runs its click listener, so a row
                    // tap and a checkbox tap both take the same path.
                    appCb.performClick();
                }
            });
            appCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // CheckBox toggles before its OnClickListener runs, so isChecked here is
                    // already the new state and is passed as append.
                    listener.unInstall(dataList.get(position).getPackName(), appCb.isChecked());
                    appSize.setTextColor(appCb.isChecked() ? ContextUtils.getColor(R.color.color_333333) :
                            ContextUtils.getColor(R.color.color_999999));
                }
            });
        }
        return view;
    }

    /**
     * Removal relies on ApkInfo equality, and nothing happens when the item is not in the list.
     */
    public void removeItem(ApkInfo mData) {
        if (dataList.contains(mData)) {
            dataList.remove(mData);
            notifyDataSetChanged();
        }
    }

    public interface UninstallListener {
        void unInstall(String packName, boolean append);
    }

}
