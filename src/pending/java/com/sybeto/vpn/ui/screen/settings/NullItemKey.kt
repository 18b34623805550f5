package com.sybeto.vpn.ui.screen.settings

/**
 * Returns null for every item.
 */
internal val NullItemKey: (Any?) -> Any? = { null }
