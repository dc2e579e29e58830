/*
 * Feeds a list of LandscapeBean items into list rows, each showing the item's summary, source and
 * update time. The adapter keeps the caller's list itself, so the count and the rows reflect that
 * list's contents at the time they are read. getView inflates a row only when no recycled view is
 * offered. It caches the row's three text views in a ViewHolder stored as the view's tag.
 */
package com.lantatec.zuisuda.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantatec.zuisuda.R;
import com.lantatec.zuisuda.bean.LandscapeBean;

import java.util.ArrayList;

public class LandscapeAdapter extends BaseAdapter {
    ArrayList<LandscapeBean> landscapeList;
    LayoutInflater inflater;

    public LandscapeAdapter(Context context, ArrayList<LandscapeBean> landscape_list) {
        this.landscapeList = landscape_list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return landscapeList.size();
    }

    @Override
    public Object getItem(int position) {
        return landscapeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LandscapeBean landscape = landscapeList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listv_item_landscape, null);
            holder.summary_tv = (TextView) convertView.findViewById(R.id.landscape_summary);
            holder.source_tv = (TextView) convertView.findViewById(R.id.landscape_source);
            holder.time_tv = (TextView) convertView.findViewById(R.id.landscape_time);
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups on
            // later calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three fields are set on every call, so a recycled row never keeps text from the item
        // it showed before.
        holder.summary_tv.setText(landscape.getSummary());
        holder.source_tv.setText(landscape.getSource());
        holder.time_tv.setText(landscape.getUpdateTime());
        return convertView;
    }

    class ViewHolder {
        TextView summary_tv;
        TextView source_tv;
        TextView time_tv;
    }
}
