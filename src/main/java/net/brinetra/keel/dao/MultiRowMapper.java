/*
 * Maps the current ResultSet row, given its row number, to one object.
 */
package net.brinetra.keel.dao;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface MultiRowMapper {
	public Object mapRow(ResultSet rs, int rowNum) throws SQLException;
}
