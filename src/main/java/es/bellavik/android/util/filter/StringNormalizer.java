/*
 * Builds an accent-free, lower-case string for matching text.
 */
package es.bellavik.android.util.filter;

import android.annotation.SuppressLint;
import android.os.Build;

import java.text.Normalizer;

public class StringNormalizer {
	@SuppressLint({ "NewApi", "DefaultLocale" })
	public String normalize(String string) {
		String convertedString = string;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
		    convertedString = Normalizer.normalize(convertedString, Normalizer.Form.NFD);
		}
		
		// After NFD splits letters from their accents, dropping non-ASCII characters removes only
		// the accents, so é becomes e. Below Gingerbread, accented letters are dropped entirely.
		convertedString = convertedString.replaceAll("[^\\p{ASCII}]", "");
		convertedString = convertedString.toLowerCase();
		
		return convertedString;
	}
}
