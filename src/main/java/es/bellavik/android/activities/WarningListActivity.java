/*
 * Main list of warnings for the municipalities the user has saved. onCreate builds the list, the
 * action bar buttons, pull-to-refresh and the banner only when the saved selection is non-empty;
 * otherwise it redirects to the province filter and finishes. Each onResume and each pull starts a
 * ListRequest for the saved municipalities. The answer comes back through requestFailed or
 * listRetrieved, which choose which placeholder view acts as the list's empty view and close the
 * refresh indicator. The saliendo flag decides in onStop whether the interstitial ad is shown as
 * the screen is left.
 */
package es.bellavik.android.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import es.bellavik.android.R;
import es.bellavik.android.adapters.WarningAdapter;
import es.bellavik.android.model.Municipio;
import es.bellavik.android.model.Warning;
import es.bellavik.android.network.request.ListRequest;
import es.bellavik.android.network.response.BaseResponse;
import es.bellavik.android.network.response.ListResponse;
import es.bellavik.android.network.response.callback.ListResponseCallback;
import es.bellavik.android.persistence.MunicipiosSaver;
import es.bellavik.android.persistence.Settings;
import es.bellavik.android.util.ConnectionVerifier;
import es.bellavik.android.util.visual.ToastHelper;

import java.util.ArrayList;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher;

public class WarningListActivity extends GATrackedActivity implements
		ListResponseCallback, PullToRefreshAttacher.OnRefreshListener, AdListener {

	private WarningAdapter warningAdapter;
	private ListView lista;
	private uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher pullToRefreshAttacher;
	private InterstitialAd interstitial;
	/**
	 * True while leaving this screen should show the interstitial: onResume sets it, the add and
	 * filter buttons and the redirect clear it, and onReceiveAd clears it unless the ad is ready.
	 */
	private Boolean saliendo = false;
	/**
	 * Shared by the banner and the interstitial; it is only built in the branch with saved
	 * municipalities.
	 */
	private AdRequest adrequest;
	private ImageButton add;
	private ImageButton filter;
	private View errorView;
	private View emptyView;
	private View loadingView;
	private AdView adview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ArrayList<Municipio> selected = new MunicipiosSaver(new Settings(this))
				.getAll();
		if (selected != null && selected.size() > 0) {

			setContentView(R.layout.activity_warning_list);
			lista = (ListView) findViewById(R.id.lista_avisos);
			emptyView = findViewById(R.id.lista_avisos_empty);
			errorView = findViewById(R.id.lista_avisos_error);
			loadingView = findViewById(R.id.lista_avisos_loading);
			// Called before the adapter is set, so the loading view, not a blank list, shows until
			// the first response arrives.
			prepareLoadingView();
			warningAdapter = new WarningAdapter(this,
					new ArrayList<Warning>());
			lista.setAdapter(warningAdapter);

			ActionBar actionbar = getSupportActionBar();
			actionbar.setCustomView(R.layout.warning_list_bar);
			actionbar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
			actionbar.setDisplayShowHomeEnabled(false);

			pullToRefreshAttacher = uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher.get(this);
			// The empty and error views are registered as well, so a pull still triggers a refresh
			// when one of them is on screen instead of rows.
			pullToRefreshAttacher.addRefreshableView(lista, this);
			pullToRefreshAttacher.addRefreshableView(emptyView, this);
			pullToRefreshAttacher.addRefreshableView(errorView, this);

			add = (ImageButton) findViewById(R.id.addevent);
			add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent anadir = new Intent(WarningListActivity.this, AddActivity.class);
					// Cleared so onStop does not show the interstitial when going to the add
					// screen.
					saliendo = false;
					startActivity(anadir);
				}
			});

			filter = (ImageButton) findViewById(R.id.filter);
			filter.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					EasyTracker easyTracker = EasyTracker.getInstance(WarningListActivity.this);
					easyTracker.send(MapBuilder
						.createEvent("ui_action",     // Event category (required)
								"open_filter",  // Event action (required)
							"action_bar_button",   // Event label
							         null)            // Event value
						.build()
					   );

					Intent filtro = new Intent(WarningListActivity.this, ProvinciasActivity.class);
					// As with the add button, moving to the filter skips the interstitial.
					saliendo = false;
					startActivity(filtro);
				}
			});


			this.adview = new AdView(this, AdSize.SMART_BANNER,
					"ca-app-pub-0000000000000000/BANNER_AD_UNIT_ID");
			adrequest = new AdRequest();
			LinearLayout linearlayout = (LinearLayout) findViewById(R.id.anuncioprincipal);
			linearlayout.addView(this.adview);
			this.adview.loadAd(adrequest);

			showDisclaimerOnlyTheFirstTime();

		} else {
			noCitiesInPreferences();
		}
		// The interstitial is created only when ConnectionVerifier reports a connection; otherwise
		// it stays null, which onStop checks before showing it.
		if (new ConnectionVerifier().verify(this)) {
			interstitial = new InterstitialAd(this,
					"ca-app-pub-0000000000000000/INTERSTITIAL_AD_UNIT_ID");
			interstitial.setAdListener(this);
			interstitial.loadAd(adrequest);
		}
	}

	private void showDisclaimerOnlyTheFirstTime() {
		final String disclaimerAlreadyShownKey = "disclaimer_already_show_key";
		Settings settings = new Settings(this);
		// The flag is saved before the dialog is shown, so the disclaimer appears once even if the
		// dialog is cancelled.
		if(!settings.getBoolean(disclaimerAlreadyShownKey)){
			settings.saveBoolean(disclaimerAlreadyShownKey, true);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	builder.setTitle("Atenci\u00f3n");
	    	builder.setMessage("Por favor, no utilices el m\u00f3vil mientras est\u00e9s al volante, si bebes no conduzcas, si te drogas no conduzcas, no corras, s\u00e9 responsable y utiliza el sentido com\u00fan.\nBellavik no se hace responsable de un uso indebido de la aplicaci\u00f3n.");
	    	builder.setPositiveButton("Aceptar", null);
	    	builder.setCancelable(true);
	    	builder.create().show();
		}
	}

	private void noCitiesInPreferences() {
		Intent provincias = new Intent(this, ProvinciasActivity.class);
		// After starting the province screen, saliendo is cleared and this activity finishes, so
		// the redirect shows no interstitial and this screen does not stay behind the new one.
		provincias.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(provincias);
		saliendo = false;
		finish();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, so leaving for anything other than the add or filter buttons or the
		// redirect below shows the interstitial in onStop.
		saliendo = true;

		// The selection is re-read on every resume, so coming back from the filter screen loads
		// warnings for the current set; if it has become empty the user is sent back to choose.
		ArrayList<Municipio> selected = new MunicipiosSaver(new Settings(this))
				.getAll();
		if (selected != null && selected.size() > 0) {
			EasyTracker easyTracker = EasyTracker.getInstance(this);
			easyTracker.send(MapBuilder
				.createEvent("ui_action",   // Event category (required)
					"list_refresh",  			// Event action (required)
					"on_resume",   			// Event label
					         null)            // Event value
				.build()
			   );

			requestListaData();
		} else {
			noCitiesInPreferences();
		}
	}



	private void requestListaData() {
		// The timing started here is closed by endRequestTiming in whichever callback answers,
		// labelled list or list_error.
		this.startRequestTiming();

		// Load all cities

		ArrayList<Municipio> cityList = new MunicipiosSaver(new Settings(this))
				.getAll();

		// Set the pull to refresh indicator
		pullToRefreshAttacher.setRefreshing(true);



		// Start the request
		new ListRequest().start(
				cityList,
				new ListResponse(this, new ToastHelper(this),
						EasyTracker.getInstance(this))
				);
	}

	@Override
	public void requestFailed(BaseResponse baseResponse) {
		// Clearing the adapter makes the list fall back to its empty view, which prepareErrorView
		// has just set to the error view.
		prepareErrorView();
		warningAdapter.clear();
		warningAdapter.notifyDataSetChanged();
		pullToRefreshAttacher.setRefreshComplete();
		this.endRequestTiming("list_error");
	}



	@Override
	public void listRetrieved(ArrayList<Warning> dataList) {
		// The empty view is installed first, so it shows only if dataList has no entries;
		// otherwise the new warnings replace the old rows in the same order.
		prepareEmptyView();
		pullToRefreshAttacher.setRefreshComplete();
		warningAdapter.clear();
		for( Warning warning : dataList ){
			warningAdapter.add(warning);
		}
		warningAdapter.notifyDataSetChanged();
		this.endRequestTiming("list");
	}




	@Override
	public void onRefreshStarted(View view) {
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder
			.createEvent("ui_action",   // Event category (required)
				"list_refresh",  			// Event action (required)
				"pull_to_refresh",   			// Event label
				         null)            // Event value
			.build()
		   );
		requestListaData();
	}


	/**
	 * Prepares the list view to be shown in case there are
	 * no warnings to be displayed.
	 */
	public void prepareEmptyView() {
		emptyView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		lista.setEmptyView(emptyView);
	}

	/**
	 * Prepares the list view to be shown in case the
	 * current request for data has finished with some kind
	 * of error.
	 */
	public void prepareErrorView() {
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
		lista.setEmptyView(errorView);
	}

	/**
	 * Prepares the list view to be shown in case the
	 * current request for data is being done.
	 */
	public void prepareLoadingView() {
		emptyView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		lista.setEmptyView(loadingView);
	}

	@Override
	public void onStop() {
		// Runs before super.onStop so the interstitial appears as the screen goes away; it needs
		// both the flag and a created interstitial.
		if (saliendo && interstitial != null) {
			interstitial.show();
		}
		super.onStop();
	}

	/**
	 * The remaining AdListener callbacks need no action here.
	 */
	@Override
	public void onDismissScreen(Ad ad) {}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {}

	@Override
	public void onLeaveApplication(Ad ad) {}

	@Override
	public void onPresentScreen(Ad ad) {}

	/**
	 * Only the interstitial has this listener. The flag stays as navigation left it while the
	 * interstitial is ready.
	 */
	@Override
	public void onReceiveAd(Ad ad) {
		if (saliendo && interstitial.isReady()) {
			saliendo = true;
		} else {
			saliendo = false;
		}
	}
}
