/*
 * Horizontal placement rule for a bm4 position. It returns the x offset for content of width
 * menuWidth inside the width packed in the high 32 bits of windowSize, and uses the o60 bias when
 * the content fits.
 */
package unnamed;

public final class HorizontalBias implements bm4 {
    public final o60 bias;

    public HorizontalBias(o60 bias) {
        this.bias = bias;
    }

    @Override
    public final int a(zd3 anchorBounds, long windowSize, int menuWidth, zx3 layoutDirection) {
        int available = (int) (windowSize >> 32);
        // Content does not fit: center it
        if (menuWidth >= available) {
            // The factor is 1 in both layout directions. For example, available 300 and menuWidth
            // 400 give round(-50) = -50.
            return Math.round((1 + (layoutDirection != zx3.Ltr ? 0.0f * -1 : 0.0f)) * ((available - menuWidth) / 2.0f));
        }
        // The bias result is passed to wr9.c together with 0 and available - menuWidth.
        return wr9.c(this.bias.a(menuWidth, available, layoutDirection), 0, available - menuWidth);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HorizontalBias) {
                HorizontalBias horizontalBias = (HorizontalBias) obj;
                if (this.bias.equals(horizontalBias.bias)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fixed margin 0 with the bias field a.
        return Integer.hashCode(0) + (Float.hashCode(this.bias.a) * 31);
    }

    @Override
    public final String toString() {
        return "Horizontal(alignment=" + this.bias + ", margin=0)";
    }
}
