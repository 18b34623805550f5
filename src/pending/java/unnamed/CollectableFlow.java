/*
 * A flow that is both a source to collect from and a collector.
 */
package unnamed;

public interface CollectableFlow extends FlowSource, FlowCollector {
    @Override
    Object collect(FlowCollector flowCollector, Continuation continuation);
}
