/*
 * Array adapter for municipality autocomplete whose filtering is handed to a CityNormalizedFilter
 * created on first request.
 */
package es.bellavik.android.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import es.bellavik.android.model.Municipio;

import java.util.ArrayList;

public class AutocompleteMunicipioAdapter extends ArrayAdapter<Municipio> {

	private ArrayList<Municipio> data;
	private ArrayList<Municipio> originalData;

	private Filter filter;

	public AutocompleteMunicipioAdapter(Context context,
			int textViewResourceId, ArrayList<Municipio> data) {
		super(context, textViewResourceId, data);
		this.data = data;
		// data is the list the adapter shows and the filter rewrites; the shallow clone keeps the
		// full set for restoring.
		this.originalData = (ArrayList<Municipio>) data.clone();
	}

	@Override
	public Filter getFilter() {
		if (filter == null)
			filter = new CityNormalizedFilter(originalData, data, this);
		return filter;
	}

}
