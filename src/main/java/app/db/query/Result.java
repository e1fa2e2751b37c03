/*
 * Turns each ResultSet row into a new model instance by reflection, which needs a no-argument
 * constructor; call setResult, then build, then getModel or getList.
 */
package app.db.query;

import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;

public class Result<T>{
    
    public Result(Class<T> type){
        this.type = type;
    }
    
    public Result<T> setResult(ResultSet rs){
        this.rs = rs;
        return this;
    }
    
    public Result<T> build(){
        try{
            empty = type.getDeclaredConstructor().newInstance();
            ResultSetMetaData md = rs.getMetaData();
            while(rs.next()){
                T model = type.getDeclaredConstructor().newInstance();
                for(int i = 1; i <= md.getColumnCount(); i++){
                    // EMP_ID becomes EMPID, which equalsIgnoreCase matches to a field named empID;
                    // columns with no matching field are ignored.
                    String column = md.getColumnLabel(i).replace("_", "");
                    for(Field field : type.getDeclaredFields()){
                        if(field.getName().equalsIgnoreCase(column)){
                            field.setAccessible(true);
                            // Only long fields use getLong; every other field is assigned
                            // getString, so model fields are expected to be long or String.
                            field.set(model, field.getType() == long.class ? rs.getLong(i) : rs.getString(i));
                        }
                    }
                }
                list.add(model);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return this;
    }
    
    public T getModel(){
        // With no rows, returns the blank instance made at the start of build, whose long fields
        // are 0.
        return list.isEmpty() ? empty : list.get(0);
    }
    
    public ArrayList<T> getList(){
        return list;
    }
    
    Class<T> type;
    ResultSet rs;
    T empty;
    ArrayList<T> list = new ArrayList<>();
}
