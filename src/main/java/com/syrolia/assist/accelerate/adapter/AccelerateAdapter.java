/*
 * Feeds a list of AppInfo to a RecyclerView using two row layouts chosen by position. Taps on a
 * row's box write back into that row's AppInfo. The list is held, not copied, so the caller reads
 * the ticked apps from the same list it passed in. lastVisibleItemPosition is set by the caller
 * and raised as rows bind, and it decides which rows fade in.
 */
package com.syrolia.assist.accelerate.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrolia.assist.R;
import com.syrolia.assist.bean.AppInfo;

import java.util.List;
import java.util.Locale;

/**
 * Running apps of the speed-up detail page. Row 0 is the total row (an AppInfo holding only the
 * summed memory); each other row is one app with a box that ticks it for killing. Rows first shown
 * below the last one that was visible fade in.
 */
public class AccelerateAdapter extends RecyclerView.Adapter<AccelerateAdapter.Holder> {
    private static final int TYPE_TOTAL = 0;
    private static final int TYPE_APP = 1;
    private final Activity activity;
    private final List<AppInfo> appInfos;
    /**
     * Starts at 0, so without the setter every row past the first fades in the first time it
     * binds.
     */
    private int lastVisibleItemPosition;

    public AccelerateAdapter(Activity activity, List<AppInfo> appInfos) {
        this.activity = activity;
        this.appInfos = appInfos;
    }

    /**
     * Rows at or above this index bind without animation, and later binds raise it.
     */
    public void setLastVisibleItemPosition(int lastVisibleItemPosition) {
        this.lastVisibleItemPosition = lastVisibleItemPosition;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on position alone, so the list must begin with the total item.
        return position == 0 ? TYPE_TOTAL : TYPE_APP;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_TOTAL ? R.layout.mobile_item_accelerate_total : R.layout.mobile_item_accelerate_app;
        return new Holder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Row 0 also reads appInfos.get(0); its memory figure is the only part shown for it.
        final AppInfo info = appInfos.get(position);
        // Locale.US keeps a dot as the decimal mark, so 12.345 becomes "12.3MB".
        holder.size.setText(String.format(Locale.US, "%.1fMB", info.getAppMemoryUsed()));
        if (getItemViewType(position) == TYPE_APP) {
            holder.name.setText(info.getAppName());
            // A null icon falls back to a bundled drawable, so a recycled row never keeps another
            // app's icon.
            if (info.getAppIcon() != null) {
                holder.icon.setImageDrawable(info.getAppIcon());
            } else {
                holder.icon.setImageResource(R.drawable.mobile_clean_big_unusedpackage);
            }
            // The box state is set from the model before the listener is attached, so a recycled
            // holder shows this row's state.
            holder.check.setChecked(info.isChecked());
            // The listener is replaced on every bind, so it always writes to the AppInfo now
            // bound. On a click the box has already toggled, so isChecked gives the new state.
            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.setChecked(holder.check.isChecked());
                }
            });
        }
        // With lastVisibleItemPosition at 5, binding row 6 fades it in and raises the mark to 6.
        // Scrolling back to row 3 binds it with no fade.
        if (position > lastVisibleItemPosition) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            holder.itemView.startAnimation(fadeIn);
            lastVisibleItemPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return appInfos.size();
    }

    /**
     * For the total row only size is used, so icon, name and check are never touched there.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView size;
        CheckBox check;

        Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_accelerate_app_icon);
            name = (TextView) itemView.findViewById(R.id.tv_accelerate_app_name);
            size = (TextView) itemView.findViewById(R.id.tv_accelerate_app_size);
            check = (CheckBox) itemView.findViewById(R.id.cb_accelerate_app);
        }
    }
}
