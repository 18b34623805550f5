package unnamed

/**
 * Waits for [panel] to settle, then navigates [host] to "rules".
 */
suspend fun checkRules(panel: PanelState, host: RouteHost) {
    // Navigation runs only after settle returns; if settle throws or is cancelled, the route stays
    // unchanged.
    panel.settle()
    // "rules" and "privacy" go through RouteNavigation.navigate; the other three routes call
    // RouteHost.open.
    RouteNavigation.navigate(host, "rules")
}

/**
 * Waits for [panel] to settle, then opens "settings" on [host].
 */
suspend fun checkSettings(panel: PanelState, host: RouteHost) {
    panel.settle()
    RouteHost.open(host, "settings")
}

/**
 * Waits for [panel] to settle, then opens "diagnostic" on [host].
 */
suspend fun checkDiagnostic(panel: PanelState, host: RouteHost) {
    panel.settle()
    RouteHost.open(host, "diagnostic")
}

/**
 * Waits for [panel] to settle, then opens "tv_activation_scanner" on [host].
 */
suspend fun checkTvActivationScanner(panel: PanelState, host: RouteHost) {
    panel.settle()
    RouteHost.open(host, "tv_activation_scanner")
}

/**
 * Waits for [panel] to settle, then navigates [host] to "privacy".
 */
suspend fun checkPrivacy(panel: PanelState, host: RouteHost) {
    panel.settle()
    RouteNavigation.navigate(host, "privacy")
}
