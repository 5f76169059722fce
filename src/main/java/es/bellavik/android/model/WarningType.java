/*
 * Warning kinds with codes 0 to 2 in declaration order, so fromOrdinal can index values()
 * directly; a code such as 3 or -1 gives UNKNOWN.
 */
package es.bellavik.android.model;

public enum WarningType {
	
	UNKNOWN(0),CONTROL(1),SPEED(2);
	
	private static WarningType[] allValues = values();
	private final int value;
	
	private WarningType(int newValue){
		value = newValue;
	}
	
	public int getValue() {
		return value;
	}
	
	public static WarningType fromOrdinal(int n) {
		return (allValues == null || n < 0 || n >= allValues.length) ? UNKNOWN : allValues[n];
	}
}
