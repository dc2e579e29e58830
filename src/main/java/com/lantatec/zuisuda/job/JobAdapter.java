/*
 * Adapts a list of JobBean to list rows. Each row is inflated from listv_item_job once, and its
 * three text views are cached in a ViewHolder stored as the view's tag, so a recycled row only
 * rebinds summary, source and update time. onDateChange swaps the backing list and triggers a
 * redraw.
 */
package com.lantatec.zuisuda.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantatec.zuisuda.R;
import com.lantatec.zuisuda.bean.JobBean;

import java.util.ArrayList;

/**
 * 兼职招聘listview适配器
 *
 */
public class JobAdapter extends BaseAdapter {
	
	/**
	 * Assigned by reference with no copy, so entries the activity appends appear after
	 * notifyDataSetChanged.
	 */
	ArrayList<JobBean> jobList;
	LayoutInflater inflater;
	
	public JobAdapter(Context context, ArrayList<JobBean> job_list) {
		this.jobList = job_list;
		inflater = LayoutInflater.from(context);
	}
	
	public void onDateChange(ArrayList<JobBean> job_list){
		this.jobList = job_list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return jobList.size();
	}

	@Override
	public Object getItem(int position) {
		return jobList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when entries are inserted before a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		JobBean job = jobList.get(position);
		
		// convertView is null only when the list has no recycled row to offer; otherwise its tag
		// already holds the ViewHolder set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listv_item_job, null);
			holder.summary_tv = (TextView) convertView
					.findViewById(R.id.job_summary);
			holder.source_tv = (TextView) convertView
					.findViewById(R.id.job_source);
			holder.time_tv = (TextView) convertView
					.findViewById(R.id.job_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.summary_tv.setText(job.getSummary());
		holder.source_tv.setText(job.getSource());
		holder.time_tv.setText(job.getUpdateTime());

		return convertView;
	}
	
	class ViewHolder {
		TextView source_tv;
		TextView summary_tv;
		TextView time_tv;
	}
}
