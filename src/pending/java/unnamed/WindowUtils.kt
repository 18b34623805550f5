/*
 * Three separate helpers: one climbs a layout node's lookahead roots to reach outer coordinates,
 * one copies every attribute between two stores, and one sets the system-bar style by API level.
 */
package unnamed

import android.os.Build
import android.view.Window

object WindowUtils {
  fun findOuterNode(coordinates: LayoutNodeCoordinates): LayoutNodeCoordinates {
    var layoutNode = coordinates.delegate.layoutNode
    // Each step jumps to the parent's lookahead root, and the loop stops at a node whose parent is
    // null or has no lookahead root.
    while (layoutNode.parent()?.lookaheadRoot != null) {
      layoutNode.parent()?.lookaheadRoot!!
      layoutNode = layoutNode.parent()!!.lookaheadRoot!!
    }
    // Throws if the tail is not a SomeHolder or if it has no coordinates.
    return (layoutNode.nodes.tail as SomeHolder).coordinates()!!
  }

  /** Copies all attributes of [other] into [target]. */
  fun copyAttributes(target: AttributeSource, other: AttributeSource) {
    // The keys are copied into a list first, so iteration stays valid even when target and other
    // are the same store.
    for (key in (other as AttributeStore).backingMap().keys.toList()) {
      val typedKey = key as AttributeKey<Any>
      val value = other.get(typedKey)
      (target as AttributeStore).put(typedKey, value)
    }
  }
  fun setLightSystemBars(window: Window, z: Boolean) {
    // API 35 and higher, and API 30 to 34, each use their own path, and older versions edit the
    // decor view's flags directly.
    if (Build.VERSION.SDK_INT >= 35) {
      SystemBarsApi.applyApi35(window, z)
    } else if (Build.VERSION.SDK_INT >= 30) {
      SystemBarsApi.applyApi30(window, z)
    } else {
      val view = window.decorView
      val systemUiVisibility = view.systemUiVisibility
      // 0x700: layout-stable, layout-hide-navigation and layout-fullscreen flags
      if (z) {
        // When z is true the three flags are cleared, otherwise they are set, and in both cases
        // all other visibility bits are kept.
        view.systemUiVisibility = systemUiVisibility and 0x700.inv()
      } else {
        view.systemUiVisibility = 0x700 or systemUiVisibility
      }
    }
  }
}
