/*
 * Wraps another TypeBound and forwards nullability changes to it, then puts this type's attributes
 * back on the result. Replacing attributes produces a TypeWithAttributes wrapper around this
 * instance.
 */
package unnamed;

public abstract class AttributedDelegate extends SimpleTypeBase {
   public final TypeBound delegate;

   public AttributedDelegate(TypeBound delegate) {
      this.delegate = delegate;
   }

   @Override
   public final TypeBound makeNullableAsSpecified(boolean nullable) {
      // Returns itself when the nullability already matches, so repeated calls do not build new
      // objects.
      return nullable == this.isMarkedNullable()?this:this.delegate.makeNullableAsSpecified(nullable).replaceAttributes(this.getAttributes());
   }

   @Override
   public final TypeBound replaceAttributes(TypeAttributeSet newAttributes) {
      ViewUtils.checkNotNullParameter(newAttributes, "newAttributes");
      // The comparison is by identity, so an equal but distinct attribute set still creates a new
      // wrapper.
      return newAttributes != this.getAttributes()?new TypeWithAttributes(this, newAttributes):this;
   }

   @Override
   public final TypeBound getDelegate() {
      return this.delegate;
   }
}
