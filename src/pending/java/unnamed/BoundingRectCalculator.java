/*
 * Computes an axis-aligned bounding box for a barcode result and keeps its corner points. The
 * payload type depends on the barcode's kind: kind 3 reads points from a zzyb payload, and every
 * other kind reads them from a zzu payload. All the work happens once, in the constructor. The
 * public fields are then only read.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.internal.mlkit_vision_barcode.zzu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzyb;

/**
 * Calculates the bounding rectangle of a barcode.
 */
public final class BoundingRectCalculator {

    /**
     * The barcode whose kind and value the constructor reads; it is kept unchanged.
     */
    public final BarcodeHolder source;
    /**
     * Stays null when the payload's point array is null. For an empty array the loop never runs,
     * so the Rect gets left = top = Integer.MAX_VALUE and right = bottom = Integer.MIN_VALUE.
     */
    public Rect boundingBox;
    public Point[] cornerPoints;

    public BoundingRectCalculator(BarcodeHolder barcode) {
        source = barcode;
        // The kind must match the runtime class of the value, or the cast throws
        // ClassCastException.
        switch (barcode.kind) {
            case 3:
                final Point[] points = ((zzyb) barcode.value).c0;
                if (points != null) {
                    int minX = Integer.MAX_VALUE;
                    int maxX = Integer.MIN_VALUE;
                    int minY = Integer.MAX_VALUE;
                    int maxY = Integer.MIN_VALUE;
                    // Each point widens the running extremes. For example, points (2,5), (8,1) and
                    // (4,9) give Rect(2, 1, 8, 9).
                    for (int index = 0; index < points.length; index++) {
                        final Point point = points[index];
                        minX = Math.min(minX, point.x);
                        maxX = Math.max(maxX, point.x);
                        minY = Math.min(minY, point.y);
                        maxY = Math.max(maxY, point.y);
                    }
                    boundingBox = new Rect(minX, minY, maxX, maxY);
                }
                break;
            default:
                final zzu barcodeData = (zzu) barcode.value;
                if (barcodeData.c0 != null) {
                    int minX = Integer.MAX_VALUE;
                    int maxX = Integer.MIN_VALUE;
                    int minY = Integer.MAX_VALUE;
                    int maxY = Integer.MIN_VALUE;
                    // Same scan as the kind-3 branch, but it reads the array field directly on
                    // each pass instead of through a local copy.
                    for (int index = 0; index < barcodeData.c0.length; index++) {
                        final Point point = barcodeData.c0[index];
                        minX = Math.min(minX, point.x);
                        maxX = Math.max(maxX, point.x);
                        minY = Math.min(minY, point.y);
                        maxY = Math.max(maxY, point.y);
                    }
                    boundingBox = new Rect(minX, minY, maxX, maxY);
                }
                break;
        }
        // Stores the same array reference the box was built from, so cornerPoints is null exactly
        // when boundingBox is.
        switch (barcode.kind) {
            case 3:
                cornerPoints = ((zzyb) barcode.value).c0;
                break;
            default:
                cornerPoints = ((zzu) barcode.value).c0;
                break;
        }
    }
}
