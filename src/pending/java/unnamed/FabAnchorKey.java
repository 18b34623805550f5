/*
 * Holds a floating action button together with a view anchor in final fields; two keys are equal
 * whenever their anchors are equal, whatever their buttons.
 */
package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabAnchorKey {
  public final FloatingActionButton fab;
  public final ViewAnchor anchor;

  public FabAnchorKey(FloatingActionButton fab, ViewAnchor anchor) {
    this.fab = fab;
    this.anchor = anchor;
  }

  // Equality and hash depend only on the anchor.
  @Override
  public final boolean equals(Object other) {
    // A null argument fails the instanceof test and yields false.
    return other instanceof FabAnchorKey && ((FabAnchorKey) other).anchor.equals(anchor);
  }

  @Override
  public final int hashCode() {
    return anchor.hashCode();
  }
}
