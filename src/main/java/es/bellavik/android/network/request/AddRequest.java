/*
 * Posts a new warning to the "add" endpoint as form parameters nested under warning[...], for
 * example warning[type]=2. Type and police are sent as their integer codes, the city only when a
 * Municipio is set, and created_by carries the caller's unique id.
 */
package es.bellavik.android.network.request;

import com.loopj.android.http.RequestParams;

import es.bellavik.android.model.SendWarning;
import es.bellavik.android.network.response.AddResponse;

public class AddRequest extends BaseRequest{

    /**
     * Returns at once, because the client is asynchronous; the outcome reaches response through
     * the BaseResponse callbacks.
     */
    public void start(SendWarning warning, String uniqueId, AddResponse response) {
        RequestParams params = createParams();
        params.add(buildKeyForParam("type"), String.valueOf(warning.getType().getValue()));
        params.add(buildKeyForParam("police"), String.valueOf(warning.getPolice().getValue()));
        params.add(buildKeyForParam("ago"), String.valueOf(warning.getAgo()));
        if (warning.getMunicipio() != null) {
            params.add(buildKeyForParam("city"), String.valueOf(warning.getMunicipio().getId()));
        }
        params.add(buildKeyForParam("location"), warning.getLocation());
        params.add(buildKeyForParam("created_by"), uniqueId);
        start("add", params, response);
    }

    /**
     * Wraps a field name; for example, "ago" becomes "warning[ago]".
     */
    private String buildKeyForParam(String param) {
        String prefix = "warning";
        return new StringBuilder(prefix).append("[").append(param).append("]").toString();
    }

}
