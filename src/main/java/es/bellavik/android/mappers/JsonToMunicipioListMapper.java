/*
 * Converts between a JSON array of municipality objects and a list of Municipio, passing each
 * element to JsonToMunicipioMapper. Reading drops elements that fail to parse and sorts the result
 * with SortWithLocale. Writing skips null items and items whose conversion fails.
 */
package es.bellavik.android.mappers;

import es.bellavik.android.model.Municipio;
import es.bellavik.android.util.sort.SortWithLocale;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToMunicipioListMapper {

	public ArrayList<Municipio> map(JSONArray json) {
		ArrayList<Municipio> result = new ArrayList<Municipio>(json.length());
		JsonToMunicipioMapper mapper = new JsonToMunicipioMapper();
		for (int i = 0; i < json.length(); i++) {
			try {
				JSONObject municipioJson = json.getJSONObject(i);
				Municipio municipio = mapper.map(municipioJson);
				if (municipio != null) {
					result.add(municipio);
				}
			} catch (JSONException e) {
				// An element that is not a JSON object is logged and skipped, so one bad entry
				// does not empty the list.
				e.printStackTrace();
			}
		}
		SortWithLocale.sort(result);
		return result;
	}

	public JSONArray toJsonArray(ArrayList<Municipio> municipios) {
		JSONArray jsonArray = new JSONArray();
		if (municipios != null) {
			JsonToMunicipioMapper mapper = new JsonToMunicipioMapper();
			for (Municipio municipio : municipios) {
				JSONObject municipioJson = mapper.toJson(municipio);
				if (municipioJson != null) {
					jsonArray.put(municipioJson);
				}
			}
		}
		return jsonArray;
	}
}
