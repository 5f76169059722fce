/*
 * List adapter for municipalities that draws each row with its name and a checkbox showing whether
 * it is in the selected list. Filtering uses CityNormalizedFilter over a copy of the initial data
 * and rewrites the shown list in place.
 */
package es.bellavik.android.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.TextView;

import es.bellavik.android.R;
import es.bellavik.android.model.Municipio;
import es.bellavik.android.util.visual.ViewHolder;

import java.util.ArrayList;

public class MunicipioAdapter extends ArrayAdapter<Municipio> {

	private ArrayList<Municipio> data;
	private ArrayList<Municipio> originalData;
	private Filter filter;

	private ArrayList<Municipio> selected;

	public MunicipioAdapter(Activity context, ArrayList<Municipio> data,
			ArrayList<Municipio> selected) {
		super(context, R.layout.celda_municipios, data);
		this.data = data;
		this.originalData = (ArrayList<Municipio>) data.clone();
		this.setSelected(selected);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View item = convertView;

		// Recycled rows are reused; only a missing one is inflated.
		if (item == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			item = inflater.inflate(R.layout.celda_municipios, parent, false);
		}

		Municipio municipio = getItem(position);

		TextView name_municipio = ViewHolder.get(item, R.id.nombremunicipio);
		name_municipio.setText(municipio.getName());

		CheckBox checkBox = ViewHolder.get(item, R.id.selectedmunicipio);
		// The box is set on every bind from selected.contains, so a recycled row never keeps an
		// old state; membership follows Municipio's equals.
		checkBox.setChecked(getSelected().contains(municipio));

		return item;
	}

	/**
	 * selected is kept by reference, so changes made by whoever holds the list show on the next
	 * redraw.
	 */
	public ArrayList<Municipio> getSelected() {
		return selected;
	}

	public void setSelected(ArrayList<Municipio> selected) {
		this.selected = selected;
	}

	@Override
	public Filter getFilter() {
		if (filter == null)
			filter = new CityNormalizedFilter(originalData, data, this);
		return filter;
	}

}
