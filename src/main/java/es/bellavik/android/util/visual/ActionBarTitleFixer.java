/*
 * Replaces a view's layout params so it fills its parent, shifted left by a negative margin.
 */
package es.bellavik.android.util.visual;

import android.view.View;
import android.widget.RelativeLayout;

public class ActionBarTitleFixer {

	public void fix(View titleView) {
		RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The margin is in pixels rather than density-independent units.
		llp.setMargins(-60, 0, 0, 0);
		titleView.setLayoutParams(llp);

	}

}
