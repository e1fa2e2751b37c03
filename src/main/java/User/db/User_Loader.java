/*
 * Reads user records from the VIEW_USERS view, which holds only active users, and turns them into
 * Users models. Most lookups build a DbLoader with the query and its bound values. They then pass
 * an OnLoad callback that maps the ResultSet through Result, via getUser or getUsers, and stores
 * the outcome in the user or userList field, which the method returns after load. UserExists
 * instead opens its own JDBC connection through Kanexon. Each lookup resets its field first, so if
 * the callback never runs the caller gets a blank Users or an empty list rather than an earlier
 * call's result.
 */
package User.db;

import User.models.Users;

import app.db.query.DbLoader;
import app.db.query.OnLoad;
import app.db.query.Result;

import data.Kanexon;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class User_Loader{
    
    public ArrayList<Users> loadAll(){
        userList = new ArrayList<Users>();
        String query = "SELECT * FROM VIEW_USERS ";
        DbLoader loader = new DbLoader()
            .setQuery(query);
        loader.load(new OnLoad(){
            @Override
            public void result(ResultSet rs){
                userList = getUsers(rs);
            }
        });
        return userList;
    }
    
    public Users loadById(long id){
        user = new Users();
        // Matches on PEASX_ID, the same key User_Save updates and deletes by, not on the ID
        // column.
        String query = "SELECT * FROM VIEW_USERS WHERE PEASX_ID = ? ";
        DbLoader loader = new DbLoader()
            .setQuery(query)
            .bindParam(1, id);
        loader.load(new OnLoad(){
            @Override
            public void result(ResultSet rs){
                user = getUser( rs);
            }
        });
        return user;
    }
    
    public Users loadByPhone(String userName){
        user = new Users();
        // The same value is bound to both placeholders, so one input finds a user by either email
        // or phone number; when several rows match, getUser decides which one is kept.
        String query = "SELECT * FROM VIEW_USERS WHERE EMAIL = ? OR PHONE_NO = ? ";
        DbLoader loader = new DbLoader()
            .setQuery(query)
            .bindParam(1, userName)
            .bindParam(2, userName);
        loader.load(new OnLoad(){
            @Override
            public void result(ResultSet rs){
                user = getUser( rs);
            }
        });
        return user;
    }
    
    public Users byEmail(String email){
        user = new Users();
        String query = "SELECT * FROM VIEW_USERS WHERE EMAIL = ? ";
        DbLoader loader = new DbLoader()
            .setQuery(query)
            .bindParam(1, email);
        loader.load(new OnLoad(){
            @Override
            public void result(ResultSet rs){
                    user = getUser(rs);
            }
        });
        return user;
    }
    
    public Users byPhone(String phone){
        user = new Users();
        String query = "SELECT * FROM VIEW_USERS WHERE PHONE_NO = ? ";
        DbLoader loader = new DbLoader()
            .setQuery(query)
            .bindParam(1, phone);
        loader.load(new OnLoad(){
            @Override
            public void result(ResultSet rs){
                    user = getUser(rs);
            }
        });
        return user;
    }
    
    /**
     * Only checks whether any row exists for USERNAME and never reads its columns; an SQLException
     * is rethrown unchecked, while errors during closing are ignored.
     */
    public boolean UserExists(String userName){
        String query = "SELECT * FROM VIEW_USERS WHERE USERNAME = ? ";
        boolean found = false;
        try{
          conn = new Kanexon().db();
          stmt = conn.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
          stmt.setString(1, userName);
          rs = stmt.executeQuery();
          if(rs.next()){
              found = true;
          }
        }catch(SQLException e){
          throw new RuntimeException(e);
        }finally{
          try{
            if(conn != null)conn.close();
            if(rs != null)rs.close();
            if(stmt != null)stmt.close();
          }catch(SQLException e){}
        }
        return found;
    }
    
    public Users LogIn(String userName, String password){
        user = new Users();
        // The login name may be either the email or the phone number, and PASSWORD must also
        // match; when nothing matches, the caller gets the blank Users created above.
        String query = "SELECT * FROM VIEW_USERS WHERE ( EMAIL = ? OR PHONE_NO = ? ) AND PASSWORD = ? ";
        DbLoader loader = new DbLoader()
            .setQuery(query)
            .bindParam(1, userName)
            .bindParam(2, userName)
            .bindParam(3, password);
        loader.load(new OnLoad(){
            @Override
            public void result(ResultSet rs){
                    user = getUser(rs);
            }
        });
        return user;
    }
    
    public int getUserCount(){
        String query = "SELECT COUNT(*) AS TOTAL FROM VIEW_USERS ";
        DbLoader loader = new DbLoader()
            .setQuery(query);
        return loader.getCount();
    }
    
    /**
     * Advances the cursor once and copies only that first row's columns into usr; with no rows,
     * usr comes back unchanged.
     */
    private Users setModel(Users usr, ResultSet rs) throws SQLException{
        if(rs.next()){
            usr.setId(rs.getLong("ID"));
            usr.setUserName(rs.getString("USERNAME"));
            usr.setEmpID(rs.getLong("EMP_ID"));
            usr.setPassword(rs.getString("PASSWORD"));
            usr.setAccess(rs.getString("ACCESS"));
            usr.setCreateOn(rs.getLong("CREATE_ON"));
            usr.setIsActive(rs.getString("IS_ACTIVE"));
            
            System.out.println("USER ID: "+ usr.getId());
            System.out.println("USER NAME: "+ usr.getUserName());
        }
        return usr;
    }
    
    /**
     * getModel yields one model from the result, while getUsers below calls getList for every row;
     * both go through the same Result build.
     */
    public Users getUser(ResultSet rs){
        Result<Users> result = new Result<>(Users.class)
            .setResult(rs)
            .build();
        
        return result.getModel();
    }
    
    public ArrayList<Users> getUsers(ResultSet rs){
        Result<Users> result = new Result<>(Users.class)
            .setResult(rs)
            .build();
        
        return result.getList();
    }
    
    /**
     * Kept as fields because the anonymous OnLoad callbacks cannot assign to the calling method's
     * local variables.
     */
    Users user = new Users();
    ArrayList<Users> userList = new ArrayList<>();
    
    /**
     * JDBC handles for UserExists; as instance fields, each call replaces the previous call's
     * handles.
     */
    Connection conn = null;
    PreparedStatement stmt = null;
    Statement stmtt = null;
    ResultSet rs = null;
}
