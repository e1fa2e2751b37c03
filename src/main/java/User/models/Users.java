/*
 * Mutable user model whose setters each return this, so calls can be chained. Result fills the
 * package-private fields reflectively by matching each field name, ignoring case, to a column
 * label with its underscores removed. Field names, not accessor names, therefore decide which
 * columns load.
 */
package User.models;

public class Users{
    
    public long getId(){
        return id;
    }
    
    public Users setId(long id){
        this.id = id;
        return this;
    }
    
    public String getUserName(){
        return userName;
    }
    
    public Users setUserName(String userName){
        this.userName = userName;
        return this;
    }
    
    public String getPassword(){
        return password;
    }
    
    public Users setPassword(String password){
        this.password = password;
        return this;
    }
    
    public long getEmpID(){
        return empID;
    }
    
    public Users setEmpID(long empID){
        this.empID = empID;
        return this;
    }
    
    public long getPeasxID(){
        return peasxID;
    }
    
    public Users setPeasxID(long peasxID){
        this.peasxID = peasxID;
        return this;
    }
    
    public String getEmail(){
        return email;
    }
    
    public Users setEmail(String email){
        this.email = email;
        return this;
    }
    
    public String getPhone(){
        return phoneNo;
    }
    
    public Users setPhone(String phoneNo){
        this.phoneNo = phoneNo;
        return this;
    }
    
    public long getCreateOn(){
        return createOn;
    }
    
    public Users setCreateOn(long createOn){
        this.createOn = createOn;
        return this;
    }
    
    public String getAccess(){
        return access;
    }
    
    public Users setAccess(String access){
        this.access = access;
        return this;
    }
    
    public String getIsActive(){
        return isActive;
    }
    
    public Users setIsActive(String isActive){
        this.isActive = isActive;
        return this;
    }
    
    /**
     * Stays 0 on the default instance that Result.getModel returns when nothing matched, which the
     * test uses to detect a miss.
     */
    long id;
    String userName;
    String password;
    /**
     * A NULL column loads as 0, since Result reads long fields with getLong.
     */
    long empID;
    long peasxID;
    String email;
    /**
     * Loads from a PHONENO or PHONE_NO column, not PHONE, even though its accessors are getPhone
     * and setPhone.
     */
    String phoneNo;
    long createOn;
    String access;
    String isActive;
}
