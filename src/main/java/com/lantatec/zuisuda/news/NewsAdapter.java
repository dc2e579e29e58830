/*
 * Adapts a list of NewsBean to rows built from listv_item_news. The image and four text views are
 * cached in a ViewHolder kept as each row's tag, so a recycled row is only rebound. Each row shows
 * the bean's title, its send time converted by ViewUtil.DateToString and its already-downloaded
 * bitmap, while summary and source are fixed strings. onDateChange swaps the backing list and
 * calls notifyDataSetChanged.
 */
package com.lantatec.zuisuda.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantatec.zuisuda.R;
import com.lantatec.zuisuda.bean.NewsBean;
import com.lantatec.zuisuda.util.ViewUtil;

import java.util.ArrayList;

/**
 * 头条资讯listview适配器
 *
 */
public class NewsAdapter extends BaseAdapter {
	
	ArrayList<NewsBean> newsList;
	LayoutInflater inflater;
	
	public NewsAdapter(Context context, ArrayList<NewsBean> news_list) {
		// Kept by reference, so NewsActivity's addAll on this same list shows up at the next
		// notify.
		this.newsList = news_list;
		inflater = LayoutInflater.from(context);
	}
	
	public void onDateChange(ArrayList<NewsBean> news_list){
		this.newsList = news_list;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, and NewsActivity passes it to the detail screen as the item
		// index.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		NewsBean news = newsList.get(position);
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listv_item_news, null);
			holder.news_ll_img = (ImageView) convertView
					.findViewById(R.id.news_ll_img);
			holder.title_tv = (TextView) convertView
					.findViewById(R.id.news_title);
			holder.summary_tv = (TextView) convertView
					.findViewById(R.id.news_summary);
			holder.source_tv = (TextView) convertView
					.findViewById(R.id.news_source);
			holder.time_tv = (TextView) convertView
					.findViewById(R.id.news_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title_tv.setText(news.getTitle());
		// 测试数据
		String str = "近日，中国最大的IT职业在线教育平台极客学院与国内最大的在线课程学习社区MOOC学院宣...";
		holder.summary_tv.setText(str);
		holder.source_tv.setText("校园网");
		holder.time_tv.setText(ViewUtil.DateToString(news.getSendTime()));
		// The bitmap is set on every bind, so a recycled row never keeps the previous item's
		// picture.
		holder.news_ll_img.setImageBitmap(news.getImgData());

		return convertView;
	}
	
	class ViewHolder {
		ImageView news_ll_img;
		TextView title_tv;
		TextView source_tv;
		TextView summary_tv;
		TextView time_tv;
	}
}
