package unnamed

/**
 * The Telegram proxy credentials the secure API hands out for a server (its "user" and "pass").
 */
data class TgUserParams(val password: String, val user: String)
