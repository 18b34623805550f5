/*
 * Modifier node that resolves style values through a resolver function and keeps the last non-null
 * result as a fallback. While attached it is published as its owner's node, and it is removed on
 * detach, so the owner sees it only in between. A derived snapshot state, created once per node,
 * backs resolvedFlow.
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

public final class CachedStyleNode extends ModifierNode implements StyleProvider, ResultHolder {
    public NodeData nodeData;
    public MetricsHolder owner;
    public TargetLambda target;
    public ValueFunction initialResolver;
    public ValueFunction resolver;
    public final State derivedStyleState;
    public StyleValue lastResolvedStyle;

    public CachedStyleNode(MetricsHolder metricsHolder, ValueFunction valueFunction, ValueFunction valueFunction2, ValueFunction valueFunction3) {
        this.owner = metricsHolder;
        this.target = (TargetLambda) valueFunction;
        this.initialResolver = valueFunction2;
        this.resolver = valueFunction3;
        this.derivedStyleState = SnapshotStateKt.derivedStateOf(new SwitchTask(this, 29));
        // Starts as EMPTY, which resolve returns until the resolver first yields a non-null value.
        this.lastResolvedStyle = StyleValue.EMPTY;
    }

    @Override
    public FilteredFlow resolvedFlow() {
        return (FilteredFlow) this.derivedStyleState.getValue();
    }

    @Override
    public long resolveLong(StyleQuery query) {
        return resolve(query).asLong();
    }

    // Falls back to the last resolved style while detached or when the resolver yields nothing.
    @Override
    public StyleValue resolve(StyleQuery query) {
        if (!isAttached()) {
            return this.lastResolvedStyle;
        }
        StyleValue styleValue = (StyleValue) this.resolver.invoke(query);
        if (styleValue == null) {
            return this.lastResolvedStyle;
        }
        // Only non-null results replace the cache, so a null result keeps the previous style.
        this.lastResolvedStyle = styleValue;
        return styleValue;
    }

    @Override
    public void onAttach() {
        super.onAttach();
        this.owner.node = this;
    }

    @Override
    public void onDetach() {
        // Cleared before super.onDetach, so the owner stops seeing the node before detaching
        // begins.
        this.owner.node = null;
        super.onDetach();
    }
}
