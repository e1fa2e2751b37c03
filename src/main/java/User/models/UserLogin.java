/*
 * Read-only model of a USER_LOGIN row; with no setters, its package-private fields are filled by
 * Result's reflective mapping.
 */
package User.models;

public class UserLogin{
    
    public long getId(){
        return id;
    }
    
    public String getUserName(){
        return userName;
    }
    
    public String getIsLogged(){
        return isLogged;
    }
    
    public String getIsSynced(){
        return isSynced;
    }
    
    public static final String TABLE_NAME = "USER_LOGIN";
    long id;
    String userName;
    String isLogged;
    String isSynced;
}
