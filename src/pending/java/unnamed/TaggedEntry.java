/*
 * A BaseEntry subclass that passes its four constructor arguments straight through.
 */
package unnamed;

public final class TaggedEntry extends BaseEntry {
    public TaggedEntry(int type, Object group, boolean enabled, Object speedString) {
        super(type, group, enabled, speedString);
    }
}
