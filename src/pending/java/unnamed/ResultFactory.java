/*
 * Declares a single factory method that builds a Result2 from Parameters2.
 */
package unnamed;

public interface ResultFactory {

    public abstract Result2 create(Parameters2 parameters);
}
