/*
 * Renders sub-class rows from the inherited list and lets the owner swap that list in place with
 * onDateChange.
 */
package com.lantatec.zuisuda.schround;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantatec.zuisuda.R;

import java.util.List;
import java.util.Map;

/**
 * Sub-class list of the class popup: rows of "sub_option" and "sub_count", highlighted as in
 * SchSelectAdapter.
 */
public class SchSelectSubAdapter extends SchSelectAdapter {

	public void setSchSelectSubData(Context context, List<Map<String, Object>> data) {
		setSchSelectData(context, data);
	}

	public void onDateChange(List<Map<String, Object>> data) {
		// The caller's list is kept, not copied, so later changes to it show on the next redraw.
		// selectItem is left as it was, so the highlight stays on the same position.
		list = data;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listv_item_sch_select_first_sub, null);
		}
		Map<String, Object> map = list.get(position);
		TextView option = (TextView) convertView.findViewById(R.id.sch_tv_sub_option);
		option.setText(map.get("sub_option") + "");
		((TextView) convertView.findViewById(R.id.sch_tv_sub_count)).setText(map.get("sub_count") + "");
		option.setTextColor(Color.parseColor(selectItem == position ? "#37A8EB" : "#646464"));
		return convertView;
	}
}
