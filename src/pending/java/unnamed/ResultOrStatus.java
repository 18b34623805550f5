/*
 * Holds either a config object or a non-OK call status; each constructor sets only one of the two.
 * Equality and hashing use both fields. toString shows the config when present, and otherwise
 * shows the status under the label error.
 */
package unnamed;

import java.util.Arrays;

public final class ResultOrStatus {
    public final Object config;
    public final CallStatus status;

    /**
     * Success form; the status stays null. A null config is accepted, and toString then shows a
     * null error.
     */
    public ResultOrStatus(Object obj) {
        this.config = obj;
        this.status = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, not a subtype.
        if (obj == null || ResultOrStatus.class != obj.getClass()) {
            return false;
        }
        ResultOrStatus resultOrStatus = (ResultOrStatus) obj;
        return EqualityHelper.equal(this.status, resultOrStatus.status) && EqualityHelper.equal(this.config, resultOrStatus.config);
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hashes.
        return Arrays.hashCode(new Object[]{this.status, this.config});
    }

    @Override
    public final String toString() {
        Object obj = this.config;
        if (obj != null) {
            WorkerParams workerParams = ToStringHelpers.helperFor(this);
            workerParams.add(obj, "config");
            return workerParams.toString();
        }
        WorkerParams workerParams2 = ToStringHelpers.helperFor(this);
        workerParams2.add(this.status, "error");
        return workerParams2.toString();
    }

    /**
     * Failure form: the status must be non-null and must not be OK, otherwise the checks throw
     * from the constructor.
     */
    public ResultOrStatus(CallStatus callStatus) {
        this.config = null;
        Checks.notNull(callStatus, "status");
        this.status = callStatus;
        // Runs after the field is assigned, but a failing check throws, so no instance with an OK
        // status is returned.
        Checks.argument(callStatus, "cannot use OK status: %s", !callStatus.isOk());
    }
}
