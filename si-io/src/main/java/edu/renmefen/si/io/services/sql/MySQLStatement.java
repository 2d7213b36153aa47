/*
 * Builds a PreparedStatement from a Connection; MySQLDB then executes it and closes it.
 */
package edu.renmefen.si.io.services.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public interface MySQLStatement
{
	public PreparedStatement prepare(Connection connection) throws SQLException;
}
