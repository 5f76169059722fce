/*
 * Keeps a list of Municipio objects as one JSON array string in Settings under a fixed key. Each
 * mutating method reads the full list with getAll, changes that copy, writes the whole list back
 * with save and returns the updated list. Nothing is cached between calls, so every operation
 * costs a full parse and a full rewrite. JsonToMunicipioListMapper converts in both directions.
 */
package es.bellavik.android.persistence;

import es.bellavik.android.mappers.JsonToMunicipioListMapper;
import es.bellavik.android.model.Municipio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MunicipiosSaver {
	
	private static final String MUNICIPIOS_PREFERENCES_KEY = "MUNICIPIOS_PREFERENCES_KEY";
	private Settings settings;
	
	public MunicipiosSaver(Settings settings) {
		this.settings = settings;
	}
	
	public ArrayList<Municipio> add(Municipio municipio) {
		ArrayList<Municipio> municipios = this.getAll();
		
		if (municipio != null && municipios != null) {
			// Duplicates are detected with Municipio equality, and the stored value is only
			// rewritten when something is actually added.
			if (!municipios.contains(municipio)) {
				municipios.add(municipio);
				this.save(municipios);
			}
		}
		
		return municipios;
	}
	
	public ArrayList<Municipio> addAll(ArrayList<Municipio> municipios) {
		ArrayList<Municipio> municipiosInitiallySaved = this.getAll();

		if (municipios != null && municipiosInitiallySaved != null) {
			// Removing the incoming items before appending them replaces matching entries with the
			// new instances and moves them to the end without duplicating them. For example, saved
			// [A,B] with input [B,C] becomes [A] and then [A,B,C].
			municipiosInitiallySaved.removeAll(municipios);
			municipiosInitiallySaved.addAll(municipios);
			this.save(municipiosInitiallySaved);
		}

		return municipiosInitiallySaved;
	}
	
	public ArrayList<Municipio> remove(Municipio municipio) {
		ArrayList<Municipio> municipios = this.getAll();

		if (municipio != null && municipios != null) {
			// Only the first equal entry is removed, but the list is saved whether or not anything
			// matched.
			municipios.remove(municipio);
			save(municipios);
		}
		
		return municipios;
	}
	
	public ArrayList<Municipio> removeAll(ArrayList<Municipio> municipios) {
		ArrayList<Municipio> municipiosInitiallySaved = this.getAll();

		if (municipios != null && municipiosInitiallySaved != null) {
			municipiosInitiallySaved.removeAll(municipios);
			this.save(municipiosInitiallySaved);
		}

		return municipiosInitiallySaved;
	}
	
	public ArrayList<Municipio> getAll() {
		ArrayList<Municipio> municipios = new ArrayList<Municipio>();
		
		// A missing value and unparseable text both fall through to the empty list created above.
		try {
			String stringRepresentation = settings.getString(MUNICIPIOS_PREFERENCES_KEY);
			if (stringRepresentation != null) {
				JSONArray json = new JSONArray(stringRepresentation);

				JsonToMunicipioListMapper jsonToMunicipioListMapper = new JsonToMunicipioListMapper();
				municipios = jsonToMunicipioListMapper.map(json);
			}
		} catch (JSONException e) {
			// Do nothing
		}
		
		return municipios;
	}

	private void save(ArrayList<Municipio> municipios) {
		JsonToMunicipioListMapper jsonToMunicipioListMapper = new JsonToMunicipioListMapper();
		JSONArray jsonArray = jsonToMunicipioListMapper.toJsonArray(municipios);
		settings.saveString(MUNICIPIOS_PREFERENCES_KEY, jsonArray.toString());
	}

	public void deleteAll() {
		// Stores null rather than an empty array; getAll treats a null string as an empty list.
		settings.saveString(MUNICIPIOS_PREFERENCES_KEY, null);
	}
	
}
