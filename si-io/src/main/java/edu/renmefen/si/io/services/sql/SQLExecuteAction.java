/*
 * Consumes a statement and its ResultSet; MySQLDB closes both after accept returns, so neither
 * should be kept.
 */
package edu.renmefen.si.io.services.sql;

import edu.renmefen.si.core.definition.ExecuteException;

import java.sql.ResultSet;
import java.sql.Statement;

public interface SQLExecuteAction
{
	public void accept(Statement statement, ResultSet result) throws ExecuteException;
}
