/*
 * Runs an update through a Statement and returns its int result.
 */
package edu.renmefen.si.io.services.sql;

import java.sql.SQLException;
import java.sql.Statement;

public interface MySQLUpdate
{
	public int execute(Statement connection) throws SQLException;
}
