/*
 * Ensures a CHANGE_LOG table exists, then gives a table three AFTER row triggers named
 * table_ACTION. Each trigger logs the table name, the row's ID and the action. With replace set,
 * existing triggers are dropped and recreated; otherwise existing ones are kept, so repeated calls
 * add no duplicates.
 */
package app.db.schema;

import data.Kanexon;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Trigger_Create{
    
    public void createTriggers(String table, boolean replace){
        new DbTables().CreateTable(CHANGES,
            " CREATE TABLE "+ CHANGES +" ( " +
            " ID BIGINT GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1), " +
            " TABLE_NAME VARCHAR(100), " +
            " ROW_ID BIGINT, " +
            " ACTION VARCHAR(10) " +
            "  ) ");
        for(String action : new String[]{"INSERT", "UPDATE", "DELETE"}){
            String name = table +"_"+ action;
            if(replace && triggerExists(name))DbTables.execute("DROP TRIGGER "+ name);
            if(!triggerExists(name)){
                // DELETE has no new row, so it references OLD; either way, the audited table needs
                // an ID column.
                DbTables.execute("CREATE TRIGGER "+ name +" AFTER "+ action +" ON "+ table +
                    " REFERENCING "+ (action.equals("DELETE") ? "OLD" : "NEW") +" AS R FOR EACH ROW " +
                    " INSERT INTO "+ CHANGES +" (TABLE_NAME, ROW_ID, ACTION) VALUES ('"+ table +"', R.ID, '"+ action +"')");
            }
        }
    }
    
    private boolean triggerExists(String name){
        try(Connection conn = new Kanexon().db();
            PreparedStatement stmt = conn.prepareStatement("SELECT 1 FROM SYS.SYSTRIGGERS WHERE TRIGGERNAME = ?")){
            stmt.setString(1, name);
            try(ResultSet rs = stmt.executeQuery()){
                return rs.next();
            }
        }catch(SQLException e){
            e.printStackTrace();
            return false;
        }
    }
    
    private static final String CHANGES = "CHANGE_LOG";
}
