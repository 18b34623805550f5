/*
 * Records the property name and simple type behind a single-value class shape, and answers whether
 * a given name is that underlying property by calling equals on the stored name. Only
 * underlyingType is null-checked in the constructor. toString prints both fields.
 */
package unnamed;

public final class InlineClassShape extends ValueClassShape {
    public final Controller2 underlyingPropertyName;
    public final SimpleTypeRef underlyingType;

    public InlineClassShape(Controller2 underlyingPropertyName, SimpleTypeRef underlyingType) {
        ViewUtils.checkNotNullParameter(underlyingType, "underlyingType");
        this.underlyingPropertyName = underlyingPropertyName;
        this.underlyingType = underlyingType;
    }

    @Override // unnamed.ValueClassShape
    public final boolean isUnderlyingProperty(Controller2 controller2) {
        return this.underlyingPropertyName.equals(controller2);
    }

    @Override
    public final String toString() {
        return "InlineClassRepresentation(underlyingPropertyName=" + this.underlyingPropertyName + ", underlyingType=" + this.underlyingType + ")";
    }
}
