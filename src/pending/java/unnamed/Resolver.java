/*
 * Declares one method that resolves a pz0 input against a ud2 registry.
 */
package unnamed;

public interface Resolver {
    Object resolve(pz0 input, ud2 registry);
}
