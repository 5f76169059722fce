package es.bellavik.android.model;

import es.bellavik.android.util.sort.StringComparable;

/**
 * A municipality. Two instances are equal when their ids are, so a city read back from the saved
 * JSON matches the same city from a province list.
 */
public class Municipio implements StringComparable {

	private long id;
	private String name;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String comparationString() {
		return name;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Municipio && ((Municipio) other).id == id;
	}

	@Override
	public int hashCode() {
		return (int) (id ^ (id >>> 32));
	}

	/**
	 * The name, as the city adapters show it.
	 */
	@Override
	public String toString() {
		return name;
	}
}
