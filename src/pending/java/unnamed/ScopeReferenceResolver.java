/*
 * Turns the resolver's element into a list of references by kind. A plain kind yields one
 * non-flagged reference, a flagged kind yields one flagged reference, and any other kind yields an
 * empty list.
 */
package unnamed;

import java.util.List;

public final class ScopeReferenceResolver extends ScopeResolverBase {

    public ScopeReferenceResolver(Storage storage, MethodSource kotlinMethod) {
        super(storage, kotlinMethod);
    }

    @Override
    public final List getCompatibleList() {
        // The cast assumes the base class's element is a declaration element.
        DeclarationElement element = (DeclarationElement) this.element;
        ElementKind kind = element.kind;
        if (ViewUtils.equalsNullSafe(kind, PlainKind.INSTANCE)) {
            return CollectionHelper.listOf(ReferenceFactory.create(element, false));
        }
        if (ViewUtils.equalsNullSafe(kind, FlaggedKind.INSTANCE)) {
            return CollectionHelper.listOf(ReferenceFactory.create(element, true));
        }
        // An unrecognised kind produces no reference rather than an error.
        return EmptyIterable.INSTANCE;
    }
}
