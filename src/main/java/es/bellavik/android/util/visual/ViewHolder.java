package es.bellavik.android.util.visual;

import android.util.SparseArray;
import android.view.View;

/**
 * Keeps a row's child views in its tag, so each is looked up by id only once.
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View row, int id) {
		SparseArray<View> children = (SparseArray<View>) row.getTag();
		if (children == null) {
			children = new SparseArray<View>();
			row.setTag(children);
		}
		View child = children.get(id);
		if (child == null) {
			child = row.findViewById(id);
			children.put(id, child);
		}
		return (T) child;
	}
}
