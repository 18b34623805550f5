/*
 * An immutable holder that pairs a candidate descriptor with a field-mask context and an argument
 * list, stored exactly as given.
 */
package unnamed;

import java.util.List;

public final class CallCandidate {
    public final CandidateDescriptor descriptor;
    public final FieldMask context;
    public final List arguments;

    public CallCandidate(CandidateDescriptor candidateDescriptor, FieldMask fieldMask, List list) {
        this.descriptor = candidateDescriptor;
        this.context = fieldMask;
        this.arguments = list;
    }
}
