/*
 * Three constraint kinds, with ordinals 0 to 2 in declared order.
 */
package unnamed;

public enum WorkNetworkConstraint {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING
}
