/*
 * Police kinds with integer codes. fromOrdinal maps a code back by array position, which equals
 * the code because the codes run 0 to 4 in order; any other input gives UNKNOWN.
 */
package es.bellavik.android.model;

public enum WarningPolice {
	
	UNKNOWN(0),MUNICIPAL(1),CIVIL(2),NACIONAL(3),PROVINCIAL(4);
	
	private static WarningPolice[] allValues = values();
	private final int value;
	
	private WarningPolice(int newValue){
		value = newValue;
	}
	
	public int getValue() {
		return value;
	}
	
	public static WarningPolice fromOrdinal(int n) {
		return (allValues == null || n < 0 || n >= allValues.length) ? UNKNOWN : allValues[n];
	}
}
