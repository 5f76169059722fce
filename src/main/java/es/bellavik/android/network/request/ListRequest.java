/*
 * Posts to the "list" endpoint, repeating a filter[city][] parameter once for each municipality
 * id. An empty list sends no filter at all.
 */
package es.bellavik.android.network.request;

import com.loopj.android.http.RequestParams;

import es.bellavik.android.model.Municipio;
import es.bellavik.android.network.response.ListResponse;

import java.util.ArrayList;

public class ListRequest extends BaseRequest {

    public void start(ArrayList<Municipio> cityList, ListResponse response) {
        RequestParams params = createParams();
        for (Municipio municipio : cityList) {
            params.add("filter[city][]", String.valueOf(municipio.getId()));
        }
        start("list", params, response);
    }

}
