/*
 * Creates the property getter lazily through a value built in PUBLICATION mode by an
 * IndexedInitializer over this instance. getGetter and getAccessor both read that same lazy value,
 * so they return one shared getter.
 */
package unnamed;

public class LazyClassDescriptor extends PropertyBase {
   public final Object lazyValue;

   public LazyClassDescriptor(DeclarationContainer container, PropertyInfo descriptor) {
      super(container, descriptor);
      ViewUtils.checkNotNullParameter(descriptor, "descriptor");
      LazyMode mode = LazyMode.PUBLICATION;
      this.lazyValue = LazyFactory.create(mode, new IndexedInitializer(this, 24));
   }

   @Override
   public final PropertyAccessor getGetter() {
      return (PropertyGetter)((LazyValue)this.lazyValue).getValue();
   }

   @Override
   public final CallableAccessor getAccessor() {
      return (PropertyGetter)((LazyValue)this.lazyValue).getValue();
   }
}
