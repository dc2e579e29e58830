/*
 * Binds the shop list to list rows and reuses row views through a ViewHolder kept in each view's
 * tag. setData must be called before the adapter is attached, because getCount and getView read
 * the list and the inflater it sets. onDateChange swaps the list reference and asks the list view
 * to redraw.
 */
package com.lantatec.zuisuda.schround;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lantatec.zuisuda.R;
import com.lantatec.zuisuda.bean.SchroundBean;

import java.util.ArrayList;

public class SchroundAdapter extends BaseAdapter {

	ArrayList<SchroundBean> schroundList;
	LayoutInflater inflater;

	public void setData(Context context, ArrayList<SchroundBean> schround_list) {
		this.schroundList = schround_list;
		inflater = LayoutInflater.from(context);

	}
	
	// 设置改变数据
	public void onDateChange(ArrayList<SchroundBean> schround_list) {  
        this.schroundList = schround_list;  
        this.notifyDataSetChanged();  
    } 

	@Override
	public int getCount() {
		// Reads the current list's size, so a list passed through onDateChange changes the row
		// count at once.
		return schroundList.size();
	}

	@Override
	public Object getItem(int position) {

		return schroundList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// 获取对象
		SchroundBean schround = schroundList.get(position);
		// A row view is inflated only when there is none to recycle; otherwise the holder in its
		// tag supplies the child views with no further lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			// 实例化对象
			convertView = inflater.inflate(R.layout.listv_item_schround, null);
			
			holder.img_ll = (ImageView) convertView.findViewById(R.id.schround_ll_img);
			holder.name_tv = (TextView) convertView.findViewById(R.id.schround_tv_name);
			holder.class_tv = (TextView) convertView.findViewById(R.id.schround_tv_class);
			holder.address_tv = (TextView) convertView.findViewById(R.id.schround_tv_address);
			holder.rank_tv = (TextView) convertView.findViewById(R.id.schround_tv_rank);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.sch_ratingBar);

			// 缓存机制
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 填充资源

		holder.name_tv.setText(schround.getShopName());
		holder.class_tv.setText(schround.getClassName());
		holder.address_tv.setText(schround.getAddress());
		holder.rank_tv.setText(schround.getRank() + "分");
		
		// The rank double is turned into a string and parsed back as a float, so a rank of 4.5
		// gives a rating of 4.5. The text view above shows the same rank with the 分 suffix.
		holder.ratingBar.setRating(Float.parseFloat(Double.toString(schround.getRank())));
		holder.img_ll.setImageBitmap(schround.getImgData());
		
		return convertView;
	}

	class ViewHolder {
		ImageView img_ll;
		TextView name_tv;
		TextView class_tv;
		TextView address_tv;
		TextView rank_tv;
		RatingBar ratingBar;

	}

}
