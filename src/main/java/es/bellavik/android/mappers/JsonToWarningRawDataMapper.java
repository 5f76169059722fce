/*
 * Reads one warning from a JSON object with single-letter keys into WarningRawData: i is the id, t
 * the type, p the police, l the location, d the timestamp, c the city id and n the city name. Any
 * missing or mistyped key makes it log and return null.
 */
package es.bellavik.android.mappers;

import es.bellavik.android.model.WarningRawData;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonToWarningRawDataMapper {


	public WarningRawData map(JSONObject json) {
		WarningRawData warning = null;
		try {
			warning = new WarningRawData();
			warning.setId(json.getLong("i"));
			warning.setType(json.getInt("t"));
			warning.setPolice(json.getInt("p"));
			warning.setLocation(json.getString("l"));
			warning.setTimestamp(json.getLong("d"));
			warning.setCityId(json.getLong("c"));
			warning.setCityName(json.getString("n"));
		} catch (JSONException e) {
			e.printStackTrace();
			warning = null;
		}
		return warning;
	}

}
