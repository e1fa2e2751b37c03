/*
 * Tests user persistence against a fresh in-memory Derby database per test, chosen through the
 * db.url property that Kanexon reads. Setup builds the schema and saves three users. The tests
 * then check lookups, counting, login, updates, deletes, schema upgrade and the change log.
 */
package User.db;

import static org.junit.Assert.*;

import User.db.table.CreateTable;
import User.models.UserLogin;
import User.models.Users;

import app.db.schema.DbTables;

import data.Kanexon;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class UsersTest{
    
    @Before
    public void setUp(){
        // A static counter gives each test its own memory database, so rows never leak between
        // tests.
        System.setProperty("db.url", "jdbc:derby:memory:test"+ (++dbs) +";create=true");
        new CreateTable().create();
        // PeasxIDs 1 and 3 are active, 2 is inactive, and 3 has no email; the tests below depend
        // on this.
        save(user(1, "ana", "ana@x.org", "111", "Y").setEmpID(7), user(2, "ben", "ben@x.org", "222", "N"),
            user(3, "cy", null, "333", "Y"));
    }
    
    @Test
    public void createTableRunsTwiceAndAddsMissingColumns() throws SQLException{
        // Rerunning create on a populated schema must keep the data, so the count is still 2.
        new CreateTable().create();
        DbTables tables = new DbTables();
        assertTrue(tables.TableCreated("USERS") && tables.TableCreated("VIEW_USERS") && tables.TableCreated("USER_LOGIN"));
        assertEquals(2, loader.getUserCount());
        // Later connections go to a separate database with an older USERS layout that lacks email,
        // phone and PeasxID columns, which the next create must add.
        System.setProperty("db.url", "jdbc:derby:memory:old;create=true");
        sql("CREATE TABLE USERS (ID BIGINT GENERATED ALWAYS AS IDENTITY, USERNAME VARCHAR(100), PASSWORD VARCHAR(100), "
            + "EMP_ID BIGINT, CREATE_ON BIGINT, ACCESS VARCHAR(50), IS_ACTIVE VARCHAR(3))");
        sql("CREATE VIEW VIEW_USERS AS SELECT * FROM USERS WHERE IS_ACTIVE = 'Y'");
        new CreateTable().create();
        save(user(9, "old", "old@x.org", "999", "Y"));
        assertEquals("old", loader.byPhone("999").getUserName());
    }
    
    @Test
    public void saveUpdatesSamePeasxId(){
        // Saving an existing PeasxID updates that row rather than inserting a new one, so the
        // count stays 2.
        save(user(1, "anna", "ana@x.org", "111", "Y"));
        assertEquals("anna", loader.loadById(1).getUserName());
        assertEquals(2, loader.getUserCount());
    }
    
    @Test
    public void listAndCountLeaveOutInactive(){
        List<Users> all = loader.loadAll();
        assertEquals(2, all.size());
        assertEquals(2, loader.getUserCount());
        assertFalse(all.stream().anyMatch(u -> u.getUserName().equals("ben")));
    }
    
    @Test
    public void findUsers(){
        Users ana = loader.loadById(1);
        assertEquals("ana@x.org", ana.getEmail());
        assertEquals(7, ana.getEmpID());
        assertEquals("111", ana.getPhone());
        // loadByPhone is given an email and still matches, so it accepts either value.
        assertEquals("ana", loader.loadByPhone("ana@x.org").getUserName());
        assertEquals("cy", loader.loadByPhone("333").getUserName());
        assertEquals("ana", loader.byEmail("ana@x.org").getUserName());
        assertEquals("cy", loader.byPhone("333").getUserName());
        // An inactive or unknown user comes back as a model with id 0, not null.
        assertEquals(0, loader.loadById(2).getId());
        assertEquals(0, loader.byEmail("no@x.org").getId());
    }
    
    @Test
    public void userExists(){
        assertTrue(loader.UserExists("ana"));
        assertFalse(loader.UserExists("zed"));
    }
    
    @Test
    public void logIn(){
        assertEquals("ana", loader.LogIn("ana@x.org", "pw").getUserName());
        assertEquals("cy", loader.LogIn("333", "pw").getUserName());
        // A wrong password also yields id 0.
        assertEquals(0, loader.LogIn("ana@x.org", "bad").getId());
    }
    
    @Test
    public void changePassword(){
        assertTrue(new User_Save().changePassword(loader.loadById(1).getId(), "new"));
        assertEquals("ana", loader.LogIn("111", "new").getUserName());
        assertEquals(0, loader.LogIn("111", "pw").getId());
    }
    
    @Test
    public void deleteUser(){
        assertTrue(new User_Save().deleteUser(1));
        // A second delete finds no row and reports false.
        assertFalse(new User_Save().deleteUser(1));
        assertFalse(loader.UserExists("ana"));
    }
    
    @Test
    public void loginInfo() throws SQLException{
        // Two rows have IS_SYNCED 'N'; the test expects the one inserted first.
        sql("INSERT INTO USER_LOGIN (USERNAME, IS_LOGGED, IS_SYNCED) VALUES ('ana', 'Y', 'Y'), ('ben', 'N', 'N'), ('cy', 'Y', 'N')");
        User_LoginInfo info = new User_LoginInfo();
        assertTrue(info.alreadyLoggedIn("ana"));
        assertFalse(info.alreadyLoggedIn("ben"));
        UserLogin unsynced = info.load_Unsynced();
        assertEquals("ben", unsynced.getUserName());
        assertEquals("N", unsynced.getIsLogged());
    }
    
    @Test
    public void changesAreLogged() throws SQLException{
        // Rerunning create must not duplicate triggers, or extra log rows would break the final
        // assertFalse.
        new CreateTable().create();
        save(user(4, "dan", "dan@x.org", "444", "Y"));
        // Triggers log the generated ID, not the PeasxID, as ROW_ID.
        long id = loader.loadById(4).getId();
        save(user(4, "dan", "dan@x.org", "445", "Y"));
        new User_Save().deleteUser(4);
        try(Connection conn = new Kanexon().db();
            ResultSet rs = conn.createStatement().executeQuery("SELECT TABLE_NAME, ROW_ID, ACTION FROM CHANGE_LOG WHERE ROW_ID = "+ id +" ORDER BY ID")){
            for(String action : new String[]{"INSERT", "UPDATE", "DELETE"}){
                assertTrue(rs.next());
                // Exactly one INSERT, one UPDATE and one DELETE entry must exist for the row, in
                // ID order.
                assertEquals("USERS "+ id +" "+ action, rs.getString(1) +" "+ rs.getLong(2) +" "+ rs.getString(3));
            }
            assertFalse(rs.next());
        }
    }
    
    private Users user(long peasxId, String name, String email, String phone, String active){
        // Every fixture user gets the password pw, which the login tests use.
        return new Users().setPeasxID(peasxId).setUserName(name).setPassword("pw").setEmail(email).setPhone(phone).setIsActive(active);
    }
    
    private void save(Users... users){
        new User_Save().save(new ArrayList<>(List.of(users)));
    }
    
    private void sql(String sql) throws SQLException{
        try(Connection conn = new Kanexon().db(); Statement stmt = conn.createStatement()){
            stmt.execute(sql);
        }
    }
    
    User_Loader loader = new User_Loader();
    /**
     * Static so the counter survives JUnit creating a new instance for each test.
     */
    static int dbs = 0;
}
