/*
 * Shows the provinces read from a bundled JSON asset and opens the municipality screen for the
 * tapped province, passing its id. The JSON is parsed and mapped to Provincia objects inside one
 * try block, so a parse failure leaves the list with no adapter or click listener. Back is allowed
 * only once the saved municipality selection has at least one entry; otherwise a toast asks for
 * one.
 */
package es.bellavik.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import es.bellavik.android.R;
import es.bellavik.android.adapters.ProvinciasAdapter;
import es.bellavik.android.mappers.JsonToProvinciasListMapper;
import es.bellavik.android.model.Municipio;
import es.bellavik.android.model.Provincia;
import es.bellavik.android.persistence.MunicipiosSaver;
import es.bellavik.android.persistence.Settings;
import es.bellavik.android.util.visual.ToastHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ProvinciasActivity extends FilterActivity {

	ProvinciasAdapter provinciasAdapter;
	Button dismissButton;
	ListView lista;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.filtroprovincias);
		// loadJSONFromAsset comes from FilterActivity; its text is only parsed below, inside the
		// try.
		String json = loadJSONFromAsset("provincias");

		try {
			final JSONArray json_provincias = new JSONArray(json);
			JsonToProvinciasListMapper jprov = new JsonToProvinciasListMapper();
			ArrayList<Provincia> provincias = jprov.map(json_provincias);
			lista = (ListView) findViewById(R.id.listaprovincias);
			provinciasAdapter = new ProvinciasAdapter(this, provincias);
			lista.setAdapter(provinciasAdapter);
			lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				long identifier = 0;

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					// The item is taken from the adapter at the tapped position, so the id matches
					// the row as it is currently shown.
					identifier = ((Provincia) adapterView.getAdapter().getItem(
							position)).getId();
					Intent municipioActivity = new Intent(
							ProvinciasActivity.this, MunicipiosActivity.class);
					// The id is sent as a String extra under EXTRA_ID_PROVINCIA, so the
					// receiving screen has to read it as a String, not a long.
					municipioActivity.putExtra(MunicipiosActivity.EXTRA_ID_PROVINCIA,
							String.valueOf(identifier));
					startActivity(municipioActivity);
				}

			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// The saved selection is read fresh on every back press, so municipalities saved on the
		// next screen count at once; a null list and an empty list both block leaving.
		ArrayList<Municipio> selected = new MunicipiosSaver(new Settings(this))
				.getAll();
		if (selected != null && selected.size() > 0) {
			super.onBackPressed();
		} else {
			ToastHelper toast = new ToastHelper(this);
			toast.show("Por favor, selecciona al menos un municipio");
		}

	}

}
