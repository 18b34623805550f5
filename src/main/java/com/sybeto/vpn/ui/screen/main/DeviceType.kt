package com.sybeto.vpn.ui.screen.main

/**
 * Типы устройств
 */
enum class DeviceType {
    /**
     * Declaration order sets ordinal values; add new types after TV.
     */
    PHONE,
    TV
}
