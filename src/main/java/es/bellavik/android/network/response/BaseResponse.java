/*
 * Common handler for the server's JSON replies, built on the async client's
 * JsonHttpResponseHandler. An object reply counts as success only if its "status" is "ok" in any
 * case, and only then does the subclass's processResponse run. The failure overloads for object,
 * string and array bodies each end in processError, which shows a toast, sends an analytics event
 * and notifies the callback. A static set holds each instance from construction until onFinish.
 */
package es.bellavik.android.network.response;

import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.loopj.android.http.JsonHttpResponseHandler;

import es.bellavik.android.network.response.callback.BaseResponseCallback;
import es.bellavik.android.util.visual.ToastHelper;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class BaseResponse extends JsonHttpResponseHandler {

    private String STATUS_KEY = "status";
    private BaseResponseCallback callback;
    private ToastHelper toastHelper;
    private EasyTracker easyTracker;

    /**
     * The HTTP client reaches a response only through a weak reference, so one that nothing else
     * holds could be collected before its answer is handled. Each stays here until it finishes.
     */
    private static final Set<BaseResponse> PENDING = Collections.synchronizedSet(new HashSet<BaseResponse>());

    public BaseResponse(BaseResponseCallback callback, ToastHelper toastHelper, EasyTracker easyTracker) {
        this.callback = callback;
        this.toastHelper = toastHelper;
        this.easyTracker = easyTracker;
        // Registering in the constructor, before any request starts, means the handler is already
        // held strongly when the client keeps only its weak reference.
        PENDING.add(this);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Removal happens after the last callback has run, so success and failure handling are
        // complete before the instance can be collected.
        PENDING.remove(this);
    }

    @Override
    public void onSuccess(JSONObject response) {
        super.onSuccess(response);
        if (validates(response)) {
            processResponse(response);
        } else {
            // A success reply with a status other than ok goes through the object failure path, so
            // a "global" message in that body is still shown.
            onFailure(new Throwable("Status is error"), response);
        }
    }

    /**
     * True only when "status" exists and equals "ok" ignoring case; for example, {"status":"OK"}
     * passes, while {"status":"error"} or a body without the key fails.
     */
    private boolean validates(JSONObject response) {
        boolean valid = false;
        try {
            if (response.has(STATUS_KEY)) {
                String status = response.getString(STATUS_KEY);
                valid = "ok".equalsIgnoreCase(status);
            }
        } catch (JSONException ignored) {}
        return valid;
    }

    @Override
    public void onFailure(Throwable e, JSONObject errorResponse) {
        super.onFailure(e, errorResponse);
        processError(errorResponse);
    }

    /**
     * An error body that is not a JSON object, such as an HTML page or plain text, comes here and
     * takes the generic message.
     */
    @Override
    public void onFailure(Throwable e, String content) {
        super.onFailure(e, content);
        processError(null);
    }

    @Override
    public void onFailure(Throwable e, JSONArray errorResponse) {
        super.onFailure(e, errorResponse);
        // An array body has no "global" key to read, so the generic message is used.
        processError(null);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
        super.onFailure(statusCode, headers, responseBytes, throwable);
    }

    protected void processError(JSONObject response) {
        // This default is shown when there is no body or the body has no readable "global" string;
        // otherwise the "global" text replaces it.
        String errorMessage = "Ha ocurrido un error en la conexión, por favor inténtalo más tarde";
        if (response != null) {
            try {
                errorMessage = response.getString("global");
            } catch (JSONException e) {
                Log.e(getClass().getSimpleName(), "Global errors could not be parsed");
            }
        }
        if (toastHelper != null) {
            toastHelper.show(errorMessage);
        }
        if (easyTracker != null) {
            // The event's action is the request URI and its label is the message that was shown.
            easyTracker.send(MapBuilder
                    .createEvent("network_error",
                            getRequestURI().toString(),
                            errorMessage,
                            null)
                    .build());
        }

        // Runs even when the toast helper and tracker are null, but the callback is not
        // null-checked, so it must be supplied.
        callback.requestFailed(this);
    }

    /**
     * Runs only for a success reply whose status is ok; each subclass turns the body into its
     * callback's result.
     */
    protected abstract void processResponse(JSONObject response);
}
