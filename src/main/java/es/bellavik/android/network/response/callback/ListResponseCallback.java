/*
 * Interface for the result of a list request: listRetrieved delivers the Warning list, and
 * failures arrive through the inherited requestFailed.
 */
package es.bellavik.android.network.response.callback;

import es.bellavik.android.model.Warning;

import java.util.ArrayList;

public interface ListResponseCallback extends BaseResponseCallback {
	
	void listRetrieved(ArrayList<Warning> warningList);

}
