package es.bellavik.android.activities;

import com.actionbarsherlock.app.SherlockActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

/**
 * Reports the screen to analytics while it is started, and times network requests.
 */
public class GATrackedActivity extends SherlockActivity {

	private long requestStartTime;

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	protected void startRequestTiming() {
		requestStartTime = System.currentTimeMillis();
	}

	/**
	 * Sends the milliseconds since startRequestTiming as a timing hit named name.
	 */
	protected void endRequestTiming(String name) {
		long elapsed = System.currentTimeMillis() - requestStartTime;
		EasyTracker.getInstance(this).send(
				MapBuilder.createTiming("request", elapsed, name, null).build());
	}
}
