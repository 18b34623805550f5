/*
 * Plain mutable holder for seven long counters, with no logic of its own.
 */
package unnamed;

public final class TrafficCounters {
    public long counterA;
    public long counterB;
    public long counterC;
    public long counterD;
    public long counterE;
    public long counterF;
    public long counterG;
}
