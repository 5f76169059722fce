/*
 * Builds a Provincia from a JSON object's "id" and "name" keys. It logs the stack trace and
 * returns null when either key is missing or unreadable.
 */
package es.bellavik.android.mappers;

import es.bellavik.android.model.Provincia;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonToProvinciaMapper {

	public Provincia map(JSONObject json) {
		Provincia provincia = null;
		try {
			provincia = new Provincia();
			provincia.setId(json.getLong("id"));
			provincia.setName(json.getString("name"));
		} catch (JSONException e) {
			e.printStackTrace();
			provincia = null;
		}
		return provincia;
	}
}
