/*
 * Filters a municipality list by matching a normalized query as a substring of each normalized
 * name. performFiltering builds the matching list from originalData; publishResults rewrites data,
 * the list the adapter displays, in place and notifies the adapter, so originalData must stay
 * untouched.
 */
package es.bellavik.android.adapters;

import android.widget.BaseAdapter;
import android.widget.Filter;

import es.bellavik.android.model.Municipio;
import es.bellavik.android.util.filter.StringNormalizer;

import java.util.ArrayList;

public class CityNormalizedFilter extends Filter {

	private ArrayList<Municipio> originalData;
	private ArrayList<Municipio> data;
	private StringNormalizer normalizer;
	private BaseAdapter adapter;


	public CityNormalizedFilter(ArrayList<Municipio> originalData,
			ArrayList<Municipio> data, BaseAdapter adapter) {
		this.originalData = originalData;
		this.data = data;
		this.adapter = adapter;
		this.normalizer = new StringNormalizer();
	}

	@Override
	protected Filter.FilterResults performFiltering(CharSequence constraint) {
		// The query and the names go through the same StringNormalizer, so the match is made on
		// the normalized forms of both.
		CharSequence filterString = normalizer.normalize(constraint.toString());
		FilterResults filterResults = new FilterResults();

		if (filterString != null && filterString.toString().length() > 0) {
			ArrayList<Municipio> filterList = new ArrayList<Municipio>();

			for (Municipio municipio : originalData) {
				if (normalizer.normalize(municipio.getName())
						.contains(filterString)) {
					filterList.add(municipio);
				}
			}
			filterResults.values = filterList;
			filterResults.count = filterList.size();
			return filterResults;
		} else {
			// An empty normalized query returns the whole original list.
			synchronized (this) {
				filterResults.values = originalData;
				filterResults.count = originalData.size();
			}
			return filterResults;
		}

	}

	@Override
	protected void publishResults(CharSequence constraint,
			Filter.FilterResults filterResults) {
		data.clear();
		if (filterResults.count > 0) {
			data.addAll((ArrayList<Municipio>) filterResults.values);
		} else {
			if (constraint == null || constraint.length() == 0) {
				data.addAll(originalData);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
