package unnamed

/** The TV activation scanner's state: camera permission, whether the scanner reads codes, and the last result. */
data class TvActivationState(
    val cameraPermissionRequested: Boolean = false,
    val cameraPermissionGranted: Boolean = false,
    val scannerEnabled: Boolean = false,
    val busy: Boolean = false,
    val restartCount: Int = 0,
    val lastScannedUrl: String? = null,
    val resultMessage: String? = null,
    val success: Boolean = false,
)
