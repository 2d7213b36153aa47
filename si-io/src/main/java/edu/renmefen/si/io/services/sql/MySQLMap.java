/*
 * Turns the current row of a ResultSet into one value of type T.
 */
package edu.renmefen.si.io.services.sql;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface MySQLMap<T>
{
  public T apply( ResultSet res ) throws SQLException;
}
