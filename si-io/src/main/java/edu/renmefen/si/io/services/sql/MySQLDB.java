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

/**
 *
 * This class allows near seamless connection and utilization of a MySQL database.
 *
 */
public class MySQLDB implements AutoCloseable
{
  String host;
  private Properties credential;
  String databaseName;
  private Connection connection;

  /**
   * Creates a connection to a mysql database.
   * @param dbHost the database host name.
   * @param credential Example a property with user=XXX password=YYY
   * @param dbName the database name in the dbHost.
   * @throws InstantiationException
   * @throws IllegalAccessException
   * @throws ClassNotFoundException
   * @throws SQLException
   */
  public MySQLDB( String dbHost, Properties credential, String dbName ) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException
  {
    init( dbHost, credential, dbName );
  }

  /**
   * Leaves connection null. A subclass must call init before any query, update or close.
   */
  protected MySQLDB()
  {
  }

  protected void init( String dbHost, Properties credential, String dbName ) throws InstantiationException, IllegalAccessException, ClassNotFoundException, SQLException
  {
    this.host = dbHost;
    this.databaseName = dbName;
    this.credential = credential;
    this.connection = connect();
  }

  /**
   * Inits the connection to mysql.
   *
   * @return the connection
   * @throws SQLException
   * @throws InstantiationException
   * @throws IllegalAccessException
   * @throws ClassNotFoundException
   */
  private Connection connect() throws SQLException, InstantiationException, IllegalAccessException, ClassNotFoundException
  {
    // Loading the driver class registers it with DriverManager before the URL is resolved.
    Class.forName( "com.mysql.jdbc.Driver" ).newInstance();
    String url = String.format( "jdbc:mysql://%s/%s", host, databaseName );
    // The Properties go to the driver as is, so the user and password keys must be there.
    return DriverManager.getConnection( url, credential );
  }

  public Connection getConnection()
  {
    return connection;
  }

  /**
   * Executes this queury statement.
   * @param supplier creates a prepared statement which produces a queury connection.
   * @param consumer what to do with the result set.
   * @throws ExecuteException
   */
  public void executeQuery( MySQLStatement supplier, SQLExecuteAction consumer ) throws ExecuteException
  {
    // Try-with-resources closes the result set and then the statement. The consumer must finish
    // with both inside accept and must not keep them.
    try (PreparedStatement statement = supplier.prepare( connection ); ResultSet result = statement.executeQuery())
    {
      consumer.accept( statement, result );
    } catch (SQLException er )
    {
      // Every SQLException, from prepare, execute or close, comes out as an ExecuteException.
      throw new ExecuteException("Error executing queuery.",er);
    }
  }
  /**
   * Execute this update statement.
   * @param supplier Creates a prepared statement to be executed.
  * @return the integer response returned by the update.
   * @throws ExecuteException
   */
  public int executeUpdate( MySQLStatement supplier ) throws ExecuteException
  {
    try (PreparedStatement statement = supplier.prepare( connection ))
    {
      // Returns the JDBC update count, for example the number of rows changed.
      return statement.executeUpdate();
    } catch (SQLException er )
    {
      throw new ExecuteException("Error executing update.",er);
    }
  }

  public void describeTable( String tableName, SQLExecuteAction consumer ) throws ExecuteException
  {
    executeQuery( (connection) ->
    {
      PreparedStatement statement = connection.prepareStatement( "Describe ?" );
      statement.setString( 1, tableName );
      return statement;
    }, consumer );
  }

  public <R> VectorT<R> executeStatement( MySQLStatement supplier, FunctionWithExceptionT<ResultSet,R,SQLException> func )
      throws ExecuteException
  {
    // The list comes back empty when the query matches no rows.
    final VectorT<R> list = new VectorT<>();
    executeQuery( supplier, (statement,res)->
    {
      try
      {
        while (res.next()) {
          try
          {
            // Any exception from func is wrapped together with the statement text, so a failing
            // row can be traced to its query.
            final R obj = func.build(res);
            list.add( obj );
          } catch ( Exception e )
          {
            throw new ExecuteException("Error construction object for " + statement.toString(),e);
          }
        }
      } catch ( SQLException er )
      {
        // A failure while advancing the cursor is reported apart from a failure building a row.
        throw new ExecuteException("Error selecting table result set",er);
      }
    } );
    return list;
  }

  /* (non-Javadoc)
   * @see java.lang.AutoCloseable#close()
   */
  @Override
  public void close() throws SQLException
  {
    // All calls share this one connection, so every later call on this object fails after close.
    connection.close();
  }

  public <T> VectorT<T> executeQuery( MySQLStatement queuryStatement, MySQLMap<T> func) throws ExecuteException
  {
    final VectorT<T> list = new VectorT<>();
    executeQuery( queuryStatement, (statement, res) ->
    {
      try
      {
        // The loop moves the cursor itself, so func must read only the current row and never call
        // next.
        while ( res.next() )
          list.add( func.apply( res ) );
      }
      catch ( SQLException er )
      {
        throw new ExecuteException( "Error selecting table result set", er );
      }
    } );
    return list;
  }
}
