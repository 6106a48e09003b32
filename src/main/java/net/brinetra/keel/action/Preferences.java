package net.brinetra.keel.action;

/**
 * Implemented by actions that add a query string to their target path.
 */
public interface Preferences {
	/**
	 * Gets query string of preferences.
	 * 
	 * @return query string
	 */
	String getQueryString();
}
