/*
 * Immutable value that holds a crash report, its session id and the file it came from, with
 * equality and hashing over all three fields.
 */
package unnamed;

import java.io.File;

public final class ReportWithSessionId {
    public final CrashReport report;
    public final String sessionId;
    public final File reportFile;

    /**
     * Only sessionId is checked for null: a null sessionId throws NullPointerException after
     * report is set but before sessionId and reportFile are, while report and reportFile are
     * stored unchecked.
     */
    public ReportWithSessionId(CrashReport report, String sessionId, File reportFile) {
        this.report = report;
        if (sessionId != null) {
            this.sessionId = sessionId;
            this.reportFile = reportFile;
            return;
        }
        throw new NullPointerException("Null sessionId");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ReportWithSessionId) {
            ReportWithSessionId other = (ReportWithSessionId) obj;
            if (this.report.equals(other.report) && this.sessionId.equals(other.sessionId) && this.reportFile.equals(other.reportFile)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field's hash is XORed in and the total multiplied by the prime 1000003. For hashes
        // 1, 2 and 3 this gives ((1^1000003)*1000003^2)*1000003^3, with int overflow wrapping, and
        // it stays consistent with equals.
        return ((this.report.hashCode() ^ 1000003) * 1000003 ^ this.sessionId.hashCode()) * 1000003 ^ this.reportFile.hashCode();
    }

    @Override
    public final String toString() {
        CrashReport report = this.report;
        String sessionId = this.sessionId;
        File file = this.reportFile;
        return new StringBuilder("CrashlyticsReportWithSessionId{report=")
                .append(report)
                .append(", sessionId=")
                .append(sessionId)
                .append(", reportFile=")
                .append(file)
                .append("}")
                .toString();
    }
}
