/*
 * Declares one lookup that turns a key and value into a string.
 */
package unnamed;

public interface StringResolver {
    String resolve(String key, String value);
}
