/*
 * Describes a type parameter read from serialized protobuf metadata, taking names, container,
 * storage, type table and type resolver from a decoding context. The constructor decodes the name,
 * variance and reified flag at creation. getSupertypes resolves the upper bounds through the type
 * table and resolver. Annotations come from a set that loads lazily through storage.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TypeParameterDescriptorImpl extends AbstractTypeParameter {
    public final ProtoTypeParameter protoParameter;
    public final DecodingContext context;
    public final LazyAnnotationSet annotations;

    /**
     * Maps the proto variance by ordinal: 0 is in, 1 is out and 2 is invariant; any other ordinal
     * throws.
     */
    private static VarianceKind variance(ProtoVariance protoVariance) {
        ViewUtils.checkNotNullWithMessage(protoVariance, "getVariance(...)");
        int iOrdinal = protoVariance.ordinal();
        if (iOrdinal == 0) {
            return VarianceKind.IN_VARIANCE;
        }
        if (iOrdinal == 1) {
            return VarianceKind.OUT_VARIANCE;
        }
        if (iOrdinal == 2) {
            return VarianceKind.INVARIANT;
        }
        throw new UnexpectedCaseError();
    }

    @Override
    public final List getSupertypes() {
        DecodingContext decodingContext = this.context;
        TypeTable typeTable = (TypeTable) decodingContext.typeTable;
        List bounds = ProtoTypeTables.upperBounds(this.protoParameter, typeTable);
        // With no declared bounds, the only supertype is the builtins' any type.
        if (bounds.isEmpty()) {
            return CollectionHelper.listOf(Builtins.of(this).anyType());
        }
        TypeResolver typeResolver = (TypeResolver) decodingContext.typeResolver;
        // Bounds are resolved in order, so the result keeps the declared bound order.
        ArrayList arrayList = new ArrayList(CollectionHelper.collectionSizeOrDefault(bounds, 10));
        Iterator it = bounds.iterator();
        while (it.hasNext()) {
            arrayList.add(typeResolver.resolve((ProtoMessage3) it.next()));
        }
        return arrayList;
    }

    public TypeParameterDescriptorImpl(DecodingContext context, ProtoTypeParameter protoParameter, int i) {
        // The base receives empty default annotations; getAnnotations serves the lazily loaded set
        // instead.
        super(((DecodingComponents) context.components).storage, (DeclarationContainer) context.container, AnnotationDefaults.EMPTY,
                NameLookup.nameAt((NameTable) context.nameResolver, protoParameter.nameIndex), variance(protoParameter.variance),
                protoParameter.reified, i, SourceElements.NO_SOURCE);
        this.context = context;
        this.protoParameter = protoParameter;
        // Created at construction, but its contents load through storage on first access, using
        // this descriptor.
        this.annotations = new LazyAnnotationSet(((DecodingComponents) context.components).storage, new LazyLoader(this, 11));
    }

    @Override
    public final AnnotationProvider getAnnotations() {
        return this.annotations;
    }
}
