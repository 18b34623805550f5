package unnamed

/**
 * The local ports the running config listens on: the dns inbound and the mixed (proxy) inbound.
 * The defaults are 6450 and 2080; PortAllocator moves them when a port is taken.
 */
object LocalPorts {
    @Volatile
    var dns = 6450

    @Volatile
    var mixed = 2080
}
