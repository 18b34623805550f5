/*
 * Registers this node in its requester's a on attach, re-adding after removal, and removes it on
 * detach.
 */
package unnamed

class BringIntoViewRequesterNode : pp4() {
    var requester: wa0? = null

    override val shouldAutoInvalidate: Boolean
        get() = false

    override fun onAttach() {
        val current = requester
        current?.a?.remove(this)
        current?.a?.add(this)
        requester = current
    }

    override fun onDetach() {
        requester?.a?.remove(this)
    }
}
