/*
 * Turns a JSON array of province objects into a list of Provincia through JsonToProvinciaMapper,
 * then sorts the list with SortWithLocale.
 */
package es.bellavik.android.mappers;

import es.bellavik.android.model.Provincia;
import es.bellavik.android.util.sort.SortWithLocale;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToProvinciasListMapper {

	public ArrayList<Provincia> map(JSONArray json) {
		ArrayList<Provincia> result = new ArrayList<Provincia>(json.length());
		JsonToProvinciaMapper mapper = new JsonToProvinciaMapper();
		for (int i = 0; i < json.length(); i++) {
			try {
				JSONObject provinciaJson = json.getJSONObject(i);
				Provincia provincia = mapper.map(provinciaJson);
				if (provincia != null) {
					result.add(provincia);
				}
			} catch (JSONException e) {
				// Elements that are not objects are logged and skipped here, and elements the
				// mapper rejects are skipped at the null check, so the list can be shorter than
				// the array.
				e.printStackTrace();
			}
		}
		SortWithLocale.sort(result);
		return result;
	}
}
