/*
 * Fills a list of web-site shortcuts, each with a circular icon and a site name, and opens a site
 * when its row is tapped. Items arrive as plain Objects but getView casts each one to
 * HtmlData.HtmlInfo, so every element must be of that type. Rows are recycled through a holder
 * kept in the view tag. The holder's click listener is attached once, when the row is inflated,
 * and reads whichever item the holder was most recently bound to.
 */
package com.syrolia.assist.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.syrolia.assist.R;
import com.syrolia.assist.util.AdReportUtil;
import com.syrolia.assist.mine.bean.HtmlData;
import com.syrolia.assist.web.view.MobileNewsWebActivity;

import java.util.List;

public class HtmlListAdapter extends BaseAdapter {

    private Context context;
    private List<Object> items;

    public HtmlListAdapter(Context context, List<Object> list){
        this.context = context;
        this.items = list;
    }

    /**
     * Only the reference is swapped, and BaseAdapter redraws the list only after the caller calls
     * notifyDataSetChanged.
     */
    public List<Object> addAllList(List<Object> list){
        this.items = list;
        return items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so a list view can be attached before any data arrives.
        int count = 0;
        try {
            if (items != null) {
                count = items.size();
            }
        } catch (Exception e) {

        }
        return count;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-HtmlInfo element throws ClassCastException here, while the list is being drawn.
        HtmlData.HtmlInfo info =(HtmlData.HtmlInfo) items.get(position);
        // A fresh row inflates its layout and stores a new holder in its tag, while a recycled row
        // reuses the stored holder and only rebinds it.
        if (convertView == null){
            HtmlItemHolder holder = new HtmlItemHolder(info);
            convertView = View.inflate(context, R.layout.item_html_list, null);
            holder.injectView(convertView);
            holder.bind(info);
            convertView.setTag(holder);
        }else{
            HtmlItemHolder holder = (HtmlItemHolder) convertView.getTag();
            holder.bind(info);
        }

        return convertView;
    }

    private class HtmlItemHolder {

        ImageView icon;
        TextView title;
        HtmlData.HtmlInfo info;
        RelativeLayout itemLayout;

        /**
         * The info passed here is soon replaced by bind, which runs for new rows and recycled rows
         * alike.
         */
        public HtmlItemHolder(HtmlData.HtmlInfo info){
            this.info = info;
        }

        public void injectView(View view){
            icon = (ImageView) view.findViewById(R.id.item_myaccount_Iv);
            title = (TextView) view.findViewById(R.id.item_myaccount_tv);
            itemLayout = (RelativeLayout) view.findViewById(R.id.item_myaccount_Rlyt);
            // The listener reads the holder's info field at click time rather than capturing a
            // value, so a recycled row opens the item it currently shows.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (info != null){
                        //link_type 1:内置浏览器打开
                        if (!TextUtils.isEmpty("" + info.getLinkType()) && info.getLinkType() == 1){
                            Intent intent = new Intent(context, MobileNewsWebActivity.class);
                            // NEW_TASK is set because the stored context may not be an Activity,
                            // and starting an activity from any other context requires it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("webUrl", info.getSiteUrl());
                            context.startActivity(intent);
                        //调用系统默认浏览器打开
                        }else{
                            // Every other link type hands the URL to whatever app handles
                            // ACTION_VIEW, normally the default browser.
                            Uri uri = Uri.parse(info.getSiteUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        // The report is sent after either launch and carries the site's name, URL,
                        // index and class code, plus the constant 5.
                        AdReportUtil.reportUrlOrApp(info.getSiteName(), info.getSiteUrl(), 5, info.getIndex(),
                                info.getClassCode());
                    }
                }
            });
        }

        private void bind(HtmlData.HtmlInfo info){
            // Rebinding replaces the holder's info, so text, icon and click target all follow the
            // new position.
            this.info = info;
            ImageLoaderUtils.displayCircle(context, icon, info.getImgUrl(), R.drawable.mine_kongtai_small, R.drawable.mine_kongtai_small);
            title.setText("" + info.getSiteName());
        }
    }
}
