/*
 * Exercises MySQLDB against a live database reached through system properties, with defaults for a
 * local server. One test creates a table, inserts two rows through prepared statements and reads
 * them back through both executeQuery and executeStatement. It also expects ExecuteException for a
 * missing table and then drops the table. The other test expects SQLException when connecting with
 * a wrong password.
 */
package edu.renmefen.si.io.services.sql;

import edu.renmefen.si.core.definition.ExecuteException;
import edu.renmefen.si.core.services.collection.VectorT;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;

/**
 * Runs against the MariaDB server that the build-and-test command starts; it passes the server's
 * settings as the system properties sql.host, sql.db, sql.user and sql.password.
 */
public class TestMySQLDB
{
  /**
   * Connection properties with the user from sql.user and the given password, so the same user can
   * be tried with a wrong password.
   */
  private static Properties credential(String password)
  {
    Properties p = new Properties();
    p.setProperty("user", System.getProperty("sql.user", "sitest"));
    p.setProperty("password", password);
    return p;
  }

  private static String host() {return System.getProperty("sql.host", "127.0.0.1:3306");}
  private static String db() {return System.getProperty("sql.db", "sitest");}

  @Test
  public void testTableRoundTrip() throws Exception
  {
    // try-with-resources closes the connection even when an assertion fails.
    try (MySQLDB db = new MySQLDB(host(), credential(System.getProperty("sql.password", "sitest")), db()))
    {
      // Dropping the table first lets the test run again after an earlier run left the table
      // behind.
      db.executeUpdate(c -> c.prepareStatement("DROP TABLE IF EXISTS station"));
      db.executeUpdate(c -> c.prepareStatement("CREATE TABLE station (id INT PRIMARY KEY, name VARCHAR(32), lat DOUBLE)"));
      String[] names = {"Kourou", "Svalbard"};
      double[] lats = {5.2, 78.2};
      for (int i = 0; i < names.length; i++)
      {
        // Copies go into final locals because a lambda cannot capture the changing loop index i.
        final int id = i + 1;
        final String name = names[i];
        final double lat = lats[i];
        // executeUpdate returns the update count, which is 1 for each inserted row.
        Assertions.assertEquals(1, db.executeUpdate(c -> {
          var s = c.prepareStatement("INSERT INTO station (id, name, lat) VALUES (?, ?, ?)");
          s.setInt(1, id);
          s.setString(2, name);
          s.setDouble(3, lat);
          return s;
        }));
      }

      VectorT<String> north = db.executeQuery(c -> {
        var s = c.prepareStatement("SELECT name FROM station WHERE lat > ? ORDER BY id");
        // A threshold of 0 keeps both stations, at 5.2 and 78.2, in id order.
        s.setDouble(1, 0);
        return s;
      }, (MySQLMap<String>) res -> res.getString("name"));
      Assertions.assertEquals(List.of("Kourou", "Svalbard"), new ArrayList<>(north));

      // Descending latitude puts 78.2 first; here the column is read by index rather than by name.
      VectorT<Double> lat = db.executeStatement(c -> c.prepareStatement("SELECT lat FROM station ORDER BY lat DESC"),
          res -> res.getDouble(1));
      Assertions.assertEquals(List.of(78.2, 5.2), new ArrayList<>(lat));

      Assertions.assertThrows(ExecuteException.class,
          () -> db.executeUpdate(c -> c.prepareStatement("INSERT INTO missing_table VALUES (1)")));
      db.executeUpdate(c -> c.prepareStatement("DROP TABLE station"));
    }
  }

  @Test
  public void testWrongCredentials()
  {
    Assertions.assertThrows(SQLException.class, () -> new MySQLDB(host(), credential("not-the-password"), db()));
  }
}
