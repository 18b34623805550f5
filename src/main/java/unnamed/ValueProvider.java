/*
 * Supplies an untyped value on demand through one no-argument method.
 */
package unnamed;

public interface ValueProvider {
	
	public Object apply();
}
