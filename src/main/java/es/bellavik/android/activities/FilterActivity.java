/*
 * Serves as the shared base for the filter screens. It installs a custom action bar with a dismiss
 * button that goes to the warning list, and shows that button only while at least one municipality
 * is saved. onResume reloads the saved list each time, so the button reflects changes made
 * elsewhere. Subclasses call updateDismissButtonState directly after changing selections.
 */
package es.bellavik.android.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.actionbarsherlock.app.ActionBar;

import es.bellavik.android.R;
import es.bellavik.android.model.Municipio;
import es.bellavik.android.persistence.MunicipiosSaver;
import es.bellavik.android.persistence.Settings;
import es.bellavik.android.util.visual.GoToWarningListClickListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FilterActivity extends GATrackedActivity {
	private ImageButton dismissButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ActionBar actionbar =  getSupportActionBar();
		actionbar.setCustomView(R.layout.filter_provincia_bar);
		actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
		dismissButton = (ImageButton) findViewById(R.id.dismiss_filter);
		dismissButton.setOnClickListener(new GoToWarningListClickListener());
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    MunicipiosSaver municipioSaver = new MunicipiosSaver(new Settings(this));
        ArrayList<Municipio> municipios = municipioSaver.getAll();
        updateDismissButtonState(municipios);
	}
	
	protected void updateDismissButtonState(ArrayList<Municipio> municipios) {
		if (municipios != null && municipios.size() > 0) {
			dismissButton.setVisibility(View.VISIBLE);
		} else {
			dismissButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the asset named id plus ".json" as UTF-8 text, and returns null if it cannot be opened
	 * or read.
	 */
	protected String loadJSONFromAsset(String id) {
		String json = null;
		try {
			InputStream is = getAssets().open(id+".json");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}
}
