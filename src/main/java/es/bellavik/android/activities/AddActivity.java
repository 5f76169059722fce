/*
 * Builds the screen for posting a warning. The user picks a saved municipality, a warning type, a
 * police agency and how many minutes ago it happened, and types a message of 3 to 140 characters.
 * The touch handlers and city listeners write into one shared SendWarning object as choices
 * change, and sendWarningToServer copies the message and city into it before handing it to an
 * AddRequest. The result comes back through the AddResponseCallback methods, which close the
 * progress dialog, end the request timing, and either return to the warning list or re-enable
 * sending. onCreate must create sendWarning before the initial icon touches, because each touch
 * writes into it.
 */
package es.bellavik.android.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import es.bellavik.android.R;
import es.bellavik.android.adapters.AutocompleteMunicipioAdapter;
import es.bellavik.android.model.Municipio;
import es.bellavik.android.model.SendWarning;
import es.bellavik.android.model.WarningPolice;
import es.bellavik.android.model.WarningType;
import es.bellavik.android.network.request.AddRequest;
import es.bellavik.android.network.response.AddResponse;
import es.bellavik.android.network.response.BaseResponse;
import es.bellavik.android.network.response.callback.AddResponseCallback;
import es.bellavik.android.persistence.MunicipiosSaver;
import es.bellavik.android.persistence.Settings;
import es.bellavik.android.util.DeviceID;
import es.bellavik.android.util.visual.ActionBarTitleFixer;
import es.bellavik.android.util.visual.ToastHelper;

import java.util.ArrayList;

public class AddActivity extends GATrackedActivity implements AddResponseCallback {
    /**
     * Settings key under which the last chosen city's id is stored as a long.
     * retrieveLastSelectedCity reads it back so the selector reopens on that city.
     */
    private static final String SPINNER_SELECTED_CITY_KEY = "spinner_selected_city_key";

    private Spinner spinnerMunicipio;
    private AutoCompleteTextView autocomplete;
    /**
     * City sent with the warning. It is set from the saved selection and from either selector's
     * listener, and cleared to null while the autocomplete text is being edited.
     */
    private Municipio municipioSeleccionado;
    private ArrayAdapter<Municipio> citySelectionAdapter;

    private TextView messageTitle;
    private String initialMessageTitle;
    private ImageButton actionBarSendButton;
    private Button bottomSendButton;
    /**
     * The single warning being composed. Type, police and ago are filled in as icons are touched;
     * location and city are filled in only when sending.
     */
    private SendWarning sendWarning;
    private ProgressDialog progressDialog;
    private DeviceID deviceIDGenerator;
    private int warningID;
    private int agentID;
    private int hourID;
    /**
     * Ids of the currently highlighted icon in each of the three groups. 0 means nothing is
     * highlighted yet, so the first touch has no previous background to reset.
     */
    private int latestViewIdWarning;
    private int latestViewIdAgent;
    private int latestViewIdHour;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);

        sendWarning = new SendWarning();

        configureCitySelector();

        configureActionBar();
        configureSendButtons();

        // These are reset before the default touches below, so each group starts with no previous
        // icon to un-highlight. The three calls then pre-select unknown type, unknown agent and
        // zero minutes ago, which fills sendWarning with those defaults.
        latestViewIdWarning = 0;
        latestViewIdAgent = 0;
        latestViewIdHour = 0;

        touchWarningIcon(findViewById(R.id.type_unknown));
        touchAgentIcon(findViewById(R.id.agent_unknown));
        touchHourIcon(findViewById(R.id.hora_0));
    }

    private void configureCitySelector() {
    	spinnerMunicipio = (Spinner)findViewById(R.id.spinnerMunicipio);
        autocomplete = (AutoCompleteTextView) findViewById(R.id.autocomplete);

    	MunicipiosSaver municipioSaver = new MunicipiosSaver(new Settings(this));
		ArrayList<Municipio> localizaciones = municipioSaver.getAll();
        // Only saved cities are offered. When there are none, neither selector gets an adapter,
        // municipioSeleccionado stays null and only an analytics error event is sent.
        if (localizaciones != null && localizaciones.size() > 0) {
            // The index falls back to 0 when no saved city matches, so the first city is
            // preselected.
            int indexOfSavedCity = retrieveLastSelectedCity(localizaciones);
            municipioSeleccionado = localizaciones.get(indexOfSavedCity);
            // Long lists use a searchable autocomplete field instead of a spinner
            if(localizaciones.size()>15) {
                citySelectionAdapter = new AutocompleteMunicipioAdapter(this, R.layout.add_autocomplete_item, localizaciones);
                citySelectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                autocomplete.setAdapter(citySelectionAdapter);

                // The text is set before the text watcher is added below, so this initial fill
                // does not clear municipioSeleccionado.
                autocomplete.setText(municipioSeleccionado.getName());
                autocomplete.setListSelection(indexOfSavedCity);
                autocomplete.setCompletionHint("Toca una ciudad para seleccionarla");
                autocomplete.setHint("Nombre del municipio...");
                // Suggestions appear after a single typed character.
                autocomplete.setThreshold(1);

                autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapter, final View component, final int position, final long id) {
                        municipioSeleccionado = citySelectionAdapter.getItem(position);
                        Settings settings = new Settings(AddActivity.this);
                        settings.saveLong(SPINNER_SELECTED_CITY_KEY, municipioSeleccionado.getId());
                    }
                });

                // Any edit of the text drops the selection, so typed text that was not picked from
                // the dropdown leaves no city chosen. Picking a suggestion replaces the text first
                // and then runs the click listener above, which sets the city again.
                autocomplete.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        municipioSeleccionado = null;
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                spinnerMunicipio.setVisibility(View.GONE);
                autocomplete.setVisibility(View.VISIBLE);

            } else {
                citySelectionAdapter = new ArrayAdapter<Municipio>(this, R.layout.add_spinner_item, localizaciones);
                citySelectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerMunicipio.setAdapter(citySelectionAdapter);

                // Preselects the saved city; the listener below then persists every later choice
                // under SPINNER_SELECTED_CITY_KEY.
                spinnerMunicipio.setSelection(indexOfSavedCity);
                spinnerMunicipio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> adapter, final View component, final int position, final long id) {
                        municipioSeleccionado = citySelectionAdapter.getItem(position);
                        Settings settings = new Settings(AddActivity.this);
                        settings.saveLong(SPINNER_SELECTED_CITY_KEY, municipioSeleccionado.getId());
                    }

                    // With nothing selected, the first city is used, so this path keeps a city
                    // set.
                    public void onNothingSelected(AdapterView<?> parent) {
                        municipioSeleccionado = citySelectionAdapter.getItem(0);
                    }
                });

                spinnerMunicipio.setVisibility(View.VISIBLE);
                autocomplete.setVisibility(View.GONE);
            }
		} else {
		    Tracker easyTracker = EasyTracker.getInstance(this);
	        easyTracker.send(MapBuilder.createEvent("error", "city_list_empty", null, null).build());
		}
    }

    private void configureSendButtons() {
        actionBarSendButton = (ImageButton) findViewById(R.id.sendwarning);
        bottomSendButton = (Button)findViewById(R.id.enviar);

        messageTitle = (TextView)findViewById(R.id.textoMensaje);
        // The label is captured once, so each change rewrites it as the original label plus a
        // counter instead of appending counters to the previous text.
        initialMessageTitle = messageTitle.getText().toString();
        EditText editTextMessage = (EditText)findViewById(R.id.editTextMensaje);

        editTextMessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length window is inclusive. For example, 2 characters shows "(2/140)" in red
                // with sending disabled, 3 characters turns the label black and enables both
                // buttons, and 141 disables them again.
                final int minimumTextLength = 3;
                final int maximumTextLength = 140;
                int length = s.length();
                messageTitle.setText(initialMessageTitle + " (" + (length)+"/"+maximumTextLength+")");
                if (length >= minimumTextLength && length <= maximumTextLength) {
                    enableSendButtons();
                    messageTitle.setTextColor(Color.BLACK);
                } else {
                    messageTitle.setTextColor(Color.RED);
                    disableSendButtons();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Sending stays disabled until the text watcher sees a message of valid length.
        disableSendButtons();

        // Only the action-bar button gets a listener here. The bottom button's sends are tracked
        // as "bottom_button" in sendWarning(View).
        actionBarSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackSendTapped("action_bar_button");
                sendWarningToServer();
            }
        });
    }

    private void configureActionBar() {
        ActionBar actionbar =  getSupportActionBar();
        actionbar.setCustomView(R.layout.add_warning_bar);
        actionbar.setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);

        ActionBarTitleFixer actionBarTitleFixer = new ActionBarTitleFixer();
        View title = findViewById(R.id.title);
        actionBarTitleFixer.fix(title);
    }

    /**
     * Searches the list linearly for the saved city id and returns its index, or 0 when no id is
     * saved (-1) or the id is not in the list. For example, ids [4, 9, 12] with saved id 9 give 1;
     * saved id 20 runs i to 3, fails the check below and gives 0.
     */
    private int retrieveLastSelectedCity(ArrayList<Municipio> localizaciones) {
        Settings settings = new Settings(this);
        long savedCityId = settings.getLong(SPINNER_SELECTED_CITY_KEY);
        int indexOfSavedCity = 0;
        if (savedCityId != -1 && localizaciones != null && localizaciones.size() > 0) {
            int i = 0;
            while (i < localizaciones.size()) {
                Municipio municipio = localizaciones.get(i);
                if (municipio.getId() == savedCityId) {
                    break;
                }
                i++;
            }
            // i equals the size when the loop ran out without a match, so this guard stops the
            // out-of-range get from running.
            if (i < localizaciones.size() && localizaciones.get(i).getId() == savedCityId) {
                indexOfSavedCity = i;
            }
        }
        return indexOfSavedCity;
    }

    /**
     * Sends a ui_action/send_warning analytics event labelled with the control that was tapped.
     */
    private void trackSendTapped(String controlTapped) {
        Tracker easyTracker = EasyTracker.getInstance(this);
        MapBuilder mapBuilder = MapBuilder.createEvent("ui_action", "send_warning", controlTapped, null);
        easyTracker.send(mapBuilder.build());
    }

    /**
     * Home (up) returns to the warning list rather than just finishing; other items fall through
     * to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                goToWarningList();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses a warning list already in the task and finishes the
     * activities above it, including this one, instead of stacking a new list on top.
     */
    private void goToWarningList() {
        Intent intent = new Intent(this, WarningListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Takes a View so it can serve as a click handler. It uses the same send path as the
     * action-bar button but is tracked as "bottom_button".
     */
    public void sendWarning(View v) {
        trackSendTapped("bottom_button");
        sendWarningToServer();
    }

    /**
     * Timing starts here and is ended by requestFailed or warningAdded, with the label "add_error"
     * or "add". The non-cancelable dialog and the disabled buttons keep the user from sending the
     * same warning twice while the request is pending.
     */
    public void sendWarningToServer() {
        startRequestTiming();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Publicando aviso...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        EditText editTextWarning = (EditText)findViewById(R.id.editTextMensaje);

        // The message text is stored as the location. The city is whatever municipioSeleccionado
        // holds at this moment, which is null after an autocomplete edit that was not confirmed
        // from the dropdown.
        sendWarning.setLocation(editTextWarning.getText().toString());
        sendWarning.setMunicipio(municipioSeleccionado);

        disableSendButtons();

        // The AddResponse gets this activity as its callback, so the outcome arrives through
        // requestFailed or warningAdded.
        AddRequest addRequest = new AddRequest();
        addRequest.start(
                sendWarning,
                getDeviceIDGenerator().getID(),
                new AddResponse(AddActivity.this, new ToastHelper(this), EasyTracker.getInstance(this)));
    }

    private void disableSendButtons() {
        actionBarSendButton.setEnabled(false);
        bottomSendButton.setEnabled(false);
    }

    private void enableSendButtons() {
        actionBarSendButton.setEnabled(true);
        bottomSendButton.setEnabled(true);
    }

    /**
     * Re-enables sending so the user can retry. The message is unchanged, since the non-cancelable
     * dialog blocked editing while the request ran.
     */
    @Override
    public void requestFailed(BaseResponse response) {
        enableSendButtons();
        progressDialog.dismiss();

        endRequestTiming("add_error");
    }

    @Override
    public void warningAdded() {
        goToWarningList();
        progressDialog.dismiss();

        endRequestTiming("add");
    }

    /**
     * Created lazily on the first send and reused for later sends.
     */
    public DeviceID getDeviceIDGenerator() {
        if (deviceIDGenerator == null) {
            deviceIDGenerator = new DeviceID(this);
        }

        return deviceIDGenerator;
    }

    /**
     * Highlights the touched type icon, resets the previously highlighted one, and maps the view
     * id to a WarningType; unrecognized ids fall back to UNKNOWN. Touching the icon that is
     * already selected leaves it highlighted.
     */
    public void touchWarningIcon(View view) {
        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.selected));
        warningID = view.getId();

        if (latestViewIdWarning != 0 && latestViewIdWarning != warningID){
            View latestView = findViewById(latestViewIdWarning);
            latestView.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_selected));
        }

        latestViewIdWarning = warningID;
        WarningType type;

        switch (warningID) {
            case R.id.type_unknown:
                type = WarningType.UNKNOWN;
                break;
            case R.id.type_control:
                type = WarningType.CONTROL;
                break;
            case R.id.type_speed:
                type = WarningType.SPEED;
                break;
            default:
                type = WarningType.UNKNOWN;
        }

        sendWarning.setType(type);
    }

    /**
     * Same selection pattern for the agency. For example, touching agent_municipal after
     * agent_unknown resets the unknown icon's background and sets MUNICIPAL.
     */
    public void touchAgentIcon(View view) {
        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.selected));
        agentID = view.getId();

        if (latestViewIdAgent != 0 && latestViewIdAgent != agentID){
            View latestView = findViewById(latestViewIdAgent);
            latestView.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_selected));
        }

        latestViewIdAgent = agentID;
        WarningPolice police;

        switch (agentID) {
            case R.id.agent_unknown:
                police = WarningPolice.UNKNOWN;
                break;
            case R.id.agent_municipal:
                police = WarningPolice.MUNICIPAL;
                break;
            case R.id.agent_guardia_civil:
                police = WarningPolice.CIVIL;
                break;
            case R.id.agent_nacional:
                police = WarningPolice.NACIONAL;
                break;
            case R.id.agent_provincial:
                police = WarningPolice.PROVINCIAL;
                break;
            default:
                police = WarningPolice.UNKNOWN;
        }

        sendWarning.setPolice(police);
    }

    /**
     * Same pattern for how long ago, in minutes. Touching hora_15 after the default hora_0 resets
     * hora_0 and sets ago to 15; unrecognized ids give 0.
     */
    public void touchHourIcon(View view) {

        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.selected));
        hourID = view.getId();

        if (latestViewIdHour!=0 && latestViewIdHour!=hourID){
            View latestView = findViewById(latestViewIdHour);
            latestView.setBackgroundDrawable(getResources().getDrawable(R.drawable.no_selected));
        }

        latestViewIdHour = hourID;

        int ago = 0;

        switch (hourID) {
            case R.id.hora_0:
                ago = 0;
                break;
            case R.id.hora_5:
                ago = 5;
                break;
            case R.id.hora_10:
                ago = 10;
                break;
            case R.id.hora_15:
                ago = 15;
                break;
            case R.id.hora_30:
                ago = 30;
                break;
            case R.id.hora_60:
                ago = 60;
                break;
            default:
                ago = 0;
        }

        sendWarning.setAgo(ago);
    }
}
