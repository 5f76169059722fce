/*
 * A province as an id and a name, with the name as its comparison string.
 */
package es.bellavik.android.model;

import es.bellavik.android.util.sort.StringComparable;

public class Provincia implements StringComparable {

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
}
