/*
 * Error value naming an enum entry by class id and entry name, which resolves to the enum class's
 * default type in a module when it can, and otherwise to an ERROR_ENUM_TYPE error type whose
 * arguments are the class id and the entry name.
 */
package unnamed;

public final class EnumTypeMismatchError extends ErrorTypeBase {
    public final ClassIdentifier classId;
    public final EntryName entryName;

    public EnumTypeMismatchError(ClassIdentifier classId, EntryName entryName) {
        super(new BundleEntry(classId, entryName));
        this.classId = classId;
        this.entryName = entryName;
    }

    @Override
    public final ResolvedType getType(ModuleContext module) {
        Checks.checkNotNullParameter(module, "module");
        ClassIdentifier classId = this.classId;
        ClassSymbol resolveClass = ClassLookup.findClass(module, classId);
        if (resolveClass != null) {
            int token = ClassKinds.TOKEN;
            // A class that is found but is not an enum class is treated like a missing one.
            if (!ClassKinds.isKind(resolveClass, ClassCategory.ENUM_CLASS)) {
                resolveClass = null;
            }
            if (resolveClass != null) {
                SimpleResolvedType defaultType = resolveClass.defaultType();
                if (defaultType != null) {
                    return defaultType;
                }
            }
        }
        ErrorKind kind = ErrorKind.ERROR_ENUM_TYPE;
        String[] arguments = new String[2];
        arguments[0] = classId.toString();
        Checks.checkNotNullExpressionValue(arguments[1] = this.entryName.name, "toString(...)");
        return ErrorTypes.create(kind, arguments);
    }

    @Override
    public final String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.classId.asString());
        stringBuilder.append('.');
        stringBuilder.append(this.entryName);
        return stringBuilder.toString();
    }
}
