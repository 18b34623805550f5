package unnamed

/**
 * Why the service stopped with an alert; the number is what a bound client receives.
 */
enum class ErrorCode(val number: Int) {
    RequestVPNPermission(0),
    RequestNotificationPermission(1),
    EmptyConfiguration(2),
    StartCommandServer(3),
    CreateService(4),
    StartService(5);

    companion object {
        @JvmField
        val BY_NUMBER: Map<Int, ErrorCode> = entries.associateBy { it.number }
    }
}
