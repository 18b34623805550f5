/*
 * Concrete ContentParamsBase that adds nothing and passes every constructor argument unchanged to
 * the superclass.
 */
package unnamed;

public final class ContentLayoutParams extends ContentParamsBase {
   public ContentLayoutParams(ContentSource source, ContentContext context, ContentAnchor anchor, boolean enabled, int index, ContentListener listener) {
      super(source, context, anchor, enabled, index, listener);
   }
}
