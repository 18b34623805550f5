/*
 * Computes rectangles for layout nodes and answers some descriptor questions for the compiler
 * model. The rectangle helpers read a node's size packed into one Long, with the width in the high
 * 32 bits and the height in the low 32 bits. boundsInRoot uses findRootNode to pick the reference
 * node, clamps the local rectangle to that node's size, maps the four corners through it and
 * returns their enclosing box. The remaining helpers are independent: one rebuilds value
 * parameters for a new owner, one encodes two flags as an Int, and one walks superclasses looking
 * for a class scope.
 */
package unnamed

import kotlin.math.max
import kotlin.math.min

object ComposeUtils {
    @JvmField
    var sharedCache: CachedState? = null

    /**
     * With a parent, the bounds come from the parent's localBoundsOf. At the top of the tree the
     * rectangle starts at 0,0 and ends at the unpacked size, so a packed size of
     * 0x0000006400000032 gives (0, 0, 100, 50).
     */
    @JvmStatic
    fun boundsOf(coordinates: Coordinates): BoundsRect {
        val parent = coordinates.parentCoordinates()
        if (parent != null) {
            return parent.localBoundsOf(coordinates, true)
        }
        return BoundsRect(
            0f,
            0f,
            (coordinates.packedSize() shr 32).toInt().toFloat(),
            (coordinates.packedSize() and 0xffffffffL).toInt().toFloat()
        )
    }

    /** Bounds of [coordinates] clipped to the root's size, with the four corners mapped through the root. */
    @JvmStatic
    fun boundsInRoot(coordinates: Coordinates): BoundsRect {
        val root = findRootNode(coordinates)
        val rootWidth = (root.packedSize() shr 32).toInt().toFloat()
        val rootHeight = (root.packedSize() and 0xffffffffL).toInt().toFloat()

        val localCoordinates = root.localBoundsOf(coordinates, true)

        // Each edge is forced into [0, size], so a rectangle from -20 to 500 inside a root 400
        // wide becomes 0 to 400.
        val left = localCoordinates.left.coerceAtLeast(0f).coerceAtMost(rootWidth)
        val top = localCoordinates.top.coerceAtLeast(0f).coerceAtMost(rootHeight)
        val right = localCoordinates.right.coerceAtLeast(0f).coerceAtMost(rootWidth)
        val bottom = localCoordinates.bottom.coerceAtLeast(0f).coerceAtMost(rootHeight)

        // A rectangle that collapses to zero width or height after clamping skips the corner
        // mapping.
        if (left == right || top == bottom) return BoundsRect.EMPTY

        // Packs x into the high 32 bits and y into the low 32 bits. The mask stops a negative
        // float's raw bits from sign-extending over the x half.
        val topLeft = root.mapPosition((left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL))
        val topRight = root.mapPosition((right.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL))
        val bottomRight = root.mapPosition((right.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL))
        val bottomLeft = root.mapPosition((left.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL))

        val x0 = Float.fromBits((topLeft shr 32).toInt())
        val x1 = Float.fromBits((topRight shr 32).toInt())
        val x2 = Float.fromBits((bottomRight shr 32).toInt())
        val x3 = Float.fromBits((bottomLeft shr 32).toInt())

        val y0 = Float.fromBits((topLeft and 0xffffffffL).toInt())
        val y1 = Float.fromBits((topRight and 0xffffffffL).toInt())
        val y2 = Float.fromBits((bottomRight and 0xffffffffL).toInt())
        val y3 = Float.fromBits((bottomLeft and 0xffffffffL).toInt())

        // The result is the axis-aligned box around all four mapped corners, so it stays correct
        // when the mapping rotates or flips the rectangle.
        return BoundsRect(
            min(x0, min(x1, min(x3, x2))),
            min(y0, min(y1, min(y3, y2))),
            max(x0, max(x1, max(x3, x2))),
            max(y0, max(y1, max(y3, y2)))
        )
    }

    /**
     * Climbs parentCoordinates to the top. If the top is a CoordinatorNode, it then follows
     * outerNode to the outermost node; otherwise it returns the top itself.
     */
    @JvmStatic
    fun findRootNode(coordinates: Coordinates): Coordinates {
        var root: Coordinates = coordinates
        while (true) {
            val parent = root.parentCoordinates() ?: break
            root = parent
        }
        val node = root as? CoordinatorNode ?: return root
        var outermost: CoordinatorNode = node
        while (true) {
            val outer = outermost.outerNode ?: return outermost
            outermost = outer
        }
    }

    /**
     * Each (type, old parameter) pair from zipWith becomes a new ValueParameterDesc owned by
     * owner. The type comes from list and the index, name, annotations, flags and source come from
     * the old parameter. A vararg element type is recomputed from the new type through the owner
     * module's builtIns; a non-vararg parameter gets null.
     */
    @JvmStatic
    fun copyValueParameters(list: ArrayList<*>, oldValueParameters: List<*>, owner: CallableDesc): ArrayList<ValueParameterDesc> {
        list.size
        oldValueParameters.size
        val list1 = CollectionOps.zipWith(list, oldValueParameters)
        val list2 = ArrayList<ValueParameterDesc>(CollectionSizes.sizeOrDefault(list1, 10))
        for (pair in list1 as ArrayList<ValuePair>) {
            val type = pair.first as TypeRef
            val parameter = pair.second as ValueParameterDesc
            list2.add(
                ValueParameterDesc(
                    owner,
                    null,
                    parameter.index,
                    parameter.annotations,
                    parameter.name,
                    type,
                    parameter.declaresDefaultValue(),
                    parameter.isCrossinline,
                    parameter.isNoinline,
                    if (parameter.varargElementType != null) DescriptorQueries.moduleOf(owner).builtIns().arrayElementType(type) else null,
                    parameter.source
                )
            )
        }
        return list2
    }

    /**
     * Bit 0 is set when level's code is at least BASELINE's code, and bit 1 is set when i equals
     * 1. For example, level equal to BASELINE with i = 2 yields 1, and both conditions yield 3.
     */
    @JvmStatic
    fun compareVersions(level: LanguageLevel, i: Int): Int {
        val baseline = LanguageLevel.BASELINE
        val atLeastBaseline = level.code.compareTo(baseline.code) >= 0
        val isSingle = i == 1
        if (isSingle && atLeastBaseline) return 3
        if (atLeastBaseline) return 1
        if (isSingle) return 2
        return 0
    }

    /**
     * Takes the first non-Any supertype whose declaration is a CLASS or ENUM_CLASS. It returns
     * that class's member scope if it is a ClassScope, otherwise it repeats from that superclass.
     * If no such supertype exists, it returns null.
     */
    @JvmStatic
    fun findContainingClass(descriptor: ClassDesc): ClassScope? {
        var superClass: ClassDesc? = null
        for (supertype in descriptor.defaultType().typeConstructor().supertypes()) {
            supertype as TypeRef
            if (TypeChecks.isAnyType(supertype)) continue
            val classifier = supertype.typeConstructor().declaration()
            if (KindChecks.hasKind(classifier, ClassKindValue.CLASS) || KindChecks.hasKind(classifier, ClassKindValue.ENUM_CLASS)) {
                superClass = classifier as ClassDesc
                break
            }
        }
        if (superClass == null) return null
        val scope = superClass.memberScope()
        return scope as? ClassScope ?: findContainingClass(superClass)
    }
}
