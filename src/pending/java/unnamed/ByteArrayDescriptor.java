/*
 * Concrete BinaryDescriptor that passes its kind, byte data and four flags unchanged to the
 * superclass.
 */
package unnamed;

public final class ByteArrayDescriptor extends BinaryDescriptor {
   public ByteArrayDescriptor(boolean flag, DescriptorKind kind, byte[] data, boolean secondFlag, boolean thirdFlag, boolean fourthFlag) {
      super(flag, kind, data, secondFlag, thirdFlag, fourthFlag);
   }
}
