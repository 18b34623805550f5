package unnamed

/**
 * A backend error: the message names the code, status is the backend's error status
 * ("balance_too_low" for code 103).
 */
class ApiException(message: String, val status: String) : Exception(message)
