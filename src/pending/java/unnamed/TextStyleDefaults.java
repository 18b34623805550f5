/*
 * Builds one shared TextStyle by calling TextStyle.a with fixed arguments that copy base style
 * TextStyle.d and apply a default-mode StyleOption.
 */
package unnamed;

public abstract class TextStyleDefaults {
   public static final TextStyle defaultStyle;

   static {
      StyleOptionMode mode = StyleOptionMode.DEFAULT_MODE;
      StyleOption option = new StyleOption(0, mode);
      TextStyle base = TextStyle.d;
      defaultStyle = TextStyle.a(base, 0L, 0L, null, null, 0L, 0L, option, 15204351);
   }
}
