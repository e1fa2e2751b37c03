/*
 * Builds INSERT or UPDATE text for one table from column maps, with one ? per value, and keeps the
 * values in placeholder order.
 */
package app.db.query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DbQuery{
    
    public DbQuery(String table){
        this.table = table;
    }
    
    public DbQuery build(Map<String, Object> columns){
        // Keys and values come from the same map, so their orders agree; {A=1, B=2} gives INSERT
        // INTO T (A, B) VALUES (?, ?).
        columnValues = new ArrayList<>(columns.values());
        query = "INSERT INTO "+ table +" ("+ String.join(", ", columns.keySet()) +") VALUES ("
            + String.join(", ", Collections.nCopies(columns.size(), "?")) +")";
        return this;
    }
    
    public DbQuery build(Map<String, Object> columns, Map<String, Object> params){
        columnValues = new ArrayList<>(columns.values());
        paramValues = new ArrayList<>(params.values());
        // SET placeholders come before WHERE ones, so column values must be bound before param
        // values; {A, B} with {ID} gives UPDATE T SET A = ?, B = ? WHERE ID = ?.
        query = "UPDATE "+ table +" SET "+ String.join(" = ?, ", columns.keySet()) +" = ? WHERE "
            + String.join(" = ? AND ", params.keySet()) +" = ?";
        return this;
    }
    
    public String getQuery(){
        return query;
    }
    
    public List<Object> getColumnValues(){
        return columnValues;
    }
    
    public List<Object> getParamValues(){
        return paramValues;
    }
    
    String table;
    String query;
    List<Object> columnValues = new ArrayList<>();
    List<Object> paramValues = new ArrayList<>();
}
