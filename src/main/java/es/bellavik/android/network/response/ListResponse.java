/*
 * Handles the reply to a list request. After BaseResponse validates the status, processResponse
 * reads the "warnings" array, maps it with JsonToWarningListMapper and hands the resulting list to
 * the callback.
 */
package es.bellavik.android.network.response;

import com.google.analytics.tracking.android.EasyTracker;

import es.bellavik.android.mappers.JsonToWarningListMapper;
import es.bellavik.android.model.Warning;
import es.bellavik.android.network.response.callback.ListResponseCallback;
import es.bellavik.android.util.visual.ToastHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListResponse extends BaseResponse {

    private static final String WARNINGS_NODE = "warnings";
    private ListResponseCallback callback;

    public ListResponse(ListResponseCallback callback, ToastHelper toastHelper, EasyTracker easyTracker) {
        super(callback, toastHelper, easyTracker);
        this.callback = callback;
    }

    @Override
    protected void processResponse(JSONObject response) {
        try {
            JSONArray warningsJson = response.getJSONArray(WARNINGS_NODE);
            // Entries the mapper cannot read are dropped silently, so the callback can receive
            // fewer warnings than the array held, or an empty list.
            ArrayList<Warning> warnings = (new JsonToWarningListMapper()).map(warningsJson);
            if (warnings != null) {
                callback.listRetrieved(warnings);
            } else {
                onFailure(new Throwable("Failed to map"), response);
            }
        } catch (JSONException e) {
            // A missing or non-array "warnings" node goes through the object failure path, so
            // processError shows the body's "global" message or the default one.
            onFailure(e, response);
        }
    }
}
