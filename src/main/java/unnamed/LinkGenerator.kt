package unnamed

/**
 * The links the presets screen opens: the bot's TV-activation link for a device, get-a-key, help.
 */
class LinkGenerator(private val linksRepository: LinksRepository) {
    /** The bot link that binds [deviceId] ("tv_…") when the user starts the bot with it. */
    suspend fun makeLink(deviceId: String): String {
        val bot = linksRepository.getBotLink().ifBlank { DEFAULT_BOT_LINK }
        return "$bot?start=$deviceId"
    }

    suspend fun getKeyLink(): String = linksRepository.getKeyLink()

    suspend fun getHelpLink(): String = linksRepository.getHelpLink()

    companion object {
        const val DEFAULT_BOT_LINK = "https://t.me/example_bot"
    }
}
