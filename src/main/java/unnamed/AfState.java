/*
 * Enumerates five states, from unknown and inactive through metering and converged to locked.
 */
package unnamed;

public enum AfState {
    UNKNOWN,
    INACTIVE,
    METERING,
    CONVERGED,
    LOCKED
}
