/*
 * Maps one argument to a result, with kind selecting one of many unrelated conversions and a
 * default branch. The conversions include text-cursor distance pairs built from boundary lookups,
 * restoring values from saved lists, and expanding annotated ranges. They also include a node's
 * reaction to a size change, network interface filtering, JSON and URL setup, byte-to-hex
 * formatting, and packing or unpacking two floats in one long. Each kind casts p1 to the type it
 * expects. Kinds that only run side effects return the unit value, and the boundary-based text
 * kinds return null when no position is found.
 */
package unnamed

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.snapshots.SnapshotStateObserver

import io.ktor.http.URLBuilder
import io.ktor.http.URLBuilderKt
import io.ktor.http.URLUtilsKt
import io.ktor.serialization.kotlinx.json.json

import java.net.NetworkInterface
import java.util.Collections

class ValueMapperFunction : ws2 {
    val kind: Int

    constructor(kind: Int) : super() {
        this.kind = kind
    }

    override fun invoke(p1: Any?): Any? {
        val unit = ks7.a
        return when (kind) {
            0 -> {
                p1 as Float
                unit
            }
            // Kind 1 finds where the character before the cursor starts, with the cursor taken
            // from the low 32 bits of selection.f. The breaker's answer at end - 1 is used if it
            // is non-negative; otherwise offsetByCodePoints steps back one code point. For
            // example, cursor 5 after a surrogate pair at 3-4 gives start 3 and hs1(2, 0).
            1 -> {
                val selection = p1 as ff7
                val text = selection.g.Y
                val end = (selection.f and 0xffffffffL).toInt()
                val offsetByCodePoints: Int
                // At cursor 0 there is nothing before it, so the start stays -1 and the result is
                // null.
                if (end > 0) {
                    val breaker = di8.f()
                    if (breaker == null) {
                        offsetByCodePoints = if (end > 0) Character.offsetByCodePoints(text, end, -1) else -1
                    } else {
                        val start = breaker.b(text, end - 1)
                        offsetByCodePoints = if (start >= 0) {
                            start
                        } else if (end > 0) {
                            Character.offsetByCodePoints(text, end, -1)
                        } else {
                            -1
                        }
                    }
                } else {
                    offsetByCodePoints = -1
                }

                if (offsetByCodePoints != -1) {
                    hs1((selection.f and 0xffffffffL).toInt() - offsetByCodePoints, 0)
                } else {
                    null
                }
            }
            // Kind 2 asks di8.d for the next position after the cursor and returns the forward
            // distance as hs1's second value. It returns null when di8.d gives -1.
            2 -> {
                val selection = p1 as ff7
                val text = selection.g.Y
                val next = di8.d((selection.f and 0xffffffffL).toInt(), text)
                if (next != -1) {
                    hs1(0, next - (selection.f and 0xffffffffL).toInt())
                } else {
                    null
                }
            }
            // Kinds 3 to 6 take a boundary from selection.e, d, c or b. Kinds 3 and 5 measure back
            // from the cursor into hs1's first value, while kinds 4 and 6 measure forward into its
            // second; all return null with no boundary. For example, cursor 10 and boundary 4 in
            // kind 3 give hs1(6, 0).
            3 -> {
                val selection = p1 as ff7
                val boundary = selection.e()
                if (boundary != null) {
                    hs1((selection.f and 0xffffffffL).toInt() - boundary.toInt(), 0)
                } else {
                    null
                }
            }
            4 -> {
                val selection = p1 as ff7
                val boundary = selection.d()
                if (boundary != null) {
                    hs1(0, boundary.toInt() - (selection.f and 0xffffffffL).toInt())
                } else {
                    null
                }
            }
            5 -> {
                val selection = p1 as ff7
                val boundary = selection.c()
                if (boundary != null) {
                    hs1((selection.f and 0xffffffffL).toInt() - boundary.toInt(), 0)
                } else {
                    null
                }
            }
            6 -> {
                val selection = p1 as ff7
                val boundary = selection.b()
                if (boundary != null) {
                    hs1(0, boundary.toInt() - (selection.f and 0xffffffffL).toInt())
                } else {
                    null
                }
            }
            // Kind 7 rebuilds mf7 from a two-item list: the float position at index 0 and the
            // vertical flag at index 1.
            7 -> {
                val list = p1 as List<*>
                val orientation = if (list[1] as Boolean) p55.Vertical else p55.Horizontal
                val position = list[0] as Float
                mf7(orientation, position)
            }
            // Kind 8 restores text and range through the savers yc6.a and yc6.p. A null entry, or
            // false when the saver is not an xc6, yields null, and the !! then throws
            // NullPointerException.
            8 -> {
                val list = p1 as List<*>
                val first = list[0]
                val textSaver = yc6.a
                val text = (if (first == false && textSaver !is xc6 || first == null) {
                    null
                } else {
                    (textSaver as Saver<Any?, Any>).restore(first) as yi?
                })!!

                val second = list[1]
                val rangeSaver = yc6.p
                val range = (if (second == false && rangeSaver !is xc6 || second == null) {
                    null
                } else {
                    (rangeSaver as Saver<Any?, Any>).restore(second) as bh7?
                })!!

                bg7(text, range.a, null)
            }
            9 -> {
                p1 as rg7
                og7.a
                unit
            }
            // Kind 10 returns the range alone unless its item is an h54 whose styles set any of a
            // to d. In that case, it adds a second range over the same start and end using style
            // a, or a default vx6 when a is null.
            10 -> {
                val range = p1 as xi
                val item = range.a
                if (item is h54) {
                    val styles = item.a()
                    if (styles != null && (styles.a != null || styles.b != null || styles.c != null || styles.d != null)) {
                        val linkStyles = (range.a as h54).a()
                        val style = linkStyles?.a
                            ?: vx6(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535)
                        val start = range.b
                        val end = range.c
                        return g01.a(arrayOf(range, xi(style, start, end)))
                    }
                }
                g01.a(arrayOf(range))
            }
            11 -> {
                val semantics = p1 as il6
                val key = el6.z
                (semantics as vk6).g(key, unit)
                unit
            }
            12 -> {
                val scope = p1 as y12
                y12.U(scope, l01.b(jq9.c(4282664004L), 0.4f), 0L, 0.0f, null, 0, 126)
                unit
            }
            13 -> {
                // Kind 13 re-reads node.e0 while observing snapshot reads and reacts only when the
                // size changed. If a running animation's a exceeds the new size, V0 is called;
                // otherwise the animation's g is updated. With no animation, a nonzero size calls
                // Y0.
                val node = p1 as qi6
                val previousSize = node.e0
                ((wm7.b as fz3).value as SnapshotStateObserver).observeReads(node, wm7.a, node.f0)
                val size = node.e0

                if (previousSize != size) {
                    val animation = node.m0
                    if (animation != null) {
                        if (animation.a > size) {
                            node.V0()
                        } else {
                            animation.g = size
                            if (animation.b == null) {
                                // h scales the new size by one minus animation.e at 0. For
                                // example, 0.25 with size 200 passes 150.0 to fj4.g.
                                animation.h = fj4.g((1.0 - animation.e.a(0f)) * node.e0)
                            }
                        }
                    } else if (size != 0L) {
                        node.Y0()
                    }
                }

                unit
            }
            14 -> {
                (p1 as ts2).invoke()
                unit
            }
            15 -> {
                val networkInterface = p1 as NetworkInterface
                // Kind 15 keeps only interfaces that are up and not loopback.
                if (networkInterface.isLoopback || !networkInterface.isUp) false else true
            }
            16 -> {
                // Kind 16 copies the interface's address enumeration into a list before passing it
                // to f01.C.
                val list = Collections.list((p1 as NetworkInterface).inetAddresses)
                f01.C(list)
            }
            17 -> {
                (p1 as mb1).json(p09.a(ValueMapperFunction(18)))
                unit
            }
            18 -> {
                val builder = p1 as ik3
                builder.c = true
                builder.d = true
                unit
            }
            19 -> URLBuilderKt.a(p1 as URLBuilder)
            20 -> URLUtilsKt.a(p1 as u85)
            // Gives two lowercase hex digits per byte. A negative byte uses its unsigned value, so
            // -1 gives ff.
            21 -> "%02x".format(p1 as Byte)
            22 -> "%02x".format(p1 as Byte)
            // Kinds 23 to 27 convert between mi, Int, Float and j02. Kind 25 truncates the float
            // toward zero when producing an Int.
            23 -> mi(p1 as Float)
            24 -> mi((p1 as Int).toFloat())
            25 -> (p1 as mi).a.toInt()
            26 -> mi((p1 as j02).X)
            27 -> j02((p1 as mi).a)
            28 -> {
                // Unpacks two floats stored in the high and low 32 bits
                val offset = p1 as l02
                // For example, a long holding the bits of 1.0f in its high half and 2.0f in its
                // low half gives ni(1.0, 2.0).
                val x = java.lang.Float.intBitsToFloat((offset.a shr 32).toInt())
                val y = java.lang.Float.intBitsToFloat((offset.a and 0xffffffffL).toInt())
                ni(x, y)
            }
            else -> {
                // Packs both floats into one long, first in the high 32 bits
                val vector = p1 as ni
                // The low half is masked so that a negative bit pattern for b cannot sign-extend
                // over a's bits in the high half.
                val packed = (java.lang.Float.floatToRawIntBits(vector.a).toLong() shl 32) or
                    (java.lang.Float.floatToRawIntBits(vector.b).toLong() and 0xffffffffL)
                l02(packed)
            }
        }
    }
}
