/*
 * Tracks login state in the table named by UserLogin.TABLE_NAME. alreadyLoggedIn queries it
 * directly over a Kanexon JDBC connection. load_Unsynced goes through DbLoader and an OnLoad
 * callback that maps rows with Result into the userLogin field.
 */
package User.db;

import User.models.UserLogin;

import app.db.query.DbLoader;
import app.db.query.OnLoad;
import app.db.query.Result;

import data.Kanexon;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class User_LoginInfo{
    
    public boolean alreadyLoggedIn(String userName){
        String query = "SELECT IS_LOGGED FROM "+ UserLogin.TABLE_NAME +" WHERE USERNAME = ? ";
        boolean loggedIn = false;
        try{
          conn = new Kanexon().db();
          stmt = conn.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
          stmt.setString(1, userName);
          rs = stmt.executeQuery();
          if(rs.next()){
              // Only the exact value Y counts as logged in; a username with no row leaves the
              // result false.
              loggedIn = rs.getString("IS_LOGGED").equals("Y");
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
        return loggedIn;
    }
    
    public UserLogin load_Unsynced(){
        // Reset first so that a call whose callback never runs returns a blank UserLogin.
        userLogin = new UserLogin();
        // Rows come in ascending identity ID order, oldest insert first, before getModel reduces
        // them to one UserLogin.
        String query = "SELECT * FROM "+ UserLogin.TABLE_NAME +" WHERE IS_SYNCED = 'N' ORDER BY ID ASC ";
        DbLoader loader = new DbLoader()
            .setQuery(query);
        loader.load(new OnLoad(){
            @Override
            public void result(ResultSet rs){
                Result<UserLogin> res = new Result<>(UserLogin.class)
                    .setResult(rs)
                    .build();
                
                userLogin = res.getModel();
            }
        });
        return userLogin;
    }
    
    UserLogin userLogin;
    Connection conn = null;
    DatabaseMetaData md = null;
    ResultSet rs = null;
    Statement stmtt = null;
    
    PreparedStatement stmt = null;
}
