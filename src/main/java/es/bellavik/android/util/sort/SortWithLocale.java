/*
 * Sorts a list in place using the collation of the default locale.
 */
package es.bellavik.android.util.sort;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class SortWithLocale {
	public static void sort(ArrayList<? extends StringComparable> lista) {
		Locale currentLocale = Locale.getDefault();
		
		Collator coll = Collator.getInstance(currentLocale);
		// PRIMARY strength ignores accent and case differences, so such strings compare equal and
		// keep their relative order in the stable sort.
		coll.setStrength(Collator.PRIMARY);
		
		CollatorComparator sorter = new CollatorComparator(coll);
		
		Collections.sort(lista, sorter);
	}
}
