/*
 * Shared failure hook that every response callback inherits; requestFailed receives the
 * BaseResponse of the request that failed.
 */
package es.bellavik.android.network.response.callback;

import es.bellavik.android.network.response.BaseResponse;

public interface BaseResponseCallback {
	
	void requestFailed(BaseResponse response);

}
