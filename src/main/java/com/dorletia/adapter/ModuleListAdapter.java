/*
 * Fills module_list_row rows from a list of ListViewHolder entries, showing each module's label
 * and order value plus a status marker. When the list passes no view to reuse, getView inflates
 * one and caches its four child views in a ViewHolder tagged onto it. A reused view hands back
 * that holder. The status is compared against the ColorListManager constants to choose blue with
 * an arrow, red with a cross or yellow with a tick.
 */
package com.dorletia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletia.R;
import com.dorletia.models.ListViewHolder;
import com.dorletia.utils.ColorListManager;

import java.util.List;

public class ModuleListAdapter extends BaseAdapter {

	/**
	 * Positions from the list index this directly; getItem returns the stored entry itself.
	 */
	private List<ListViewHolder> listModule;
	private Context context;

	public ModuleListAdapter(Context context,
			List<ListViewHolder> listModule) {
		this.context = context;
		this.listModule = listModule;
	}

	@Override
	public int getCount() {
		return listModule.size();
	}

	@Override
	public Object getItem(int position) {
		return listModule.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids follow list order rather than the module.
		return position;
	}

	static class ViewHolder {
		TextView tvModule;
		TextView code;
		ImageView tickmarkerImage;
		LinearLayout cadreLayout;
	}

	/**
	 * The lint suppression covers setBackground, which needs API level 16.
	 */
	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = mInflater
					.inflate(R.layout.module_list_row, null);

			holder = new ViewHolder();
			holder.tvModule  = (TextView) convertView
					.findViewById(R.id.ModuleValue);
			holder.cadreLayout = (LinearLayout) convertView
					.findViewById(R.id.ModuleAnsweredCadre);
			holder.tickmarkerImage = (ImageView) convertView
					.findViewById(R.id.ModuleAnswered);
			// The order value is shown in this field.
			holder.code=(TextView)convertView
					.findViewById(R.id.CodeModule);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ListViewHolder currentListData = listModule
				.get(position);
		//Le libellé du module
		holder.tvModule.setText(currentListData.getLabel());
		//Le code du module
		holder.code.setText(String.valueOf(currentListData.getOrdre()));
		
		// A status matching none of the three constants leaves the frame colour and icon as the
		// view last had them.
		if(currentListData.getStatus()==ColorListManager.STATUS_BLUE){
			//case of blue
			holder.cadreLayout.setBackgroundColor(context.getResources().getColor(R.color.fid_blue_Button));
			holder.tickmarkerImage.setBackground(context.getResources().getDrawable(R.drawable.icon_arrow));
		}else if(currentListData.getStatus()==ColorListManager.STATUS_RED){
			//Case of red
			holder.cadreLayout.setBackgroundColor(context.getResources().getColor(R.color.fid_red_color));
			holder.tickmarkerImage.setBackground(context.getResources().getDrawable(R.drawable.icon_cross));
		}else if(currentListData.getStatus()==ColorListManager.STATUS_YELLOW){
			//case of yellow
			holder.cadreLayout.setBackgroundColor(context.getResources().getColor(R.color.fid_yellow_color));
			holder.tickmarkerImage.setBackground(context.getResources().getDrawable(R.drawable.icon_tickmark));
		}
		
		holder.tickmarkerImage.setClickable(false);
		
		return convertView;
	}
}
