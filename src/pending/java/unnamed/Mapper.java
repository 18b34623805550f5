/*
 * A single-method function that turns a MapperInput into a result object.
 */
package unnamed;

public interface Mapper {
    Object map(MapperInput input);
}
