// Stand-in for the phone's camera and its on-device barcode detector (the CameraX frames that ML Kit's barcode
// scanner reads QR codes from); this machine has neither. A test or run hands it the text of the QR code in front
// of the camera, and the scanner that is bound gets that text the way it gets the detector's result.
package unnamed

object QrCamera {
    private var onQrText: ((String) -> Unit)? = null

    /** Starts reading frames for [onQrText]; closing the result stops it. */
    fun bind(onQrText: (String) -> Unit): AutoCloseable {
        this.onQrText = onQrText
        return AutoCloseable { if (this.onQrText === onQrText) this.onQrText = null }
    }

    /** The camera sees a QR code with [text]: a bound scanner reads it, an unbound one sees nothing. */
    fun show(text: String) {
        onQrText?.invoke(text)
    }
}
