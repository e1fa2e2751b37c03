/*
 * Runs a SELECT with values bound by 1-based index and passes the open ResultSet to an OnLoad
 * callback. The connection, statement and ResultSet close once the callback returns, so all
 * reading must happen inside it. SQL errors are printed, and an error before the callback means it
 * is never called.
 */
package app.db.query;

import data.Kanexon;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DbLoader{
    
    public DbLoader setQuery(String query){
        this.query = query;
        return this;
    }
    
    public DbLoader bindParam(int index, Object value){
        params.put(index, value);
        return this;
    }
    
    public void load(OnLoad onLoad){
        try(Connection conn = new Kanexon().db();
            PreparedStatement stmt = conn.prepareStatement(query)){
            for(Map.Entry<Integer, Object> param : params.entrySet()){
                stmt.setObject(param.getKey(), param.getValue());
            }
            try(ResultSet rs = stmt.executeQuery()){
                onLoad.result(rs);
            }
        }catch(SQLException e){
            e.printStackTrace();
        }
    }
    
    public int getCount(){
        count = 0;
        load(new OnLoad(){
            @Override
            public void result(ResultSet rs){
                try{
                    // Reads column 1 of the first row only, so the query should yield a single
                    // number such as a COUNT; no row or a failure leaves 0.
                    if(rs.next())count = rs.getInt(1);
                }catch(SQLException e){
                    e.printStackTrace();
                }
            }
        });
        return count;
    }
    
    String query;
    Map<Integer, Object> params = new HashMap<>();
    int count = 0;
}
