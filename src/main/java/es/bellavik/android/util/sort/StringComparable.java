package es.bellavik.android.util.sort;

/**
 * Representa un objeto cuyo valor por el que se compara es un String.
 */
public interface StringComparable {
	
	/**
	 * Retorna el String por el que debe compararse el objeto.
	 */
	public String comparationString();

}
