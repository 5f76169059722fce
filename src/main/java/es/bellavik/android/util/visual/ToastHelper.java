/*
 * Shows long-duration toast messages using the context supplied at construction.
 */
package es.bellavik.android.util.visual;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

	private Context context;
	
	public ToastHelper(Context context) {
		this.context = context;
	}
	
	public void show(String text) {
		Toast.makeText(this.context, text, Toast.LENGTH_LONG).show();
	}
	
}
