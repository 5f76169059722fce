/*
 * Date checks against the current device clock and the default time zone.
 */
package es.bellavik.android.util.date;

import java.util.Calendar;
import java.util.Date;

public class DateHelper {
	
	public boolean isToday(Date testedDate) {		
		Calendar todayCalendar = Calendar.getInstance();

		Calendar testedCalendar = Calendar.getInstance();
		testedCalendar.setTime(testedDate);
		
		// Comparing year and day-of-year tests the calendar day, not a 24-hour window.
		return todayCalendar.get(Calendar.YEAR) == testedCalendar.get(Calendar.YEAR) 
				&& todayCalendar.get(Calendar.DAY_OF_YEAR) == testedCalendar.get(Calendar.DAY_OF_YEAR);
	}
	
	public boolean isInLastHours(Date testedDate, int hours) {
		Date currentDate = new Date();
		
		long difference = currentDate.getTime() - testedDate.getTime();
		long millisecondsInAnHour = 60*60*1000;
		
		// Future dates give a negative difference and so always pass. For example, hours=2 accepts
		// anything newer than 7,200,000 ms ago; the product is computed in long.
		return difference < hours*millisecondsInAnHour;
	}

}
