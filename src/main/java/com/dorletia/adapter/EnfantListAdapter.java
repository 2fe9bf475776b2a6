/*
 * Turns a list of ListViewHolder items into contact_list_row rows, each showing the item's label
 * beside a marker whose frame colour and icon follow its status. getView inflates a row only when
 * the list passes no recycled view. It caches the label, frame and icon views in a ViewHolder kept
 * as the row's tag, so later binds skip the lookups. Status 1 gives blue with an arrow, 2 red with
 * a cross and 3 yellow with a tick.
 */
package com.dorletia.adapter;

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
 * Adapter showing each enfant with a colored status marker.
 */
public class EnfantListAdapter extends BaseAdapter {

	/**
	 * Kept as passed in; every position indexes straight into it, so a position past its end
	 * throws from get.
	 */
	private List<ListViewHolder> listEnfant;
	private Context context;

	public EnfantListAdapter(Context context,
			List<ListViewHolder> listEnfant) {
		this.context = context;
		this.listEnfant = listEnfant;
	}

	@Override
	public int getCount() {
		return listEnfant.size();
	}

	@Override
	public Object getItem(int position) {
		return listEnfant.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id names the same item only while the list
		// order stays unchanged.
		return position;
	}

	static class ViewHolder {
		TextView enfantName;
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
			holder.enfantName = (TextView) convertView
					.findViewById(R.id.personName);
			holder.cadreLayout = (LinearLayout) convertView
					.findViewById(R.id.personNameCheckedCadre);
			holder.tickmarkerImage = (ImageView) convertView
					.findViewById(R.id.personNameChecked);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ListViewHolder currentListData = listEnfant
				.get(position);

		//On affiche le libellé
		holder.enfantName.setText(currentListData.getLabel());
				
		// Any other status sets neither colour nor icon, leaving the frame and icon as they
		// already were on this view.
		if(currentListData.getStatus()==1){
			//Case of blue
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
		
		// Reset on every bind so the icon takes no clicks.
		holder.tickmarkerImage.setClickable(false);
		
		return convertView;
	}
}
