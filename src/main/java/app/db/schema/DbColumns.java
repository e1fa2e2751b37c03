/*
 * Adds a column only when JDBC metadata finds none of that name in the table, so upgrade steps can
 * run repeatedly.
 */
package app.db.schema;

import data.Kanexon;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DbColumns{
    
    public DbColumns(String table){
        this.table = table;
    }
    
    public void add(String column, String type){
        try(Connection conn = new Kanexon().db();
            ResultSet rs = conn.getMetaData().getColumns(null, null, table, column)){
            if(!rs.next())DbTables.execute("ALTER TABLE "+ table +" ADD COLUMN "+ column +" "+ type);
        }catch(SQLException e){
            e.printStackTrace();
        }
    }
    
    String table;
}
