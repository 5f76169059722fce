/*
 * Orders StringComparable objects by passing their comparationString values to the supplied
 * Collator, so ordering follows that collator's locale and strength.
 */
package es.bellavik.android.util.sort;

import java.text.Collator;
import java.util.Comparator;

public class CollatorComparator implements Comparator<StringComparable> {

	private Collator collator;
	
	public CollatorComparator(Collator coll) {
		this.collator = coll;
	}
	
	@Override
	public int compare(StringComparable s1, StringComparable s2) {
		return collator.compare(s1.comparationString(), s2.comparationString());
	}

}
