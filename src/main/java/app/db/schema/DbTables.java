/*
 * Checks table existence through JDBC metadata and runs DDL, printing and ignoring SQL errors.
 * tableType gives the first match's TABLE_TYPE, such as TABLE or VIEW, or null when the name is
 * absent or lookup fails. That value drives both the conditional create and the view drop.
 */
package app.db.schema;

import data.Kanexon;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DbTables{
    
    public boolean TableCreated(String name){
        return tableType(name) != null;
    }
    
    public void CreateTable(String name, String sql){
        if(!TableCreated(name))execute(sql);
    }
    
    public void DropViewIfExists(String name){
        if("VIEW".equals(tableType(name)))execute("DROP VIEW "+ name);
    }
    
    private String tableType(String name){
        try(Connection conn = new Kanexon().db();
            ResultSet rs = conn.getMetaData().getTables(null, null, name, null)){
            return rs.next() ? rs.getString("TABLE_TYPE") : null;
        }catch(SQLException e){
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Static and package-private so DbColumns and Trigger_Create can run DDL without an instance.
     */
    static void execute(String sql){
        try(Connection conn = new Kanexon().db();
            Statement stmt = conn.createStatement()){
            stmt.execute(sql);
        }catch(SQLException e){
            e.printStackTrace();
        }
    }
}
