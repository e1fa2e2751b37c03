/*
 * Opens a new connection on each call from the db.url property, or else from an embedded Derby
 * database.
 */
package data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class Kanexon{
    
    public Connection db() throws SQLException{
        return DriverManager.getConnection(System.getProperty("db.url", "jdbc:derby:db;create=true"));
    }
}
