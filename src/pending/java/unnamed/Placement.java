/*
 * Places DrawItems at integer positions packed into a long, with x in the high 32 bits and y in
 * the low 32. Each item's positionOffset is added before placeAtPosition is called. Every
 * placement first calls beforePlace, which passes the offset flag to items that are
 * PlacementTargets. The right-to-left variants mirror x against the scope's width.
 */
package unnamed;

abstract public class Placement implements ScaleScope {
	public boolean offset;

	public float getAlignmentOffset(final AlignmentKey key) {
		// The default reports NaN for every alignment key.
		return Float.NaN;
	}

	public abstract LayoutDir getLayoutDirection2();

	public abstract int getWidth();

	public final void placeWithAlpha(final DrawItem item, final int x, final int y, final float alpha) {
		beforePlace(this, item);
		// Example: x=3, y=-1 packs as 0x00000003FFFFFFFF. Masking y stops its sign bits from
		// overwriting the x half.
		item.placeAtPosition(OffsetMath.add((long) x << 32 | (y & 0xFFFFFFFFL), item.positionOffset), alpha, null);
	}

	public final void placeWithAlphaAndLayer(final DrawItem item, final int x, final int y, final float alpha, final ActionCallback layerBlock) {
		beforePlace(this, item);
		item.placeAtPosition(OffsetMath.add((long) x << 32 | (y & 0xFFFFFFFFL), item.positionOffset), alpha, layerBlock);
	}

	public static void beforePlace(final Placement scope, final DrawItem item) {
		// getClass() here serves as a null check and throws NullPointerException when scope is
		// null.
		scope.getClass();
		if (item instanceof PlacementTarget) {
			((PlacementTarget) item).updatePlacementFlag(scope.offset);
		}
	}

	public static void placeAt(final Placement scope, final DrawItem item, final int x, final int y) {
		scope.placeWithAlpha(item, x, y, 0.0f);
	}

	public static void placeAtOffset(final Placement scope, final DrawItem item, final long position) {
		scope.getClass();
		beforePlace(scope, item);
		item.placeAtPosition(OffsetMath.add(position, item.positionOffset), 0.0f, null);
	}

	public static void placeRtl(final Placement scope, final DrawItem item, final int x, final int y) {
		final long position = (long) x << 32 | (y & 0xFFFFFFFFL);
		// Mirroring applies only when the direction is not Ltr and the width is nonzero. For
		// example, width 100, item width 20 and x 10 give a mirrored x of 70, with y unchanged.
		if (scope.getLayoutDirection2() != LayoutDir.Ltr && scope.getWidth() != 0) {
			// Mirror the x position against the available width for right-to-left layouts
			final long mirrored = (long) (scope.getWidth() - item.width - (int) (position >> 32)) << 32 | (int) (position & 0xFFFFFFFFL) & 0xFFFFFFFFL;
			beforePlace(scope, item);
			item.placeAtPosition(OffsetMath.add(mirrored, item.positionOffset), 0.0f, null);
			return;
		}
		beforePlace(scope, item);
		item.placeAtPosition(OffsetMath.add(position, item.positionOffset), 0.0f, null);
	}

	public static void placeRtlWithSpec(final Placement scope, final DrawItem item, final int x, final int y) {
		final int defaults = PlacementDefaults.DEFAULT;
		final ActionCallback layerBlock = LayerBlocks.DEFAULT_LAYER;
		final long position = (long) x << 32 | (y & 0xFFFFFFFFL);
		// Behaves the same as placeRtl but passes LayerBlocks.DEFAULT_LAYER as the layer block in
		// both branches.
		if (scope.getLayoutDirection2() != LayoutDir.Ltr && scope.getWidth() != 0) {
			// Mirror the x position against the available width for right-to-left layouts
			final long mirrored = (long) (scope.getWidth() - item.width - (int) (position >> 32)) << 32 | (int) (position & 0xFFFFFFFFL) & 0xFFFFFFFFL;
			beforePlace(scope, item);
			item.placeAtPosition(OffsetMath.add(mirrored, item.positionOffset), 0.0f, layerBlock);
			return;
		}
		beforePlace(scope, item);
		item.placeAtPosition(OffsetMath.add(position, item.positionOffset), 0.0f, layerBlock);
	}

	public static void placeWithSpecDefault(final Placement scope, final DrawItem item, final int x, final int y, ActionCallback layerBlock, final int flags) {
		// When bit 3 (value 8) of flags is set, the given layerBlock is replaced with
		// LayerBlocks.DEFAULT_LAYER; otherwise the caller's block is passed through.
		if ((flags & 0x8) != 0x0) {
			final int defaults = PlacementDefaults.DEFAULT;
			layerBlock = LayerBlocks.DEFAULT_LAYER;
		}
		scope.placeWithAlphaAndLayer(item, x, y, 0.0f, layerBlock);
	}
}
