/*
 * Singleton two-argument consumer: its static initializer seals a chain of Element links, and
 * accept never returns normally.
 */
package unnamed;

public final class ConstantSetter implements Consumer2 {
    /**
     * The class declares no instance fields, so callers can share this one object.
     */
    public static final ConstantSetter INSTANCE = new ConstantSetter();

    static {
        Class<Element> elementType1 = Element.class;
        Class<Element> elementType2 = Element.class;
        Class<Element> elementType3 = Element.class;
        Class<Element> elementType4 = Element.class;
        Class<Element> elementType5 = Element.class;
        // Builds a nested chain of six element links, indexed 1 to 6
        Chains.seal(Chains.link(Element.class,
                Chains.at(6,
                Chains.link(elementType5, Chains.at(5, Chains.link(elementType4, Chains.at(4, Chains.link(elementType3, Chains.at(3, Chains.link(elementType2, Chains.at(2, Chains.link(elementType1, new ChainNode(1)))))))))))));
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // The second argument is ignored, and every call throws whatever Errors.create builds from
        // the first.
        throw Errors.create(obj);
    }
}
