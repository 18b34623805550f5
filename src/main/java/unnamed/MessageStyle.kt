package unnamed

/**
 * How an in-app message looks: its colours say what kind of news it is.
 */
enum class MessageStyle {
    INFO,
    SUCCESS,
    WARNING,
    ERROR,
}
