/*
 * Dispatches on tag to one of nine single-argument behaviours, casting p1 to the type each case
 * expects. The behaviours return null, a constant, a resolved callable, a class-key lookup, a
 * lazily computed value or the argument itself, add a Spliterator type to a signature builder, or
 * compare a name.
 */
package unnamed

/**
 * Single-argument function whose behaviour is selected by [tag].
 */
class SwitchLambda(val tag: Int) : (Any?) -> Any? {
    /**
     * receiver is ignored; only tag is kept.
     */
    constructor(receiver: Any?, tag: Int) : this(tag)

    override fun invoke(p1: Any?): Any? {
        when (tag) {
            0 -> {
                return null
            }
            1 -> {
                return resolveCallable(p1 as CallableMember)
            }
            2 -> {
                return ConstantResult.VALUE
            }
            3 -> {
                val arg = p1 as CallableMember
                // Only members of kind 1 can yield true; any other kind gives false without a
                // lookup.
                return if (arg.kind == 1) {
                    val key = classKey(arg.containingDeclaration as ClassDescriptor)
                    ClassMapping.byClassKey.containsKey(key)
                } else {
                    false
                }
            }
            // Runs the stored compute function on each call rather than caching its result.
            4 -> return (p1 as LazyValue).compute.invoke()
            5 -> return p1 as CallableMember
            6 -> return p1 as CallableMember
            7 -> {
                val builder = p1 as FunctionSignatureBuilder
                val target = "java/util/" + "Spliterator"
                val qualifiers = arrayOf(Qualifiers.DEFAULT, Qualifiers.DEFAULT)
                builder.addType(target, *qualifiers)
                return Unit
            }
            else -> {
                // Every tag outside 0 to 7, negative ones included, lands here; null throws, and
                // any other name gives true unless it equals NameConstants.EXCLUDED.
                val status = p1 as Name?
                if (status == null) {
                    throw IllegalArgumentException("Argument for @NotNull parameter 'name' of kotlin/reflect/jvm/internal/impl/types/TypeSubstitutor\$1.invoke must not be null")
                }
                return status != NameConstants.EXCLUDED
            }
        }
    }
}
