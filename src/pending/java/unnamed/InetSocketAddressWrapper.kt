/*
 * Wraps an InetSocketAddress as a ww6 and exposes it as a SocketAddress. Equality, hashing and
 * text all delegate to the wrapped address.
 */
package unnamed

import java.net.InetSocketAddress
import java.net.SocketAddress

class db3(val a: InetSocketAddress) : ww6() {
    constructor(hostname: String, port: Int) : this(InetSocketAddress(hostname, port))

    override fun a(): SocketAddress = a

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so subclasses never compare equal.
        if (other?.javaClass != db3::class.java) return false
        other as db3
        return a == other.a
    }

    override fun hashCode(): Int = a.hashCode()

    override fun toString(): String = a.toString()
}
