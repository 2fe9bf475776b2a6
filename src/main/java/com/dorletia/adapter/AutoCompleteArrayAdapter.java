/*
 * Lets an AutoCompleteTextView offer table_answer items that match the typed text. allItems keeps
 * the full list while the adapter's own list holds the current matches; performFiltering builds
 * the matches from allItems off the main thread, and publishResults swaps them into the adapter,
 * which getView and getItem then read. A chosen item is written into the text box as its libelle.
 */
package com.dorletia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.dorletia.models.TableAnswerModel;

import java.util.ArrayList;

/**
 * Adapter of an AutoCompleteTextView over table_answer items: shows each item's libelle and
 * filters on it; getItem(position) is the item of the filtered list.
 */
public class AutoCompleteArrayAdapter extends ArrayAdapter<TableAnswerModel> {

	/**
	 * The caller's list, kept whole: filtering only reads it, so every new search starts again
	 * from all items.
	 */
	private final ArrayList<TableAnswerModel> allItems;

	public AutoCompleteArrayAdapter(Context context, int layout, ArrayList<TableAnswerModel> items) {
		// The adapter gets a copy, so the clear and addAll in publishResults never empty the
		// caller's list or allItems.
		super(context, layout, new ArrayList<TableAnswerModel>(items));
		allItems = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout must be a TextView; its text is replaced because ArrayAdapter would show the
		// item's toString().
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).getLibelle());
		return view;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				ArrayList<TableAnswerModel> found = new ArrayList<TableAnswerModel>();
				// Case-insensitive substring match, so typing "ui" matches "Oui"; a null
				// constraint becomes "", which every non-null libelle contains, while items with a
				// null libelle never match.
				String typed = constraint == null ? "" : constraint.toString().toLowerCase();
				for (TableAnswerModel item : allItems) {
					if (item.getLibelle() != null && item.getLibelle().toLowerCase().contains(typed)) {
						found.add(item);
					}
				}
				FilterResults results = new FilterResults();
				results.values = found;
				results.count = found.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				clear();
				addAll((ArrayList<TableAnswerModel>) results.values);
				notifyDataSetChanged();
			}

			@Override
			public CharSequence convertResultToString(Object resultValue) {
				// This text goes into the box when an item is chosen.
				return ((TableAnswerModel) resultValue).getLibelle();
			}
		};
	}
}
