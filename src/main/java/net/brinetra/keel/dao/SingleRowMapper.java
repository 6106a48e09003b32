/*
 * Maps a ResultSet to a single object; no row number is passed.
 */
package net.brinetra.keel.dao;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface SingleRowMapper {
	public Object mapRow(ResultSet rs) throws SQLException;
}
