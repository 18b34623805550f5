/*
 * Stores a nullable value behind Kotlin's property delegate operators, with a mode fixed by the
 * constructor used. In mode 1, a set is refused while the nt1 owner's a flag is true. In mode 0,
 * every set also writes the value into the y81 owner's container b under the property's name.
 */
package unnamed

import kotlin.reflect.KProperty

/**
 * A property delegate that, depending on [kind], refuses changes while its options are locked
 * or writes each new value into its owner's container.
 */
class ObservableProperty<T : Any>(
    private var value: T?,
) {
    private var kind = 0
    private var owner: Any? = null

    constructor(
        value: T?,
        options: nt1,
    ) : this(value) {
        this.kind = 1
        this.owner = options
    }

    constructor(
        writer: y81,
        value: T?,
    ) : this(value) {
        this.kind = 0
        this.owner = writer
    }

    operator fun getValue(
        thisRef: Any?,
        property: KProperty<*>,
    ): T? = value

    operator fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: T?,
    ) {
        when (kind) {
            1 -> {
                // The check runs before the assignment, so a refused set throws
                // IllegalStateException and leaves the old value in place.
                check(!(owner as nt1).a) {
                    "Cannot modify readonly DescriptorRendererOptions"
                }
            }
        }
        this.value = value
        when (kind) {
            0 -> {
                val container = (owner as y81).b
                val name = property.name
                val description = value as lx1
                val base = description.a
                val max = description.c
                val maxSymbol = max.a
                val min = description.b
                val minSymbol = min.a
                // With neither bound symbol present, the base's a() is written directly. Otherwise
                // a nested element holds "min" and "max" when present, then "value"; only a min
                // gives keys min and value.
                val element: jh0 =
                    if (minSymbol == null && maxSymbol == null) {
                        base.a()
                    } else {
                        val bounds: ih0 = nh0(CharArray(0))
                        if (minSymbol != null) {
                            bounds.L("min", min.a())
                        }
                        if (maxSymbol != null) {
                            bounds.L("max", max.a())
                        }
                        bounds.L("value", base.a())
                        bounds
                    }
                container.L(name, element)
            }
        }
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
