/*
 * Builds the user schema in order. It drops VIEW_USERS, creates USERS when missing and has
 * checkColumn add PEASX_ID, EMAIL and PHONE_NO through DbColumns. It then recreates the view,
 * creates the login table and sets up triggers on USERS.
 */
package User.db.table;

import User.models.UserLogin;

import app.db.schema.DbColumns;
import app.db.schema.DbTables;
import app.db.schema.Trigger_Create;

public class CreateTable implements T__Users{
    
    public void create(){
        DbTables tables = new DbTables();
        // The view is dropped before any column changes, so it is rebuilt afterwards and its
        // SELECT * takes in the columns checkColumn adds.
        tables.DropViewIfExists("VIEW_USERS");
        // The identity ID runs 1, 2, 3 and cannot be supplied by inserts, which is why User_Save
        // leaves it out.
        if(!tables.TableCreated("USERS")){
            tables.CreateTable("USERS",
            " CREATE TABLE USERS ( " + 
            " ID BIGINT GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1), " +
            " USERNAME VARCHAR(100), " +
            " PASSWORD VARCHAR(100), " +
            " EMP_ID BIGINT, "+
            " PEASX_ID BIGINT, " +
            " EMAIL VARCHAR(100), "+
            " PHONE_NO VARCHAR(100), "+
            " CREATE_ON BIGINT, "+
            " ACCESS VARCHAR(50) DEFAULT 'User', " +
            " IS_ACTIVE VARCHAR(3) DEFAULT 'Y' " +
            "  ) ");
        }
        checkColumn();
        
        // Only rows with IS_ACTIVE Y appear here, so every User_Loader query sees active users
        // alone.
        tables.CreateTable("VIEW_USERS",
            "CREATE VIEW VIEW_USERS AS " +
            " SELECT * FROM USERS WHERE IS_ACTIVE = 'Y' ");
        
        tables.CreateTable(UserLogin.TABLE_NAME,
            " CREATE TABLE "+ UserLogin.TABLE_NAME +" ( " +
            " ID BIGINT GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1), " +
            " USERNAME VARCHAR(100), " +
            " IS_LOGGED VARCHAR(3) DEFAULT 'N', " +
            " IS_SYNCED VARCHAR(3) DEFAULT 'N' " +
            "  ) ");
        
        new Trigger_Create().createTriggers("USERS", true);
    }
    
    public void checkColumn(){
        DbColumns cols = new DbColumns("USERS");
        cols.add("PEASX_ID", "BIGINT");
        cols.add("EMAIL", "VARCHAR(100)");
        cols.add("PHONE_NO", "VARCHAR(100)");
    }
}
