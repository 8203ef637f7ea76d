/*
 * Fills each row of a garbage detail list from the maps returned by the owning activity's
 * getListItem(), reusing row views through a ViewHolder kept in the view's tag. Each row reads the
 * keys image, title, count, time, isDir and size from the map at its position. Row content is
 * looked up in the activity's list at call time, so that list must already hold the new data when
 * the adapter is told to refresh.
 */
package com.syrolia.assist.clear.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrolia.assist.R;
import com.syrolia.assist.clear.view.MobileGarbageDetailCheckActivity;
import com.syrolia.assist.util.AppUtil;
import com.syrolia.assist.util.GarbageListData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GarbageDetailAdapter extends BaseAdapter {

    GarbageListData listData;

    private MobileGarbageDetailCheckActivity activity;
    private LayoutInflater inflater;

    public GarbageDetailAdapter(MobileGarbageDetailCheckActivity activity, GarbageListData list) {
        this.activity = activity;
        this.listData = list;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered; the holder is stored as the
        // view's tag so that a recycled row skips the five findViewById lookups and only has its
        // values reset.
        ViewHolder holder;
        if (convertView == null) {
            convertView =
                    inflater.inflate(R.layout.mobile_garbage_detail_check_listview_item,
                            null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.itemImage);
            holder.title = (TextView) convertView.findViewById(R.id.itemTitle);
            holder.count = (TextView) convertView.findViewById(R.id.itemCount);
            holder.time = (TextView) convertView.findViewById(R.id.itemTime);
            holder.size = (TextView) convertView.findViewById(R.id.itemSize);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The image entry may be a Bitmap or an Integer drawable resource id; anything that is not
        // a Bitmap is cast to Integer and set as a resource.
        if ((activity.getListItem().get(position).get("image")) instanceof Bitmap) {
            holder.icon.setImageBitmap((Bitmap) (activity.getListItem().get(position).get("image")));
        } else {
            holder.icon.setImageResource((Integer) (activity.getListItem().get(position).get("image")));
        }
        holder.title.setText((String) activity.getListItem().get(position).get("title"));
        holder.count.setText((String) activity.getListItem().get(position).get("count"));
        holder.time.setText(formatTime((Date) (activity.getListItem().get(position).get("time"))));
        // Directories show an empty size instead of a formatted value, so their map need not hold
        // a usable size, while file rows must hold a long under size.
        if ((boolean) activity.getListItem().get(position).get("isDir")) {
            holder.size.setText("");
        } else {
            holder.size.setText(AppUtil.formetFileSize((long) (activity.getListItem().get(position).get("size")), false));
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Reports zero rows while the activity or its list is null, so the list view can be
        // attached before any data exists.
        return activity != null && activity.getListItem() != null ? activity.getListItem().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return activity.getListItem().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list is reordered or
        // shrinks.
        return position;
    }


    /**
     * A new formatter on each call renders year-month-day and 24-hour time to the second in the
     * default locale.
     */
    private String formatTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }


    static class ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView count;
        private TextView time;
        private TextView size;
    }

}
