/*
 * Handles the reply to an add request. BaseResponse first checks for status "ok", then
 * processResponse only tells the callback that the warning was added and ignores the rest of the
 * body.
 */
package es.bellavik.android.network.response;

import com.google.analytics.tracking.android.EasyTracker;

import es.bellavik.android.network.response.callback.AddResponseCallback;
import es.bellavik.android.util.visual.ToastHelper;

import org.json.JSONObject;

public class AddResponse extends BaseResponse {

    private AddResponseCallback callback;

    public AddResponse(AddResponseCallback callback, ToastHelper toastHelper, EasyTracker easyTracker) {
        super(callback, toastHelper, easyTracker);
        this.callback = callback;
    }

    @Override
    protected void processResponse(JSONObject response) {
        callback.warningAdded();
    }
}
