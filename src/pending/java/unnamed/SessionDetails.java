/*
 * Serializable record of a session: its id, the first session's id, an index and a start
 * timestamp. One constructor serves deserialization and checks a seen-fields mask, while the other
 * builds an instance directly. write encodes the four fields as elements 0 to 3 of the descriptor,
 * and equality, hashing and toString cover all four fields.
 */
package unnamed;

@SerializableModel
public final class SessionDetails {
    public static final SessionDetailsCompanion Companion = new SessionDetailsCompanion();
    private final String sessionId;
    private final String firstSessionId;
    private final int sessionIndex;
    private final long sessionStartTimestampUs;

    /**
     * The four low bits of seenFields stand for the four fields. Example: seenFields 7 gives 7 &
     * 15 = 7, so bit 3 is missing and throwMissingField is called with that mask.
     */
    public SessionDetails(int seenFields, String sessionId, String firstSessionId, int sessionIndex, long sessionStartTimestampUs) {
        // All four fields must have been present in the serialized form
        if (15 == (seenFields & 15)) {
            this.sessionId = sessionId;
            this.firstSessionId = firstSessionId;
            this.sessionIndex = sessionIndex;
            this.sessionStartTimestampUs = sessionStartTimestampUs;
        } else {
            SerializationHelper.throwMissingField(seenFields, 15, SessionDetailsSerializer.INSTANCE.getDescriptor());
            // If throwMissingField returns, throw null raises NullPointerException, so no instance
            // leaves this path with unset fields.
            throw null;
        }
    }

    /**
     * Element indices 0 to 3 follow the field declaration order, the same order the deserializing
     * constructor's mask bits cover. encodeIntElement takes the index before the value and the
     * descriptor last, unlike the other calls.
     */
    public static final void write(SessionDetails self, SerialEncoder out, LabelProvider serialDesc) {
        out.encodeStringElement(serialDesc, 0, self.sessionId);
        out.encodeStringElement(serialDesc, 1, self.firstSessionId);
        out.encodeIntElement(2, self.sessionIndex, serialDesc);
        out.encodeLongElement(serialDesc, 3, self.sessionStartTimestampUs);
    }

    public final String getFirstSessionId() {
        return this.firstSessionId;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final int getSessionIndex() {
        return this.sessionIndex;
    }

    public final long getSessionStartTimestampUs() {
        return this.sessionStartTimestampUs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SessionDetails)) {
            return false;
        } else {
            SessionDetails that = (SessionDetails) other;
            if (!Intrinsics.equalsNullSafe(this.sessionId, that.sessionId)) {
                return false;
            } else if (!Intrinsics.equalsNullSafe(this.firstSessionId, that.firstSessionId)) {
                return false;
            } else if (this.sessionIndex != that.sessionIndex) {
                return false;
            } else {
                return this.sessionStartTimestampUs == that.sessionStartTimestampUs;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Combines all four fields with multiplier 31; both strings are dereferenced, so a null id
        // makes this throw.
        int result = this.sessionId.hashCode();
        result = result * 31 + this.firstSessionId.hashCode();
        result = this.sessionIndex + 31 * result;
        return result * 31 + Long.hashCode(this.sessionStartTimestampUs);
    }

    @Override
    public final String toString() {
        String id = this.sessionId;
        return "SessionDetails(sessionId=" + id + ", firstSessionId=" + this.firstSessionId + ", sessionIndex=" + this.sessionIndex + ", sessionStartTimestampUs=" + this.sessionStartTimestampUs + ")";
    }

    /**
     * Direct constructor with no presence check; its parameter order differs from the field order.
     */
    public SessionDetails(int sessionIndex, long sessionStartTimestampUs, String sessionId, String firstSessionId) {
        this.sessionId = sessionId;
        this.firstSessionId = firstSessionId;
        this.sessionIndex = sessionIndex;
        this.sessionStartTimestampUs = sessionStartTimestampUs;
    }
}
