package es.bellavik.android.util;

import android.content.Context;

import es.bellavik.android.persistence.Settings;

import java.util.UUID;

/**
 * An id of this installation, made on first use and kept in Settings.
 */
public class DeviceID {

	private static final String DEVICE_ID_KEY = "device_id_key";
	private Settings settings;

	public DeviceID(Context context) {
		this.settings = new Settings(context);
	}

	public String getID() {
		String id = settings.getString(DEVICE_ID_KEY);
		if (id == null) {
			id = UUID.randomUUID().toString();
			settings.saveString(DEVICE_ID_KEY, id);
		}
		return id;
	}
}
