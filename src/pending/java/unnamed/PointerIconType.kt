/*
 * Pointer icon value identified by an integer type: two instances are equal exactly when their
 * types match, and hashCode is that integer.
 */
package unnamed

class PointerIconType(val type: Int) : PointerIconSpec {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointerIconType) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        return type
    }

    override fun toString(): String {
        return "AndroidPointerIcon(type=$type)"
    }
}
