/*
 * Replacement for ActionBar-PullToRefresh's PullToRefreshAttacher, which no package registry
 * serves. A downward pull on a registered view that is scrolled to its top starts a refresh,
 * unless one is running; an indeterminate progress bar over the content shows while refreshing.
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class PullToRefreshAttacher {

    public interface OnRefreshListener {
        void onRefreshStarted(View view);
    }

    private static final int PULL_DISTANCE_DP = 64;

    private final ProgressBar indicator;
    private final float pullDistance;
    private boolean refreshing;

    protected PullToRefreshAttacher(Activity activity) {
        indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        indicator.setIndeterminate(true);
        indicator.setVisibility(View.GONE);
        activity.addContentView(indicator, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pullDistance = PULL_DISTANCE_DP * activity.getResources().getDisplayMetrics().density;
    }

    public void addRefreshableView(final View view, final OnRefreshListener listener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            // Where a pull began, or NaN while no pull can start.
            private float startY = Float.NaN;

            @Override
            public boolean onTouch(View touched, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = touched.canScrollVertically(-1) ? Float.NaN : event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        if (event.getY() - startY > pullDistance && !refreshing) {
                            startY = Float.NaN;
                            setRefreshing(true);
                            listener.onRefreshStarted(view);
                        }
                        break;
                    default:
                        startY = Float.NaN;
                }
                // The view still handles the touch; consuming it keeps the gesture coming even
                // to views that are not clickable.
                touched.onTouchEvent(event);
                return true;
            }
        });
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        indicator.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    public void setRefreshComplete() {
        setRefreshing(false);
    }
}
