package unnamed

internal class CursorOffsetCache {
  var accumulated = 0f
  var cachedIndex: Int
  val source: Any

  /**
   * computeOffset needs the layout constructor, and accumulateOffset needs this one. Each casts
   * source to its own type.
   */
  constructor(cachedIndex: Int, source: suspend (Float) -> Float) {
    this.cachedIndex = cachedIndex
    this.source = source
  }

  constructor(layout: TextLayoutHolder) {
    this.source = layout
    // -1 never equals a key built from a non-negative offset, so the first lookup always misses.
    this.cachedIndex = -1
  }

  /**
   * Returns the horizontal position for [ColumnIndex]; the result is kept as the
   * cached value when [upstream] is set.
   */
  fun computeOffset(
    ColumnIndex: Int,
    cleanup: Boolean, upstream: Boolean, rtl: Boolean
  ): Float {
    val layout = source as TextLayoutHolder
    // The line-boundary check runs only when cleanup is true. Otherwise the offset counts as not
    // on a boundary.
    val boolean = if (cleanup) {
      val i = TextLayoutUtils.getLineForOffset(layout.textLayout, ColumnIndex, cleanup)
      val lineStart = layout.textLayout.getLineStart(i)
      val lineEnd = layout.getLineEnd(i)
      ColumnIndex == lineStart || ColumnIndex == lineEnd
    } else {
      false
    }
    // Cache key combines the offset with the line-boundary and direction flags
    val j = ColumnIndex * 4+ (
            if (rtl) {
              if (boolean) 0 else 1
            } else {
              if (boolean) 2 else 3
            }
            )
    if (cachedIndex == j) {
      // Cache hit: avoid recomputation
      return accumulated
    }
    // Cache miss: compute the position at this [ColumnIndex]
    val f = if (rtl) layout.getPrimaryHorizontal(ColumnIndex,
      cleanup) else layout.getSecondaryHorizontal(ColumnIndex,
      cleanup)
    // Without upstream the value is returned but the cache is left unchanged.
    if (upstream) {
      // Update cache for subsequent calls
      cachedIndex = j
      accumulated = f
    }
    return f
  }

  suspend fun accumulateOffset(ColumnIndex: Float) {
    @Suppress("UNCHECKED_CAST")
    val delta = (source as suspend (Float) -> Float)(ColumnIndex)
    // accumulated is also what a cache hit in computeOffset returns, so the delta shifts the next
    // cached result.
    accumulated += delta
  }
}
