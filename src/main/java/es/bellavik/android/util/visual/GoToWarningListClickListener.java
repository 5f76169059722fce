/*
 * Click listener that opens WarningListActivity using the clicked view's context.
 */
package es.bellavik.android.util.visual;

import android.content.Intent;
import android.view.View;

import es.bellavik.android.activities.WarningListActivity;

public class GoToWarningListClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(v.getContext(), WarningListActivity.class);
		// NEW_TASK allows starting it from a non-activity context. CLEAR_TOP removes activities
		// above an existing instance in the task instead of stacking another copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		v.getContext().startActivity(intent);
	}

}
