/*
 * A parsed warning, with kind and police as enums, the report time as a Date and the city as a
 * Municipio.
 */
package es.bellavik.android.model;

import java.util.Date;

public class Warning {

	private long id;
	private WarningType type;
	private WarningPolice police;
	private String location;
	/**
	 * The server sends seconds: a timestamp of 1000 becomes new Date(1000000L).
	 */
	private Date time;
	/**
	 * Built from the server's flattened city id and name.
	 */
	private Municipio municipio;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public WarningType getType() {
		return type;
	}

	public void setType(WarningType type) {
		this.type = type;
	}

	public WarningPolice getPolice() {
		return police;
	}

	public void setPolice(WarningPolice police) {
		this.police = police;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public Municipio getMunicipio() {
		return municipio;
	}

	public void setMunicipio(Municipio municipio) {
		this.municipio = municipio;
	}
}
