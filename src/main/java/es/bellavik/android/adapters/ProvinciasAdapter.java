/*
 * Fills each list row for a province with its name. It reuses a recycled row when the list offers
 * one and finds the name view through ViewHolder's cached lookup.
 */
package es.bellavik.android.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.bellavik.android.R;
import es.bellavik.android.model.Provincia;
import es.bellavik.android.util.visual.ViewHolder;

import java.util.ArrayList;

/**
 * One row per province, showing its name.
 */
public class ProvinciasAdapter extends ArrayAdapter<Provincia> {

	public ProvinciasAdapter(Activity context, ArrayList<Provincia> data) {
		super(context, R.layout.celda_provincias, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View item = convertView;

		// A null convertView means no row is being recycled, so one is inflated without attaching
		// it to parent, since the list adds it itself.
		if (item == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			item = inflater.inflate(R.layout.celda_provincias, parent, false);
		}

		TextView name_provincia = ViewHolder.get(item, R.id.nombreprovincia);
		name_provincia.setText(getItem(position).getName());

		return item;
	}
}
