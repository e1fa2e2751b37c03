/*
 * Demonstrates the flow: create the schema, save two users, print the loaded users, print the
 * active count, then log in with a saved email and password.
 */
package example;

import User.db.User_Loader;
import User.db.User_Save;
import User.db.table.CreateTable;
import User.models.Users;

import java.util.ArrayList;
import java.util.List;

public class Example{
    
    public static void main(String[] args){
        // Runs first so the tables exist before saving; the tests show it can run again on an
        // existing schema.
        new CreateTable().create();
        new User_Save().save(new ArrayList<>(List.of(
            new Users().setUserName("ana").setPassword("secret").setPeasxID(1).setEmail("ana@example.com").setPhone("555-0101").setIsActive("Y"),
            new Users().setUserName("ben").setPassword("hunter2").setPeasxID(2).setEmail("ben@example.com").setPhone("555-0102").setIsActive("Y"))));
        User_Loader loader = new User_Loader();
        for(Users user : loader.loadAll()){
            System.out.println(user.getPeasxID() +" "+ user.getUserName() +" "+ user.getEmail());
        }
        System.out.println("Active users: "+ loader.getUserCount());
        System.out.println("Logged in: "+ loader.LogIn("ana@example.com", "secret").getUserName());
    }
}
