/*
 * Wraps one private SharedPreferences file. Every save commits synchronously, so the value is
 * stored when the call returns, and a new Settings on the same context reads what another one
 * saved.
 */
package es.bellavik.android.persistence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. Missing keys read as null, -1 and false.
 */
public class Settings {

	private static final String PREFERENCES_NAME = "bellavik_settings";
	private SharedPreferences preferences;

	public Settings(Context context) {
		this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return preferences.getString(key, null);
	}

	/**
	 * A null value removes the key.
	 */
	public void saveString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public long getLong(String key) {
		// -1 doubles as "not saved", so a stored -1 cannot be told apart from a missing key.
		return preferences.getLong(key, -1);
	}

	public void saveLong(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public void saveBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}
}
