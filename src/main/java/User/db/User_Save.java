/*
 * Writes Users models to the USERS table. save tries updateUser for each user and falls back to
 * insertUser when the update reports failure, so PEASX_ID is the key that decides between an
 * update and an insert. Both methods build their SQL with DbQuery from the column map and run it
 * through DbUpdater. The DbUpdater callback writes the shared success field, which the method then
 * returns. changePassword uses a plain JDBC transaction instead.
 */
package User.db;

import User.db.table.T__Users;
import User.models.Users;

import app.db.query.DbQuery;
import app.db.query.DbUpdater;
import app.db.query.OnUpdate;

import data.Kanexon;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;

public class User_Save implements T__Users{
    
    public void save(ArrayList<Users> list){
        
        for(Users usr : list){
            boolean ok = updateUser(usr);
            if(!ok){
                insertUser(usr);
            }
        }
    }
    
    /**
     * Covers every column except ID, which the table generates itself; the map keys are column
     * names and the values are bound as given.
     */
    private Map getColumns(Users usrs){
        Map map = new HashMap();
        
        map.put("USERNAME", usrs.getUserName());
        map.put("PASSWORD", usrs.getPassword());
        map.put("EMP_ID", usrs.getEmpID());
        map.put("PEASX_ID", usrs.getPeasxID());
        map.put("PHONE_NO", usrs.getPhone());
        map.put("EMAIL", usrs.getEmail());
        map.put("CREATE_ON", usrs.getCreateOn());
        map.put("ACCESS", usrs.getAccess());
        map.put("IS_ACTIVE", usrs.getIsActive());
        
        return map;
    }
    
    /**
     * PEASX_ID alone forms the update's match condition.
     */
    private Map getParams(Users usrs){
        Map map = new HashMap();
        
        map.put("PEASX_ID", usrs.getPeasxID());
        
        return map;
    }
    
    public boolean insertUser(Users user){
        DbQuery query = new DbQuery("USERS")
            .build( getColumns(user));
        DbUpdater updater = new DbUpdater()
            .setQuery(query.getQuery())
            .bindParam(query.getColumnValues());
        updater.execute(new OnUpdate.OnExecuteOK(){
            @Override
            public void success(boolean ok){
                success = ok;
            }
        });
        return success;
    }
    
    public boolean updateUser(Users user){
        DbQuery query = new DbQuery("USERS")
            .build(getColumns(user), getParams(user));
        DbUpdater updater = new DbUpdater()
            .setQuery(query.getQuery())
            .bindParam(query.getColumnValues())
            .bindParam(query.getParamValues());
        updater.execute(new OnUpdate.OnExecuteOK(){
            @Override
            public void success(boolean ok){
                success = ok;
            }
        });
        
        return success;
    }
    
    public boolean changePassword(long id, String password){
        String query = "UPDATE USERS SET PASSWORD = ? WHERE ID = ?";
        // This local variable shadows the success field, so changePassword never touches the state
        // shared with the DbUpdater callbacks.
        boolean success = false;
         try{
            conn =  new Kanexon().db();
            stmt = conn.prepareStatement(query);
            // With auto-commit off, the single batched update takes effect only at commit; an
            // SQLException before that shows a dialog and returns false.
            conn.setAutoCommit(false);
            stmt.setString(1, password);
            stmt.setLong(2, id);
            stmt.addBatch();

            stmt.executeBatch();
            conn.commit();

            success = true;
            
        }catch(SQLException ex){
            success = false;
            JOptionPane.showMessageDialog(null, "Data cannot be saved! "+ ex);
        }finally{
            try{
                if(conn != null)conn.setAutoCommit(true);
                if(stmt != null)stmt.close();
                if(conn != null)conn.close();
            }catch(SQLException e){}
        }
        
        return success;
    }
    
    public boolean deleteUser(long id){
        String query = "DELETE FROM USERS WHERE PEASX_ID = "+ id ;
        DbUpdater updater = new DbUpdater()
            .setQuery(query);
        updater.execute(new OnUpdate.OnExecuteRow(){
            @Override
            public void success(int rows){
                // Only a delete that removes at least one row succeeds; for example, an id with no
                // matching PEASX_ID gives rows 0 and returns false.
                success = (rows > 0);
            }
        });
        return success;
    }
    
    boolean success = false;
    
    Connection conn = null;
    PreparedStatement stmt = null;
    Statement stmtt = null;
    ResultSet rs = null;
}
