/*
 * Callbacks for a write's outcome: a changed-or-not flag, or a row count.
 */
package app.db.query;

public interface OnUpdate{
    
    interface OnExecuteOK{
        void success(boolean ok);
    }
    
    interface OnExecuteRow{
        void success(int rows);
    }
}
