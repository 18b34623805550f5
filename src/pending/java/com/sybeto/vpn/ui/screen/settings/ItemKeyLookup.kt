package com.sybeto.vpn.ui.screen.settings

/**
 * Maps an item index to the key of the item at that index.
 */
internal class ItemKeyLookup(
    private val key: (item: AppInfo) -> Any,
    private val items: List<AppInfo>
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException if index is outside items, so items must match the list's
     * item count.
     */
    override operator fun invoke(index: Int): Any {
        return key(items[index])
    }
}
