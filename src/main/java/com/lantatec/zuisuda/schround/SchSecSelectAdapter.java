/*
 * Renders the sort options from the inherited list of maps, reusing the row views the list hands
 * back.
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
 * Sort list of the sort popup: rows of "option", highlighted as in SchSelectAdapter.
 */
public class SchSecSelectAdapter extends SchSelectAdapter {

	public SchSecSelectAdapter(Context context, List<Map<String, Object>> data) {
		setSchSelectData(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listv_item_sch_select_sec, null);
		}
		TextView option = (TextView) convertView.findViewById(R.id.sec_sch_tv_option);
		// Appending "" turns a missing option into the text null instead of failing.
		option.setText(list.get(position).get("option") + "");
		// Both colours are set on every call, because a recycled row may still carry an old
		// highlight.
		option.setTextColor(Color.parseColor(selectItem == position ? "#37A8EB" : "#646464"));
		return convertView;
	}
}
