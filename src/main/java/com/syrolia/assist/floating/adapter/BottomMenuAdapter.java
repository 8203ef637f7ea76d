/*
 * List adapter that shows each running app's icon and name in the bottom menu. Besides filling
 * rows, getView records every distinct view it returns in itemViews, and getItemViewList hands
 * that list to the menu. notifyDataSetChanged empties the record so it is rebuilt by the next
 * round of getView calls.
 */
package com.syrolia.assist.floating.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrolia.assist.R;
import com.syrolia.assist.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Icons and names of the running apps in the bottom menu. It keeps the item views it made, so the
 * menu can explode all of them at once.
 */
public class BottomMenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<AppInfo> apps;
    private final List<View> itemViews = new ArrayList<>();

    public BottomMenuAdapter(Context context, List<AppInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    public Iterable<View> getItemViewList() {
        return itemViews;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing before the refresh drops the views of removed apps; until getView runs again,
        // the list is empty.
        itemViews.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppInfo getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_float_bottom_menu_app, parent, false);
        AppInfo app = apps.get(position);
        ((ImageView) view.findViewById(R.id.iv_float_bottom_menu_app_icon)).setImageDrawable(app.getAppIcon());
        ((TextView) view.findViewById(R.id.tv_float_bottom_menu_app_name)).setText(app.getAppName());
        // Recycled views come back as convertView, so the contains check keeps each view listed
        // only once.
        if (!itemViews.contains(view)) {
            itemViews.add(view);
        }
        return view;
    }
}
