/*
 * Supplies rows for a selection list, each built from a map with "ico", "option" and "count"
 * entries, and paints the one row chosen by setSelectItem in highlight colours. setSchSelectData
 * must run before the list view asks for rows, because the list and inflater stay null until then.
 */
package com.lantatec.zuisuda.schround;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatec.zuisuda.R;

import java.util.List;
import java.util.Map;

public class SchSelectAdapter extends BaseAdapter {

	LayoutInflater inflater;
	List<Map<String,Object>> list;
	
	/**
	 * Starts at 0, so the first row is highlighted until another position is set.
	 */
	int selectItem = 0;//设置选中时item
	
	public SchSelectAdapter() {		
	}
	
	public void setSchSelectData(Context context,List<Map<String,Object>> data){
		list = data;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows are reused through the ViewHolder stored as the view's tag, so
		// findViewById runs only when a new row is inflated.
		Map<String, Object> map = list.get(position);
		
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listv_item_sch_select_first, null);
			
			holder.sch_imgv_ico = (ImageView)convertView.findViewById(R.id.sch_imgv_ico);
			holder.sch_tv_option = (TextView)convertView.findViewById(R.id.sch_tv_option);
			holder.sch_tv_count = (TextView)convertView.findViewById(R.id.sch_tv_count);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// "ico" must hold an Integer drawable resource id; any other type fails the cast.
		holder.sch_imgv_ico.setImageResource((Integer)map.get("ico"));
		// Concatenating with "" turns a missing value into the text "null" instead of throwing.
		holder.sch_tv_option.setText(map.get("option")+"");
		holder.sch_tv_count.setText(map.get("count")+"");
		
		// Both branches set both the text colour and the background, so a recycled row never keeps
		// the highlight from its earlier position.
		if (selectItem == position) {
			holder.sch_tv_option.setTextColor(Color.parseColor("#37A8EB"));
			convertView.setBackgroundColor(Color.parseColor("#F3F3F3"));
		} else {
			holder.sch_tv_option.setTextColor(Color.parseColor("#646464"));
			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		
		return convertView;
	}
	
    /**
     * Only stores the position; the caller must call notifyDataSetChanged for the colours to
     * change on screen.
     */
    public void setSelectItem(int position) {  
        selectItem = position;  
    } 
	
	class ViewHolder{
		ImageView sch_imgv_ico;
		TextView sch_tv_option;
		TextView sch_tv_count;
	}

}
