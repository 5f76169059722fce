/*
 * A Warning plus an integer ago field, which AddRequest sends as the "ago" parameter.
 */
package es.bellavik.android.model;

public class SendWarning extends Warning {

	private int ago;

	public int getAgo() {
		return ago;
	}

    public void setAgo(int ago) {
        this.ago = ago;
    }

}
