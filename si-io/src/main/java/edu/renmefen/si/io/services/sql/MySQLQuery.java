/*
 * Runs a query on a given Connection and returns its ResultSet.
 */
package edu.renmefen.si.io.services.sql;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public interface MySQLQuery
{
  public ResultSet execute( Connection connection ) throws SQLException;
}
