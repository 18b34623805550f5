/*
 * Placement callback whose caseIndex chooses how the held DrawItem is placed in the given
 * Placement scope at offset zero. Cases 0, 2, 3, 6 and 9, and every index not listed, use
 * placeRtl. Cases 1, 5, 7, 8 and 10 use placeAt. Case 4 positions the node itself, right-aligning
 * it when the layout direction is not Ltr and the scope has a nonzero width.
 */
package unnamed;

public final class LayoutLambda implements ValueFunction {
   public final int caseIndex;
   public final DrawItem node;

   public LayoutLambda(DrawItem node, int caseIndex) {
      this.caseIndex = caseIndex;
      this.node = node;
   }

   @Override
   public final Object invoke(Object value) {
      switch(this.caseIndex) {
      case 0:
         Placement.placeRtl((Placement)value, this.node, 0, 0);
         break;
      case 1:
         Placement.placeAt((Placement)value, this.node, 0, 0);
         break;
      case 2:
         Placement.placeRtl((Placement)value, this.node, 0, 0);
         break;
      case 3:
         Placement.placeRtl((Placement)value, this.node, 0, 0);
         break;
      case 4:
         Placement placement = (Placement)value;
         // Example: a scope width of 300 and a node width of 120 give x = 180, so the node's right
         // edge meets the scope's right edge.
         if(placement.getLayoutDirection() != ConstraintsHolder.Ltr && placement.getWidth() != 0) {
            int x = placement.getWidth() - this.node.width;
            // y is always zero here, so the packed offset is simply x shifted into the high half.
            int y = (int)0L;
            // In both branches beforePlace runs before placeAtPosition.
            Placement.beforePlace(placement, this.node);
            // x goes into the high 32 bits, y into the low 32 bits.
            this.node.placeAtPosition(OffsetMath.plus(y & 4294967295L | (long)(x - y) << 32, this.node.offsetAdjustment), 0.0F, null);
         } else {
            Placement.beforePlace(placement, this.node);
            // With Ltr direction or a zero-width scope, the node stays at the origin shifted only
            // by its offsetAdjustment.
            this.node.placeAtPosition(OffsetMath.plus(0L, this.node.offsetAdjustment), 0.0F, null);
         }

         return Unit.INSTANCE;
      case 5:
         Placement.placeAt((Placement)value, this.node, 0, 0);
         break;
      case 6:
         Placement.placeRtl((Placement)value, this.node, 0, 0);
         break;
      case 7:
         Placement.placeAt((Placement)value, this.node, 0, 0);
         break;
      case 8:
         Placement.placeAt((Placement)value, this.node, 0, 0);
         break;
      case 9:
         Placement.placeRtl((Placement)value, this.node, 0, 0);
         break;
      case 10:
         Placement.placeAt((Placement)value, this.node, 0, 0);
         break;
      default:
         Placement.placeRtl((Placement)value, this.node, 0, 0);
      }

      return Unit.INSTANCE;
   }
}
