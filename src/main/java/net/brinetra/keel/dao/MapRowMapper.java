/*
 * Maps one ResultSet row, given its row number, to a key and a value through two separate calls.
 */
package net.brinetra.keel.dao;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface MapRowMapper {
	public Object mapRowKey(ResultSet rs, int rowNum) throws SQLException;
	
	public Object mapRowValue(ResultSet rs, int rowNum) throws SQLException;
}
