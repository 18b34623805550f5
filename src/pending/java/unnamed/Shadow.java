/*
 * Immutable shadow settings: a colour and an offset, each packed into a long, plus a blur radius.
 * equals, hashCode and toString all use these three fields. DEFAULT holds the no-argument
 * instance.
 */
package unnamed;

public final class Shadow {
   public static final Shadow DEFAULT;
   public final long color;
   public final long offset;
   public final float blurRadius;

   public Shadow(float blurRadius, long color, long offset) {
      this.color = color;
      this.offset = offset;
      this.blurRadius = blurRadius;
   }

   public Shadow() {
      // No-argument form: zero blur, zero packed offset, and a colour converted from a fixed ARGB
      // value.
      this(0.0F, ColorLongs.fromArgb(4278190080L), 0L);
   }

   @Override
   public final boolean equals(Object other) {
      if(this != other) {
         if(!(other instanceof Shadow)) {
            return false;
         }

         Shadow shadow = (Shadow)other;
         // Colour and offset use their own equality helpers, while blur uses float !=. Two
         // distinct instances whose radius is NaN are therefore never equal.
         if(!ColorValues.areEqual(this.color, shadow.color) || !PackedOffset.areEqual(this.offset, shadow.offset) || this.blurRadius != shadow.blurRadius) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      int baseHash = ColorValues.baseHash;
      // Mixes the colour hash and the offset through combineHash, then adds the blur hash.
      return Float.hashCode(this.blurRadius) + MapHelper.combineHash(Long.hashCode(this.color) * 31, 31, this.offset);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Shadow(color=");
      // appendColor writes the colour text followed by the offset label, giving text such as
      // Shadow(color=..., offset=..., blurRadius=...).
      Errors.appendColor(this.color, ", offset=", builder);
      builder.append((Object)PackedOffset.toDisplayString(this.offset));
      builder.append(", blurRadius=");
      return CollectionUtils.appendAndClose(builder, this.blurRadius, ')');
   }

   static {
      DEFAULT = new Shadow();
   }
}
