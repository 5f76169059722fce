/*
 * Reports whether any network the system lists is in the CONNECTED state.
 */
package es.bellavik.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionVerifier {
	
	public boolean verify(Context ctx) {
		ConnectivityManager conectividad = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
	    
		NetworkInfo[] redes = conectividad.getAllNetworkInfo();
	     
		int i=0;
		while (i < redes.length) {
			if (redes[i].getState() == NetworkInfo.State.CONNECTED)
				break;
			i++;
		}
		
		// The loop stops at the first connected network. If none is found, i equals the array
		// length and the first test returns false before any out-of-range index.
		return i < redes.length && redes[i].getState() == NetworkInfo.State.CONNECTED;
	}

}
