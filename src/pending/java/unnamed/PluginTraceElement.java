/*
 * A value object that pairs a plugin name and a handler name with a plugin event, and gives
 * field-based equality, hashing and a readable string form.
 */
package unnamed;

public final class PluginTraceElement {
    public final PluginEvent event;
    public final String handler;
    public final String pluginName;

    public PluginTraceElement(String str, String str2, PluginEvent event) {
        this.pluginName = str;
        this.handler = str2;
        this.event = event;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PluginTraceElement)) {
            return false;
        }
        PluginTraceElement other = (PluginTraceElement) obj;
        // The names compare null-safely, but the event compares by identity.
        if (!ViewUtils.equalsNullSafe(this.pluginName, other.pluginName) || !ViewUtils.equalsNullSafe(this.handler, other.handler) || this.event != other.event) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Unlike equals, the hash dereferences pluginName and event directly, so both must be
        // non-null here.
        return this.event.hashCode() + MapHelper.combineHash(this.pluginName.hashCode() * 31, 31, this.handler);
    }

    @Override
    public final String toString() {
        return "PluginTraceElement(pluginName=" + this.pluginName + ", handler=" + this.handler + ", event=" + this.event + ")";
    }
}
