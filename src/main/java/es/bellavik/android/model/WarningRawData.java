/*
 * Plain getters and setters over the raw fields; nothing here checks or converts a value.
 */
package es.bellavik.android.model;

/**
 * A warning as the server sends it: numeric codes, a time in seconds and the city flattened.
 */
public class WarningRawData {

	private long id;
	/**
	 * In the warning JSON, a kind code that matches nothing, such as 7, is parsed as
	 * WarningType.UNKNOWN.
	 */
	private int type;
	/**
	 * In the warning JSON, -1 parses as WarningPolice.UNKNOWN and 4 as PROVINCIAL.
	 */
	private int police;
	private String location;
	/**
	 * A Date needs this value times 1000, so 1000 here is new Date(1000000L).
	 */
	private long timestamp;
	private long cityId;
	private String cityName;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPolice() {
		return police;
	}

	public void setPolice(int police) {
		this.police = police;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getCityId() {
		return cityId;
	}

	public void setCityId(long cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
