/*
 * Wraps one JDBC connection to a MySQL database, opened when the object is initialised and shared
 * by every query, update and table description until close. Each call builds its PreparedStatement
 * through a MySQLStatement and runs it. The statement and result set then go to a callback, or one
 * value per row is collected into a VectorT. SQLException from these calls comes back as
 * ExecuteException.
 */
package edu.renmefen.si.io.services.sql;

import edu.renmefen.si.core.definition.ExecuteException;
import edu.renmefen.si.core.definition.FunctionWithExceptionT;
import edu.renmefen.si.core.services.collection.VectorT;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

public class MySQLDB implements AutoCloseable
{
  String host;
  private Properties theProp_;
  String databaseName;
  private Connection con;

  public MySQLDB(String dbHost, Properties prop, String theDB) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
    init(dbHost, prop, theDB);
  }

  /**
   * Leaves the connection unset; a subclass using this constructor must call init before any
   * query.
   */
  protected MySQLDB(){};

  protected void init(String dbHost, Properties prop, String theDB) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException {
    host = dbHost;
    databaseName = theDB;
    theProp_ = prop;
    con = connect();
  }

  private Connection connect() throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException {
    Class.forName("com.mysql.jdbc.Driver").newInstance();
    String url = String.format("jdbc:mysql://%s/%s", host, databaseName);
    Connection con = DriverManager.getConnection(url, theProp_);
    return con;
  }

  public Connection getConnection() {
    return con;
  }

  public void executeQuery(MySQLStatement sup, SQLExecuteAction consumer) throws ExecuteException {

    // Both resources close after the consumer returns, so the consumer must finish with the result
    // set inside accept and not keep it.
    try(PreparedStatement prep = sup.prepare(con);
        ResultSet set = prep.executeQuery())
    {
      consumer.accept(prep,set);
    }
    catch(SQLException er) {
      throw new ExecuteException("Error executing queuery.",er);
    }
  }

  public int executeUpdate(MySQLStatement sup) throws ExecuteException {

    try(PreparedStatement prep = sup.prepare(con))
    {
      return prep.executeUpdate();
    }
    catch(SQLException er) {
      throw new ExecuteException("Error executing update.",er);
    }
  }

  public void describeTable(String table, SQLExecuteAction consumer) throws ExecuteException {
    executeQuery((conn)->{
      PreparedStatement prep = conn.prepareStatement("Describe ?");
      prep.setString(1,table);
      return prep;
    },consumer);
  }

  /**
   * Any exception from func is wrapped with the statement text, so a failing row stops the loop
   * and the rows read so far are not returned.
   */
  public<R> VectorT<R> executeStatement(MySQLStatement supplier, FunctionWithExceptionT<ResultSet,R,SQLException> func) throws ExecuteException {

    VectorT<R> list = new VectorT<>();
    executeQuery(supplier, (prep, res) -> {
      try {
        while(res.next()) {
          try {
            R obj = func.build(res);
            list.add(obj);
          }
          catch(Exception e) {
            throw new ExecuteException("Error construction object for " + prep.toString(),e);
          }
        }
      }
      catch(SQLException er) {
        throw new ExecuteException("Error selecting table result set",er);
      }
    });
    return list;
  }

  /**
   * Statements from earlier calls are already closed by their try blocks, so only the shared
   * connection is left to close.
   */
  @Override
  public void close() throws SQLException {
    con.close();
  }

  public<T> VectorT<T> executeQuery(MySQLStatement queuryStatement, MySQLMap<T> func) throws ExecuteException {
    VectorT<T> list = new VectorT<>();
    executeQuery(queuryStatement, (prep, res)-> {
      try {
        while(res.next()) {
          list.add(func.apply(res));
        }
      }
      catch(SQLException er) {
        throw new ExecuteException("Error selecting table result set",er);
      }
    });
    return list;
  }
}
