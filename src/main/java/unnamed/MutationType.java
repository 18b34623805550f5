/*
 * Kinds of mutation, with OPERATION_NOT_SET for when none was chosen.
 */
package unnamed;

public enum MutationType {
    UPDATE,
    DELETE,
    VERIFY,
    TRANSFORM,
    OPERATION_NOT_SET
}
