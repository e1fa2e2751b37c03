/*
 * Executes one write statement with positional values and reports through a callback whether any
 * row changed or how many did.
 */
package app.db.query;

import data.Kanexon;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DbUpdater{
    
    public DbUpdater setQuery(String query){
        this.query = query;
        return this;
    }
    
    public DbUpdater bindParam(List<Object> values){
        // Values accumulate across calls and bind in order from index 1, so DbQuery's column
        // values must be added before its param values.
        this.values.addAll(values);
        return this;
    }
    
    public void execute(OnUpdate.OnExecuteOK onExecute){
        onExecute.success(update() > 0);
    }
    
    public void execute(OnUpdate.OnExecuteRow onExecute){
        onExecute.success(update());
    }
    
    private int update(){
        try(Connection conn = new Kanexon().db();
            PreparedStatement stmt = conn.prepareStatement(query)){
            for(int i = 0; i < values.size(); i++){
                stmt.setObject(i + 1, values.get(i));
            }
            return stmt.executeUpdate();
        }catch(SQLException e){
            e.printStackTrace();
            // A failure counts as 0 rows, so OnExecuteOK receives false instead of an exception.
            return 0;
        }
    }
    
    String query;
    List<Object> values = new ArrayList<>();
}
