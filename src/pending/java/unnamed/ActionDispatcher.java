/*
 * Acts as one ValueFunction whose behaviour is chosen by the integer tag given at construction:
 * invoke switches on tag, casts target to the type that branch expects, and treats the argument to
 * match. The branches cover several areas: view and scroll updates, Compose snapshot state calls,
 * serializer descriptor building, writing a TLS ClientHello and registering HTTP routes. Any
 * throwable raised inside a branch goes back out unchanged through sneakyThrow, so checked
 * exceptions escape without being declared. Tags outside 0 to 26 fall to the default branch, which
 * treats target as a write channel.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;

import androidx.camera.view.PreviewView;
import androidx.compose.runtime.FloatState;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotMutableDoubleStateImpl;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;
import androidx.compose.runtime.SnapshotMutableLongStateImpl;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;

import com.sybeto.vpn.utils.FileLogger;
import com.google.android.gms.internal.mlkit_vision_barcode.zzu;
import com.google.android.gms.internal.mlkit_vision_barcode.zzyb;

import io.ktor.client.engine.cio.UtilsKt;
import io.ktor.http.HttpMethod;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ActionDispatcher implements ValueFunction {
    /**
     * Fixed for the object's lifetime; a tag that does not match the target's type only shows up
     * as a ClassCastException when invoke runs.
     */
    public final int tag;

    /**
     * The receiver for the chosen branch; every branch except tag 26 reads it, each casting it to
     * its own type.
     */
    public final Object target;

    /**
     * Builds the tag-20 variant, which wraps another dispatcher that is handed the key of each
     * TextContextMenuDataNode; the marker argument is not read.
     */
    public ActionDispatcher(final ActionDispatcher dispatcher, final ConstructorMarker marker) {
        this.tag = 20;
        this.target = dispatcher;
    }

    /**
     * Runs the branch selected by tag with obj as its argument; branches that act only for their
     * side effect return Unit.INSTANCE.
     */
    @Override
    public final Object invoke(final Object obj) {
        try {
            switch (this.tag) {
                case 0:
                    // Ignores obj and hands back the stored preview view.
                    return (PreviewView) this.target;
                case 1: {
                    final WebScreenState state = (WebScreenState) this.target;
                    final View view = (View) obj;
                    // Only WebView instances are touched; any other view passes through and the
                    // call still yields Unit.
                    if (view instanceof WebView) {
                        try {
                            // Loads only when the current URL differs, so repeated calls with an
                            // unchanged state do not restart the page; a load failure is logged
                            // rather than thrown.
                            if (!Intrinsics.areEqual(((WebView) view).getUrl(), state.url)) {
                                ((WebView) view).loadUrl(state.url);
                            }
                        } catch (Throwable e) {
                            FileLogger.INSTANCE.e("ScreenWeb", new Exception(Strings.concat("Failed to load URL: ", state.url), e));
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    final ScrollAccumulator accumulator = (ScrollAccumulator) this.target;
                    final float delta = (Float) obj;
                    final MutableIntState current = accumulator.current;
                    // Adds the fraction left over from earlier calls to the new delta before
                    // clamping to the range 0 to maximum.
                    final float raw = current.getIntValue() + delta + accumulator.residual;
                    final float clamped = MathUtils.clamp(raw, 0.0F, accumulator.maximum.getIntValue());
                    // Exact float equality tells whether clamping moved the position.
                    final boolean unclamped = raw == clamped;
                    final float consumed = clamped - current.getIntValue();
                    final int round = Math.round(consumed);
                    current.setIntValue(current.getIntValue() + round);
                    // Keep the fractional part for the next delta
                    accumulator.residual = consumed - round;
                    // The caller sees the full delta as consumed while in range, and only the
                    // clamped part at an edge; for example current 10, delta 2.7, residual 0.4 and
                    // maximum 100 give raw 13.1, current 13, residual about 0.1 and a result of
                    // 2.7, while maximum 12 gives current 12, residual 0 and a result of 2.
                    return unclamped ? delta : consumed;
                }
                case 3:
                    return applyTransition((TransitionHost) this.target, (Transition) obj);
                case 4: {
                    final OffsetTransformer transformer = (OffsetTransformer) this.target;
                    final PackedOffset offset = (PackedOffset) obj;
                    // Maps the packed offset through the transformer using its own origin and
                    // bounds, then rewraps the resulting long.
                    final long packed = transformer.transform(transformer.origin, offset.packedValue, transformer.bounds);
                    return new PackedOffset(packed);
                }
                case 5:
                    ((ByteSink) obj).writeValue(((ModeOption) this.target).ordinal());
                    return Unit.INSTANCE;
                case 6:
                    try {
                        // Unregisters the stored hook so it no longer runs at exit.
                        Runtime.getRuntime().removeShutdownHook((ShutdownHook) this.target);
                    } catch (IllegalStateException e) {
                        // The VM is already shutting down
                    }
                    return Unit.INSTANCE;
                case 7:
                    // For tags 7 to 11, obj must be the boxed type matching the state class
                    // (Double, Float, Integer, Long, or any object for tag 11), or the cast throws
                    // before the call.
                    return SnapshotMutableDoubleStateImpl.a((SnapshotMutableDoubleStateImpl) this.target, (Double) obj);
                case 8:
                    return SnapshotMutableFloatStateImpl.a((SnapshotMutableFloatStateImpl) this.target, (Float) obj);
                case 9:
                    return SnapshotMutableIntStateImpl.a((SnapshotMutableIntStateImpl) this.target, (Integer) obj);
                case 10:
                    return SnapshotMutableLongStateImpl.a((SnapshotMutableLongStateImpl) this.target, (Long) obj);
                case 11:
                    return SnapshotMutableStateImpl.a((SnapshotMutableStateImpl) this.target, obj);
                case 12:
                    return SnapshotStateObserver.c((SnapshotStateObserver) this.target, obj);
                case 13:
                    ((DisposableJob) this.target).dispose();
                    return Unit.INSTANCE;
                case 14:
                    // Here target is the text and obj the predicate.
                    return CharSequences.slice((CharSequence) this.target, (CharPredicate) obj);
                case 15: {
                    final BiValueFunction callback = (BiValueFunction) this.target;
                    final StateEntry entry = (StateEntry) obj;
                    // Passes the entry's current state value and its raw value run through the
                    // default converter; the callback's result is dropped.
                    callback.invoke(entry.state.getValue(), ValueConverters.DEFAULT.convert.invoke(entry.rawValue));
                    return Unit.INSTANCE;
                }
                case 16:
                    return writeClientHello((HandshakeState) this.target, (HandshakeSink) obj);
                case 17:
                    // The throwable is ignored, so the resource is closed whether or not
                    // completion failed.
                    return closeResource((Throwable) obj);
                case 18: {
                    final Drawable drawable = (Drawable) this.target;
                    final DrawScope scope = (DrawScope) obj;
                    final DrawCanvas canvas = scope.getDrawContext().getCanvas();
                    // The packed size holds the width in the high 32 bits and the height in the low 32 bits
                    drawable.setBounds(0, 0, (int) Float.intBitsToFloat((int) (scope.getSize() >> 32)),
                            (int) Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)));
                    // Bounds are reset from the current draw size on every call, so the drawable
                    // follows resizes; fractional sizes are truncated, so 100.7 by 50.2 gives
                    // bounds of 100 by 50.
                    drawable.draw(CanvasAdapters.toNativeCanvas(canvas));
                    return Unit.INSTANCE;
                }
                case 19:
                    ((ValueFunction) obj).invoke(this.target);
                    return Unit.INSTANCE;
                case 20:
                    // The result is always true; a node of the wrong type throws instead of
                    // returning false.
                    return Boolean.valueOf(invoke((ModifierNode) obj));
                case 21: {
                    final BoundedScrollState state = (BoundedScrollState) this.target;
                    float delta = (Float) obj;
                    final MutableFloatState value = state.value;
                    final float next = value.getFloatValue() + delta;
                    final FloatState maxValue = state.maxValue;
                    // Trims delta so the value stays between 0 and maxValue, and returns the
                    // amount actually applied; value 90, maxValue 100 and delta 15 give delta 10
                    // and value 100, while value 5 with delta -8 gives delta -5 and value 0.
                    if (next > maxValue.getFloatValue()) {
                        delta = maxValue.getFloatValue() - value.getFloatValue();
                    } else if (next < 0.0F) {
                        delta = -value.getFloatValue();
                    }
                    value.setFloatValue(value.getFloatValue() + delta);
                    return Float.valueOf(delta);
                }
                case 22: {
                    final LinkListener listener = (LinkListener) this.target;
                    Wrapper wrapper = (Wrapper) obj;
                    final LinkItem item = (LinkItem) wrapper.item;
                    // Attaches listener only to link items that have none; an item that already
                    // has a listener, or any other item type, comes back unchanged.
                    if (item instanceof UrlLink) {
                        final UrlLink link = (UrlLink) item;
                        if (link.listener == null) {
                            return Wrapper.copy(wrapper, new UrlLink(link.url, listener), 0, 14);
                        }
                    }
                    if (item instanceof ClickableLink) {
                        final ClickableLink link = (ClickableLink) item;
                        if (link.listener == null) {
                            wrapper = Wrapper.copy(wrapper, new ClickableLink(link.tag, listener), 0, 14);
                        }
                    }
                    return wrapper;
                }
                case 23: {
                    final TripleSerializer serializer = (TripleSerializer) this.target;
                    final DescriptorBuilder builder = (DescriptorBuilder) obj;
                    // The element names and their order set the serial form of the triple, so
                    // changing either changes what is written and read.
                    DescriptorBuilder.element(builder, "first", serializer.firstSerializer.getDescriptor());
                    DescriptorBuilder.element(builder, "second", serializer.secondSerializer.getDescriptor());
                    DescriptorBuilder.element(builder, "third", serializer.thirdSerializer.getDescriptor());
                    return Unit.INSTANCE;
                }
                case 24: {
                    final BarcodeResultHandler handler = (BarcodeResultHandler) this.target;
                    final List list = (List) obj;
                    String text = null;
                    // Only the first barcode is read; an empty list leaves text null, which trims
                    // to an empty string and is not delivered.
                    final ScannedBarcode barcode = (ScannedBarcode) CollectionUtils.firstOrNull(list);
                    if (barcode != null) {
                        final BarcodeSource source = barcode.source;
                        // Kind 3 selects one delegate type and every other kind selects the other,
                        // so a delegate of the wrong type fails the cast.
                        switch (source.kind) {
                            case 3:
                                text = ((zzyb) source.delegate).Z;
                                break;
                            default:
                                text = ((zzu) source.delegate).Y;
                                break;
                        }
                    }
                    final String trimmed = CharSequences.trim(text == null ? "" : text).toString();
                    // Only the first non-empty result is delivered
                    if (trimmed.length() != 0 && handler.handled.compareAndSet(false, true)) {
                        handler.onResult.invoke(trimmed);
                    }
                    return Unit.INSTANCE;
                }
                case 25: {
                    final ActivationServer server = (ActivationServer) this.target;
                    final Routing routing = (Routing) obj;
                    // Registers GET on /health plus OPTIONS and POST on /activate, each handler
                    // wrapped in a RouteAdapter with its own integer.
                    final HealthHandler healthHandler = new HealthHandler(server, null);
                    final HttpMethod.Companion companion = HttpMethod.Companion;
                    RoutingExtensions.route(routing, "/health", companion.getGet(), new RouteAdapter(healthHandler, 28));
                    final ActivateOptionsHandler optionsHandler = new ActivateOptionsHandler(server, null);
                    RoutingExtensions.route(routing, "/activate", companion.getOptions(), new RouteAdapter(optionsHandler, 26));
                    final ActivatePostHandler postHandler = new ActivatePostHandler(server, null);
                    RoutingExtensions.route(routing, "/activate", companion.getPost(), new RouteAdapter(postHandler, 27));
                    return Unit.INSTANCE;
                }
                case 26: {
                    final Projection projection = (Projection) obj;
                    final Variance variance = projection.variance;
                    final TypeInfo type = projection.type;
                    String text;
                    // A null variance renders as a star projection; ordinal 0 adds no prefix, 1
                    // prefixes "in ", 2 prefixes "out ", and any other ordinal throws, so ordinal
                    // 2 on a type rendered as List gives "out List".
                    if (variance == null) {
                        text = "*";
                    } else {
                        TypeDescriptor descriptor = null;
                        if (type instanceof TypeDescriptor) {
                            descriptor = (TypeDescriptor) type;
                        }
                        // Prefers the descriptor's own rendering and falls back to String.valueOf,
                        // so a non-descriptor type or a null rendering still yields text.
                        if (descriptor == null || (text = descriptor.asString(true)) == null) {
                            text = String.valueOf(type);
                        }
                        final int ordinal = variance.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    throw new UnexpectedBranchException();
                                }
                                text = "out ".concat(text);
                            } else {
                                text = "in ".concat(text);
                            }
                        }
                    }
                    return text;
                }
                default:
                    // Any tag not matched above ends up here, so target must be a WriteChannel and
                    // obj a Throwable.
                    return UtilsKt.b((WriteChannel) this.target, (Throwable) obj);
            }
        } catch (Throwable th) {
            // Rethrows the original throwable unchanged, so callers see its exact type.
            throw sneakyThrow(th);
        }
    }

    /**
     * Stores the transition on the controller; if a pending flag was set and the current step
     * cannot run in the current mode, it sets retry and restarts. The flag is cleared on every
     * path, so this check runs once per setting.
     */
    private final Unit applyTransition(final TransitionHost transitionHost, final Transition transition) {
        transitionHost.controller.pendingTransition = transition;
        final TransitionController transitionController = transitionHost.controller;
        if (transitionController.pending) {
            final TransitionStep currentStep = transitionController.currentStep();
            if (currentStep != null && !transitionController.canRun(currentStep, transitionController.mode)) {
                transitionController.retry = true;
                transitionController.restart();
            }
        }
        transitionController.pending = false;
        return Unit.INSTANCE;
    }

    /**
     * Writes a TLS ClientHello body in wire order: version, client random, session id, cipher
     * suite codes, one compression method, then the extensions. The sink must be a PacketBuilder,
     * since it is cast to one.
     */
    private final Unit writeClientHello(final HandshakeState state, final HandshakeSink sink) {
        final HandshakeType handshakeType = HandshakeTypes.CLIENT_HELLO;
        final TlsConfig config = state.config;
        final List suites = (List) config.cipherSuites;
        final byte[] random = state.clientRandom;
        // The session id is 32 zero bytes, preceded by its length byte 32.
        final byte[] sessionId = new byte[32];
        final String serverName = (String) config.serverName;
        final PacketBuilder builder = (PacketBuilder) sink;
        // TLS 1.2
        builder.writeShort((short) 771);
        PacketWriters.writeFully(sink, random, 0, random.length);
        builder.writeByte((byte) 32);
        PacketWriters.writeFully(sink, sessionId, 0, 32);
        // Each suite code is two bytes, so the length prefix is twice the count; 3 suites give 6.
        builder.writeShort((short) (suites.size() * 2));
        for (CipherSuite suite : (List<CipherSuite>) suites) {
            builder.writeShort(suite.code);
        }
        // One compression method: none
        builder.writeByte((byte) 1);
        builder.writeByte((byte) 0);
        final ArrayList extensions = new ArrayList<>();

        // signature_algorithms
        final List algorithms = SignatureAlgorithms.SUPPORTED;
        final PacketBuilder signatures = new PacketBuilder();
        final ExtensionTypeRegistry signaturesType = ExtensionTypes.REGISTRY;
        // Each extension is built in its own packet as type, body length and data; with 4
        // algorithms the list is 8 bytes and the body length is 10, counting the 2-byte list
        // length.
        signatures.writeShort((short) 13);
        final int algorithmsSize = algorithms.size() * 2;
        signatures.writeShort((short) (algorithmsSize + 2));
        signatures.writeShort((short) algorithmsSize);
        for (SignatureAlgorithm algorithm : (List<SignatureAlgorithm>) algorithms) {
            signatures.writeByte(algorithm.hash.code);
            signatures.writeByte(algorithm.sign.code);
        }
        extensions.add(signatures);

        // supported_groups
        final List curves = NamedCurves.SUPPORTED;
        final PacketBuilder groups = new PacketBuilder();
        // Two bytes per curve plus the 2-byte list length must fit a signed 16-bit field: 16382
        // curves need 32766 bytes.
        if (curves.size() > 16382) {
            throw new IllegalArgumentException("Too many named curves provided: at most 16382 could be provided");
        }
        final ExtensionTypeRegistry groupsType = ExtensionTypes.REGISTRY;
        groups.writeShort((short) 10);
        final int curvesSize = curves.size() * 2;
        groups.writeShort((short) (curvesSize + 2));
        groups.writeShort((short) curvesSize);
        final Iterator curveIterator = curves.iterator();
        while (curveIterator.hasNext()) {
            groups.writeShort(((NamedCurve) curveIterator.next()).code);
        }
        extensions.add(groups);

        // ec_point_formats
        final List formats = PointFormats.SUPPORTED;
        final PacketBuilder pointFormats = new PacketBuilder();
        final ExtensionTypeRegistry pointFormatsType = ExtensionTypes.REGISTRY;
        pointFormats.writeShort((short) 11);
        final int formatCount = formats.size();
        // Point format codes and their list length are one byte each, so the body length is the
        // count plus one; 1 format gives 2.
        pointFormats.writeShort((short) (formatCount + 1));
        pointFormats.writeByte((byte) formatCount);
        final Iterator formatIterator = formats.iterator();
        while (formatIterator.hasNext()) {
            pointFormats.writeByte(((PointFormat) formatIterator.next()).code);
        }
        extensions.add(pointFormats);

        // server_name
        if (serverName != null) {
            final PacketBuilder serverNameExtension = new PacketBuilder();
            // The limit keeps the outer length, name length plus 5, below 32767.
            if (serverName.length() >= 32762) {
                throw new IllegalArgumentException("Server name length limit exceeded: at most 32762 characters allowed");
            }
            final ExtensionTypeRegistry serverNameType = ExtensionTypes.REGISTRY;
            serverNameExtension.writeShort((short) 0);
            // The lengths nest: the body adds 5 (list length 2, name type 1, name length 2) and
            // the list adds 3; an 11-character name gives 16 and 14.
            serverNameExtension.writeShort((short) (serverName.length() + 5));
            serverNameExtension.writeShort((short) (serverName.length() + 3));
            serverNameExtension.writeByte((byte) 0);
            serverNameExtension.writeShort((short) serverName.length());
            TextWriters.writeText(serverNameExtension, serverName, 0, 14);
            extensions.add(serverNameExtension);
        }

        int extensionsSize = 0;
        for (Packet extension : (ArrayList<Packet>) extensions) {
            // The total goes into the two-byte extensions length that precedes them, so it is
            // summed before any extension is written.
            extensionsSize += (int) Packets.remaining(extension);
        }
        builder.writeShort((short) extensionsSize);
        final Iterator iterator = extensions.iterator();
        while (iterator.hasNext()) {
            final Object next = iterator.next();
            PacketWriters.writePacket(sink, (Packet) next);
        }
        return Unit.INSTANCE;
    }

    /**
     * Closes the resource held by target whatever the cause, including a null cause.
     */
    private final Unit closeResource(final Throwable cause) {
        ((CloseOnCompletion) this.target).resource.close();
        return Unit.INSTANCE;
    }

    /**
     * Forwards the node's key to the wrapped dispatcher and reports true; any other node type
     * throws.
     */
    private final boolean invoke(final ModifierNode modifierNode) {
        final ActionDispatcher dispatcher = (ActionDispatcher) this.target;
        if (modifierNode instanceof TextContextMenuDataNode) {
            dispatcher.invoke((Object) ((TextContextMenuDataNode) modifierNode).key);
            return true;
        }
        throw new IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.");
    }

    /**
     * The general constructor; o must have the type that the branch for tag casts target to.
     */
    public ActionDispatcher(final Object o, final int tag) {
        this.tag = tag;
        this.target = o;
    }

    // Rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the declared return
        // type lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
