/*
 * Holds a mutable timestamp and float value with value equality. Two points are equal when their
 * times match and Float.compare finds the floats equal, so NaN equals NaN but 0.0f differs from
 * -0.0f. hashCode mixes both fields the same way, which keeps it consistent with equals.
 */
package unnamed;

public final class DataPointAtTime {
    /**
     * Both fields are mutable and both feed hashCode, so changing a point while it sits in a hash
     * set or map key breaks lookup.
     */
    public long time;
    public float dataPoint;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataPointAtTime)) {
            return false;
        }
        DataPointAtTime dataPointAtTime = (DataPointAtTime) obj;
        if (this.time != dataPointAtTime.time) {
            return false;
        }
        return Float.compare(this.dataPoint, dataPointAtTime.dataPoint) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.dataPoint) + (Long.hashCode(this.time) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DataPointAtTime(time=");
        sb.append(this.time);
        sb.append(", dataPoint=");
        return LogHelper.closeDescription(sb, this.dataPoint, ')');
    }
}
