package unnamed

/**
 * Starts and stops the VPN service.
 */
interface Controller {
    fun startVpn()

    fun sendCloseBroadcast()
}
