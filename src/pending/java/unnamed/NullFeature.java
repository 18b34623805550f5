/*
 * Implements Feature without declaring any members of its own.
 */
package unnamed;

public final class NullFeature implements Feature {}
