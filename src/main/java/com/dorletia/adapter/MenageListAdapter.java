/*
 * Binds a list of ListViewHolder entries to contact_list_row rows: the label goes in the name
 * field, and the status picks a frame colour and icon for the marker. A row view is inflated only
 * when no recycled one is supplied. Its three child views are looked up once and stored in a
 * ViewHolder set as the view's tag, which later binds read back. Status 1 maps to blue and an
 * arrow, 2 to red and a cross, 3 to yellow and a tick.
 */
package com.dorletia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletia.R;
import com.dorletia.models.ListViewHolder;

import java.util.List;

/**
 * Adapter showing each menage with a colored status marker.
 */
@SuppressLint("NewApi")
public class MenageListAdapter extends BaseAdapter {

	/**
	 * Held by reference; getCount and getView read it directly, so its size must match what the
	 * list expects at each bind.
	 */
	private List<ListViewHolder> listMenage;
	private Context context;

	public MenageListAdapter(Context context,
			List<ListViewHolder> listMenage) {
		this.context = context;
		this.listMenage = listMenage;
	}

	@Override
	public int getCount() {
		return listMenage.size();
	}

	@Override
	public Object getItem(int position) {
		return listMenage.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they shift whenever entries are inserted or removed.
		return position;
	}

	static class ViewHolder {
		TextView menageName;
		ImageView tickmarkerImage;
		LinearLayout cadreLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = mInflater
					.inflate(R.layout.contact_list_row, null);

			holder = new ViewHolder();
			holder.menageName = (TextView) convertView
					.findViewById(R.id.personName);
			holder.cadreLayout = (LinearLayout) convertView
					.findViewById(R.id.personNameCheckedCadre);
			holder.tickmarkerImage = (ImageView) convertView
					.findViewById(R.id.personNameChecked);

			convertView.setTag(holder);

		} else {
			// A recycled view always carries the ViewHolder set when it was first inflated here.
			holder = (ViewHolder) convertView.getTag();
		}

		ListViewHolder currentListData = listMenage
				.get(position);

		holder.menageName.setText(currentListData.getLabel());
				
		// Only statuses 1 to 3 change the marker; other values leave the frame and icon from the
		// view's previous bind.
		if(currentListData.getStatus()==1){
			//case of blue
			holder.cadreLayout.setBackgroundColor(context.getResources().getColor(R.color.fid_blue_Button));
			holder.tickmarkerImage.setBackground(context.getResources().getDrawable(R.drawable.icon_arrow));
		}else if(currentListData.getStatus()==2){
			//Case of red
			Log.d("TAG","TAFIDITRA ROUGE");
			holder.cadreLayout.setBackgroundColor(context.getResources().getColor(R.color.fid_red_color));
			holder.tickmarkerImage.setBackground(context.getResources().getDrawable(R.drawable.icon_cross));
		}else if(currentListData.getStatus()==3){
			//Case of yellow
			Log.d("TAG","TAFIDITRA JAUNE");
			holder.cadreLayout.setBackgroundColor(context.getResources().getColor(R.color.fid_yellow_color));
			holder.tickmarkerImage.setBackground(context.getResources().getDrawable(R.drawable.icon_tickmark));
		}
		
		holder.tickmarkerImage.setClickable(false);
		
		return convertView;
	}
}
