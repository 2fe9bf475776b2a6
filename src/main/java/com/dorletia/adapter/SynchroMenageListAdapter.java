/*
 * Shows each ListViewHolder entry as a synchro_list_row with its label and a check image whose
 * look follows the entry's status. getView inflates a row only when none is passed for reuse,
 * caching the name and image views in a ViewHolder tagged onto the row. Every bind first resets
 * the image to plain unchecked with no background, then overlays the status look. Unlike the other
 * adapters, the icon goes in the image itself and any colour sits behind it as the background.
 */
package com.dorletia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletia.R;
import com.dorletia.models.ListViewHolder;

import java.util.List;

/**
 * Menage List Adapter
 */
public class SynchroMenageListAdapter extends BaseAdapter {

	/**
	 * Read on each getCount, getItem and getView call, so it must not shrink between a size query
	 * and the binds that follow.
	 */
	private List<ListViewHolder> listMenage;
	private Context context;

	public SynchroMenageListAdapter(Context context,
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
		// The row id is the position itself.
		return position;
	}

	static class ViewHolder {
		TextView fullName;
		ImageView checkImage;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {

			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater
					.inflate(R.layout.synchro_list_row, null);

			holder = new ViewHolder();
			holder.fullName = (TextView) convertView
					.findViewById(R.id.fullName);

			holder.checkImage = (ImageView) convertView
					.findViewById(R.id.menageChecked);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		ListViewHolder currentListData = listMenage
				.get(position);

		// On affiche le libellé
		holder.fullName.setText(currentListData.getLabel());
		
		// Status 3 is checked, 2 a cross on red, 4 a tick on orange, and 1 (left out) unchecked. A
		// recycled row first gets back a new row's unchecked image without colour.
		holder.checkImage.setImageDrawable(context.getResources()
				.getDrawable(R.drawable.check));
		// Clears a red or orange background that setBackgroundColor left on this view in an
		// earlier bind.
		holder.checkImage.setBackgroundDrawable(null);
		// A status outside 1 to 4 keeps the reset unchecked image with no colour.
		if (currentListData.getStatus() == 3) {
			// Case of checked
			holder.checkImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.checked));
		} else if (currentListData.getStatus() == 2) {
			// Case of red
			Log.d("TAG", "TAFIDITRA ROUGE");
			holder.checkImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.icon_cross));
			holder.checkImage.setBackgroundColor(context.getResources()
					.getColor(R.color.fid_red_color));
		} else if (currentListData.getStatus() == 4) {
			// Case of orange
			holder.checkImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.icon_tickmark));
			holder.checkImage.setBackgroundColor(context.getResources()
					.getColor(R.color.fid_orange_color));
		} else if (currentListData.getStatus() == 1) {
			// Case of left out
			holder.checkImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.check));
		}
		// The view is returned for the list to show and later reuse.
		return convertView;
	}
}
