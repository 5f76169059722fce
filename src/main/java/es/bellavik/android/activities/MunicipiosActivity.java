/*
 * Lets the user pick municipalities of one province for filtering. The province id from the intent
 * names an asset JSON file, which is mapped to the city list and shown with the already saved
 * cities checked. Tapping a row flips its checkbox and adds or removes that city through
 * MunicipiosSaver. The saved list it returns then drives the adapter's checks, the dismiss button
 * and the select-all/deselect-all buttons. A search field filters the list and hides the
 * bulk-select controls while it holds text.
 */
package es.bellavik.android.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;

import es.bellavik.android.R;
import es.bellavik.android.adapters.MunicipioAdapter;
import es.bellavik.android.mappers.JsonToMunicipioListMapper;
import es.bellavik.android.model.Municipio;
import es.bellavik.android.persistence.MunicipiosSaver;
import es.bellavik.android.persistence.Settings;
import es.bellavik.android.util.visual.ActionBarTitleFixer;
import es.bellavik.android.util.visual.ViewHolder;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

public class MunicipiosActivity extends FilterActivity {
	/**
	 * Intent extra holding the province id. onCreate reads it from the extras without a check and
	 * uses it as the asset file name.
	 */
	public static final String EXTRA_ID_PROVINCIA = "EXTRA_ID_PROVINCIA";
	
	private ListView lista;
	/**
	 * Full city list of this province. Bulk selection and the button states work on this list, not
	 * on the filtered view.
	 */
	private ArrayList<Municipio> municipios;
	private MunicipioAdapter municipiosAdapter;
	private MunicipiosSaver municipiosSaver;
	private TextView searchTextView;
	private Button cancelSearchButton;
	private Button selectAllButton;
	private Button deselectAllButton;
	private View selectControls;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filtro_municipios);
		
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayShowHomeEnabled(true);
		actionbar.setDisplayHomeAsUpEnabled(true);
		TextView newTitle = (TextView)findViewById(R.id.title);
        newTitle.setText("Seleccione Municipio");
        ActionBarTitleFixer actionBarTitleFixer = new ActionBarTitleFixer();
        actionBarTitleFixer.fix(newTitle);
        
        deselectAllButton = (Button) findViewById(R.id.deselect_all_button);
        selectAllButton = (Button) findViewById(R.id.select_all_button);
		
		if (municipiosSaver == null) municipiosSaver = new MunicipiosSaver(new Settings(this));
		String identificador = getIntent().getExtras().getString(EXTRA_ID_PROVINCIA);
		String json = loadJSONFromAsset(identificador);
		
		try {
			JSONArray json_municipios = new JSONArray(json);
			JsonToMunicipioListMapper mapper = new JsonToMunicipioListMapper();
			municipios = mapper.map(json_municipios);
	
            lista = (ListView) findViewById(R.id.listamunicipios);
            // The adapter receives the saved cities, so rows already chosen appear checked.
            municipiosAdapter = new MunicipioAdapter(this,municipios,municipiosSaver.getAll());
            lista.setAdapter(municipiosAdapter);
            lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(final AdapterView<?> adapter, final View component,
                                        final int position, final long id) {
                    // Tapping anywhere in the row toggles its checkbox, and the new state decides
                    // whether the city is added or removed.
                    CheckBox checkbox = ViewHolder.get(component, R.id.selectedmunicipio);
                    checkbox.setChecked(!checkbox.isChecked());

                    savePreferences(position, checkbox.isChecked());
                }
            });
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		cancelSearchButton = (Button) findViewById(R.id.cancel_search_button);
		searchTextView = (TextView) findViewById(R.id.search_text_view);
		selectControls = findViewById(R.id.select_controls);
		// Each edit re-filters the adapter. While text is present, the cancel button is enabled
		// and the select controls are hidden; bulk actions apply to the whole province list
		// regardless of the filter.
		searchTextView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				municipiosAdapter.getFilter().filter(s);
				boolean textNotEmpty = s != null && s.length() > 0;
				cancelSearchButton.setEnabled(textNotEmpty);
				selectControls.setVisibility(textNotEmpty ? View.GONE : View.VISIBLE);				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	
			}
			
			@Override
			public void afterTextChanged(Editable s) {	
	
			}
		});
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs after FilterActivity.onResume has updated the dismiss button, so both reflect the
		// saved list as it is when the screen returns.
		updateSelectButtonsState(municipiosSaver.getAll());		
	}	
	
	/**
	 * Clearing the text also triggers the text watcher, which shows the select controls again and
	 * disables cancel.
	 */
	public void cancelSearch(View v) {
		municipiosAdapter.getFilter().filter("");
		searchTextView.setText("");
	}

	/**
	 * Saves every city of the province and refreshes all row checks. notifyDataSetChanged is
	 * needed here because, unlike a single tap, no checkbox was toggled directly.
	 */
	public void selectAll(View v) {
		ArrayList<Municipio> municipios = municipiosSaver.addAll(this.municipios);
		municipiosAdapter.setSelected(municipios);
        municipiosAdapter.notifyDataSetChanged();
        updateDismissButtonState(municipios);
        updateSelectButtonsState(municipios);
	}
	
	public void deselectAll(View v) {
		ArrayList<Municipio> municipios = municipiosSaver.removeAll(this.municipios);
		municipiosAdapter.setSelected(municipios);
        municipiosAdapter.notifyDataSetChanged();
        updateDismissButtonState(municipios);
        updateSelectButtonsState(municipios);
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
            	handled = super.onOptionsItemSelected(item);
        }
        
        return handled;
    }
	
	/**
	 * The city is taken from the adapter at the tapped position, which matches the row on screen.
	 * No notifyDataSetChanged is needed, because the tapped checkbox already shows the new state.
	 */
	private void savePreferences(int position, boolean add) {
		Municipio municipio = municipiosAdapter.getItem(position);
		ArrayList<Municipio> preferencias;
		
		if (add) {
			preferencias = municipiosSaver.add(municipio);
		} else {
			preferencias = municipiosSaver.remove(municipio);
		}
		
		municipiosAdapter.setSelected(preferencias);
        updateDismissButtonState(preferencias);
        updateSelectButtonsState(preferencias);
	}
	
	/**
	 * Select all is enabled unless every city of the province is saved; deselect all is enabled
	 * when at least one saved city belongs to this province. For example, province [A, B, C] with
	 * saved [A, X] enables both, and saved [A, B, C] disables select all.
	 */
	private void updateSelectButtonsState(ArrayList<Municipio> savedCities) {
		selectAllButton.setEnabled(!savedCities.containsAll(municipios));
		
		HashSet<Municipio> savedInProvince = new HashSet<Municipio>(savedCities);
		savedInProvince.retainAll(municipios);
		deselectAllButton.setEnabled(!savedInProvince.isEmpty()) ;
	}
}
