/*
 * Maps one municipality between a JSON object with "id" and "name" keys and a Municipio. Both
 * directions return null instead of throwing: map does so when a key is missing or unreadable, and
 * toJson does so for a null Municipio or a failed put.
 */
package es.bellavik.android.mappers;

import es.bellavik.android.model.Municipio;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonToMunicipioMapper {

	public Municipio map(JSONObject json) {
		Municipio municipio = null;
		try {
			municipio = new Municipio();
			municipio.setId(json.getLong("id"));
			municipio.setName(json.getString("name"));
		} catch (JSONException e) {
			e.printStackTrace();
			municipio = null;
		}
		return municipio;
	}

	public JSONObject toJson(Municipio municipio) {
		JSONObject json = null;
		if (municipio != null) {
			try {
				json = new JSONObject();
				json.put("id", municipio.getId());
				json.put("name", municipio.getName());
			} catch (JSONException e) {
				json = null;
			}
		}
		return json;
	}

}
