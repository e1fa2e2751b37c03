/*
 * Declares an empty public interface with no constants or methods.
 */
package User.db.table;

public interface T__Users{
}
