/*
 * Turns a JSON array of warnings into Warning objects in two steps: JsonToWarningRawDataMapper
 * reads the short-keyed fields, then WarningRawDataToWarningMapper builds the model. Entries that
 * are not objects or fail the first step are dropped. Array order is kept, with no sorting.
 */
package es.bellavik.android.mappers;

import es.bellavik.android.model.Warning;
import es.bellavik.android.model.WarningRawData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonToWarningListMapper {

	public ArrayList<Warning> map(JSONArray json) {
		ArrayList<Warning> result = new ArrayList<Warning>(json.length());
		JsonToWarningRawDataMapper rawMapper = new JsonToWarningRawDataMapper();
		WarningRawDataToWarningMapper mapper = new WarningRawDataToWarningMapper();
		for (int i = 0; i < json.length(); i++) {
			try {
				JSONObject warningJson = json.getJSONObject(i);
				WarningRawData rawWarning = rawMapper.map(warningJson);
				// A null raw record must be filtered out here because the second mapper reads its
				// input without a null check.
				if (rawWarning != null) {
					Warning warning = mapper.map(rawWarning);
					if (warning != null) {
						result.add(warning);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
