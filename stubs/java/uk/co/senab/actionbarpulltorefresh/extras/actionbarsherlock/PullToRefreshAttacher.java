/*
 * Replacement for ActionBar-PullToRefresh's ActionBarSherlock extra, which no package registry
 * serves: the same attacher, made for a Sherlock activity.
 */
package uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock;

import android.app.Activity;

public class PullToRefreshAttacher extends
        uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher {

    protected PullToRefreshAttacher(Activity activity) {
        super(activity);
    }

    public static PullToRefreshAttacher get(Activity activity) {
        return new PullToRefreshAttacher(activity);
    }
}
