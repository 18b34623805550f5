/*
 * Function object whose variant selects the lookup: 0 fetches functions and any other value
 * fetches variables for the given Controller2 from the owner's member scope. Either result is then
 * wrapped via the owner's wrapResult.
 */
package unnamed;

public final class ScopeMapper implements ValueFunction {
    public final int variant;
    public final ScopedLookup owner;

    public ScopeMapper(ScopedLookup scopedLookup, int i) {
        this.variant = i;
        this.owner = scopedLookup;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                Controller2 controller2 = (Controller2) obj;
                // Null input is reported to ScopedLookup and never reaches the scope query.
                if (controller2 == null) {
                    ScopedLookup.reportNullArgument(8);
                    throw null;
                }
                ScopedLookup lookup = this.owner;
                return lookup.wrapResult(controller2, lookup.memberScope().getFunctions(controller2, LookupSite.FOR_NON_TRACKED_SCOPE));
            default:
                Controller2 controller22 = (Controller2) obj;
                if (controller22 == null) {
                    ScopedLookup.reportNullArgument(4);
                    throw null;
                }
                ScopedLookup lookup2 = this.owner;
                return lookup2.wrapResult(controller22, lookup2.memberScope().getVariables(controller22, LookupSite.FOR_NON_TRACKED_SCOPE));
        }
    }
}
