/*
 * Single shared instance of a SingletonBase subclass that adds no members.
 */
package unnamed;

public final class SingletonObject extends SingletonBase {
    public static final SingletonObject INSTANCE = new SingletonObject();
}
