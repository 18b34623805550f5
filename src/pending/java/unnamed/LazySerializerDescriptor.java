/*
 * A property whose getSerializer returns the PropertyGetter held by a lazy value. That value is
 * initialised through DeferredInit with this instance, and the constructor rejects a null
 * descriptor.
 */
package unnamed;

public final class LazySerializerDescriptor extends PropertyBase implements PropertyWithGetter {
    public final Object serializerLazy = Lazies.lazyOf(LazyMode.PUBLICATION, new DeferredInit(this, 22));

    public LazySerializerDescriptor(DeclarationContainer container, PropertyDescriptor descriptor) {
        super(container, descriptor);
        ParamChecks.checkNotNull(descriptor, "descriptor");
    }

    @Override
    public final GetterBase getSerializer() {
        return (PropertyGetter) ((LazyRef) this.serializerLazy).getValue();
    }
}
