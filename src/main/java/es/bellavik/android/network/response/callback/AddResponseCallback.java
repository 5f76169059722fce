/*
 * Interface for the result of an add request: success is signalled by warningAdded, and failure
 * arrives through the inherited requestFailed.
 */
package es.bellavik.android.network.response.callback;

public interface AddResponseCallback extends BaseResponseCallback {
	
	void warningAdded();

}
