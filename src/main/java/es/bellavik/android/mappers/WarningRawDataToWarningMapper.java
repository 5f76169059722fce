/*
 * Builds a Warning from WarningRawData. It turns the integer codes into WarningType and
 * WarningPolice, and it wraps the city id and name in a new Municipio that holds only those two
 * fields.
 */
package es.bellavik.android.mappers;

import es.bellavik.android.model.Municipio;
import es.bellavik.android.model.Warning;
import es.bellavik.android.model.WarningPolice;
import es.bellavik.android.model.WarningRawData;
import es.bellavik.android.model.WarningType;

import java.util.Date;

public class WarningRawDataToWarningMapper {
	public Warning map(WarningRawData rawData) {
		Warning warning = new Warning();
		warning.setId(rawData.getId());
		// Out-of-range codes fall back to UNKNOWN instead of throwing.
		warning.setType(WarningType.fromOrdinal(rawData.getType()));
		warning.setPolice(WarningPolice.fromOrdinal(rawData.getPolice()));
		warning.setLocation(rawData.getLocation());
		// For example, a raw value of 90 seconds becomes 90000 ms; the 1000L factor keeps the
		// product in long arithmetic.
		warning.setTime(new Date(rawData.getTimestamp() * 1000L)); //must change from seconds to millis
		Municipio municipio = new Municipio();
		municipio.setId(rawData.getCityId());
		municipio.setName(rawData.getCityName());
		warning.setMunicipio(municipio);
		return warning;
	}
}
