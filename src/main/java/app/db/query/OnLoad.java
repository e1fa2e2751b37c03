/*
 * Callback given a ResultSet that stays open only while result runs.
 */
package app.db.query;

import java.sql.ResultSet;

public interface OnLoad{
    
    void result(ResultSet rs);
}
