/*
 * Immutable value that pairs a nonce with an optional cloud project number, and builds its
 * equality, hash and text form from both fields.
 */
package unnamed;

public final class IntegrityTokenRequest {
    public final String nonce;
    public final Long cloudProjectNumber;

    public IntegrityTokenRequest(String nonce, Long cloudProjectNumber) {
        this.nonce = nonce;
        this.cloudProjectNumber = cloudProjectNumber;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof IntegrityTokenRequest) {
            IntegrityTokenRequest other = (IntegrityTokenRequest) o;
            Long otherCloudProjectNumber = other.cloudProjectNumber;
            // The nonce is compared with equals, so it must be non-null; the project numbers match
            // when both are null or when they are equal.
            if (nonce.equals(other.nonce)) {
                Long cloudProjectNumber = this.cloudProjectNumber;
                return cloudProjectNumber == null ? otherCloudProjectNumber == null : cloudProjectNumber.equals(otherCloudProjectNumber);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The nonce hash is XORed with a constant and multiplied by 1000003, then XORed with the
        // project number hash (0 for null) and multiplied again.
        int i = nonce.hashCode() ^ 0xf4243;
        Long cloudProjectNumber = this.cloudProjectNumber;
        return (i * 1000003 ^ (cloudProjectNumber == null ? 0 : cloudProjectNumber.hashCode())) * 1000003;
    }

    @Override
    public final String toString() {
        // The text always ends with network=null, a field this class does not hold.
        return ("IntegrityTokenRequest{nonce=" + nonce + ", cloudProjectNumber=" + cloudProjectNumber).concat(", network=null").concat("}");
    }
}
