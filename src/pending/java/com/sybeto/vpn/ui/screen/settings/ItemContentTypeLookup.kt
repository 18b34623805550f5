package com.sybeto.vpn.ui.screen.settings

/**
 * Maps an item index to the content type of the item at that index.
 */
internal class ItemContentTypeLookup(
    private val contentType: (item: AppInfo) -> Any?,
    private val items: List<AppInfo>
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException if index is outside items, so items must match the list's
     * item count.
     */
    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
