/*
 * Callback contract for running one SQL statement with positional parameters.
 */
package net.brinetra.keel.util;

public interface InSQLProcessor {

	public void executeSQL(String sql, Object[] params);
	
}
