/*
 * Serializable request model with a required key and optional connection settings. It has a
 * constructor for the serialization runtime that checks field-presence bits, and a writer that
 * omits null settings unless the encoder asks for defaults. equals, hashCode and toString cover
 * both fields.
 */
package unnamed;

import androidx.compose.runtime.internal.StabilityInferred;

@SerializableModel
@StabilityInferred(parameters = 1)
public final class LocalActivationRequest {
    public static final int $stable = 0;
    public static final LocalActivationRequestCompanion Companion = new LocalActivationRequestCompanion();
    private final String connectionSettings;
    private final String key;

    public LocalActivationRequest(int i, String str, String str2) {
        // Bit 0 of the presence mask marks the required key; if it is clear, the missing-field
        // helper gets the mask, the required mask 1 and the descriptor.
        if (1 != (i & 1)) {
            SerializationErrors.throwMissingFields(i, 1, LocalActivationRequestSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.key = str;
        // Bit 1 marks connectionSettings, and when it is clear the field defaults to null; e.g.
        // mask 1 sets only the key, mask 3 sets both.
        if ((i & 2) == 0) {
            this.connectionSettings = null;
        } else {
            this.connectionSettings = str2;
        }
    }

    public static final void writeSelf(LocalActivationRequest self, StructureEncoder output, LabelProvider serialDesc) {
        output.writeString(serialDesc, 0, self.key);
        // Settings are written as element 1 only when they are non-null or defaults are requested,
        // matching the null default that the reading constructor applies.
        if (output.shouldWriteDefault(serialDesc) || self.connectionSettings != null) {
            output.writeNullable(serialDesc, 1, TextSerializer.INSTANCE, self.connectionSettings);
        }
    }

    public final String getConnectionSettings() {
        return this.connectionSettings;
    }

    public final String getKey() {
        return this.key;
    }

    public LocalActivationRequest(String key, String str) {
        this.key = key;
        this.connectionSettings = str;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocalActivationRequest)) {
            return false;
        }
        LocalActivationRequest localActivationRequest = (LocalActivationRequest) other;
        return ViewUtils.equalsNullSafe(this.key, localActivationRequest.key) && ViewUtils.equalsNullSafe(this.connectionSettings, localActivationRequest.connectionSettings);
    }

    public final int hashCode() {
        // The key must be non-null here; null settings add 0.
        int hashCode = this.key.hashCode() * 31;
        String str = this.connectionSettings;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        return StringConcat.of("LocalActivationRequest(key=", this.key, ", connectionSettings=", this.connectionSettings, ")");
    }
}
