/*
 * Holds a priority, a label, a list of ItemMessage entries, a nested DetailMessage and several
 * boolean flags on top of md9. The static block creates DEFAULT_INSTANCE and hands it to md9.m,
 * and newBuilder, o and getDetail all rely on that shared instance. The bits field marks which
 * optional parts are set: mask 1 for priority, 2 for the label, 8 for the detail and 0x40 for the
 * locked flag.
 */
package unnamed;

import java.util.List;

public final class ConfigMessage extends md9 {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int bits;
    private int priority;
    private String label_ = "";
    private ge9 items_ = dh9.c0;
    private DetailMessage detail_;
    private boolean active_;
    private boolean paused_;
    private boolean tracing_;
    private boolean verbose_;

    public static ConfigMessageBuilder newBuilder() {
        return ((ConfigMessageBuilder) DEFAULT_INSTANCE.h());
    }

    public final boolean isTracing() {
        return this.tracing_;
    }

    public final void setLabel(String string) {
        this.label_ = string;
        this.bits |= 2;
    }

    public final void setItem(int n, ItemMessage itemMessage) {
        ge9 items = this.items_;
        // Copy the list into a larger mutable one before the first write.
        if (!((m99) items).X) {
            // The replacement is requested with twice the current size, so a three-item list asks
            // for 6, and the write below then goes to the new list.
            int size = items.size();
            this.items_ = items.T(size + size);
        }
        this.items_.set(n, itemMessage);
    }

    @Override
    public final Object o(int n) {
        // Dispatches on n minus one: n of 6 gives the default instance, 5 a new builder, 4 an
        // empty message, 3 the field table, 1 the byte 1, and any other value throws.
        switch (n - 1) {
            default: {
                throw null;
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 4: {
                return new ConfigMessageBuilder(DEFAULT_INSTANCE);
            }
            case 3: {
                return new ConfigMessage();
            }
            case 2: {
                return new fh9(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ItemMessage.class, "", "", "", "", ""});
            }
            case 0:
        }
        return (byte) 1;
    }

    public final boolean hasPriority() {
        return (this.bits & 1) != 0;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final List getItems() {
        return this.items_;
    }

    public final int getItemCount() {
        return this.items_.size();
    }

    public final ItemMessage getItem(int n) {
        return (ItemMessage) this.items_.get(n);
    }

    public final boolean hasDetail() {
        return (this.bits & 8) != 0;
    }

    /**
     * An unset detail yields DetailMessage's default instance instead of null; hasDetail tells the
     * two cases apart.
     */
    public final DetailMessage getDetail() {
        return this.detail_ == null ? DetailMessage.getDefaultInstance() : this.detail_;
    }

    public final boolean isActive() {
        return this.active_;
    }

    public final boolean isPaused() {
        return this.paused_;
    }

    public final boolean hasLocked() {
        return (this.bits & 0x40) != 0;
    }

    static {
        ConfigMessage configMessage;
        DEFAULT_INSTANCE = configMessage = new ConfigMessage();
        md9.m(ConfigMessage.class, configMessage);
    }
}
