/*
 * Implements many small callback interfaces in one class, with shared static instances told apart
 * by the kind field. The methods are independent of each other: byte-range copying, parsing
 * settings JSON into a BackoffPolicy, reading and writing SessionConfigs as JSON, installing a
 * pipeline plugin, error logging, a clock, a flag source and a start-aligned arrangement. Several
 * other methods do nothing or return their input. Only toString reads kind.
 */
package unnamed;

import android.util.Log;

import androidx.compose.ui.window.PopupLayout;

import java.io.FileInputStream;
import java.io.IOException;

import kotlinx.serialization.json.Json;

import org.json.JSONException;
import org.json.JSONObject;

public class ArrangementImpl
    implements ByteRangeCopier, SettingsJsonParser, SettingsSerializer, CancellableTask, OffsetTranslator,
               VerticalArranger, ClientPluginInstaller, MillisClock, FailureListener, FlagSource, Resettable {
    public static boolean enabled = true;
    public static ProcessorHandle pendingProcessor;
    public static final SharedRegistry sharedInstance = new SharedRegistry();
    public static final ArrangementImpl zeroSized =
        new ArrangementImpl(3);
    public static final ArrangementImpl oneSized = new ArrangementImpl(4);
    public static final ArrangementImpl twoSized = new ArrangementImpl(5);
    public static final ArrangementImpl threeSized =
        new ArrangementImpl(6);
    public static final ArrangementImpl fourSized =
        new ArrangementImpl(7);
    public static final ArrangementImpl fiveSized = new ArrangementImpl(8);
    /**
     * Default settings with every field null, returned by getDefaultSettings.
     */
    public static final SessionConfigs emptySettings = new SessionConfigs(null, null, null, null, null);
    public static final IndexedFactory firstFactory = new IndexedFactory(18);
    public static final IndexedFactory secondFactory = new IndexedFactory(19);
    public static final ArrangementImpl sixSized = new ArrangementImpl(10);
    
    // Selects the variant this shared instance represents
    public final int kind;
    
    public ArrangementImpl(final int kind) {
        this.kind = kind;
    }

    @Override
    public byte[] copyRange(final byte[] array, final int n, final int n2) {
        // Copies n2 bytes starting at index n. A negative n2 fails when allocating, and a range
        // past the end of array makes System.arraycopy throw.
        final byte[] array2 = new byte[n2];
        System.arraycopy(array, n, array2, 0, n2);
        return array2;
    }

    @Override
    public BackoffPolicy parseSettingsJson(final RequestContext requestContext, final JSONObject jsonObject) throws JSONException {
        // Each optional key falls back to the default given with it, so a missing cache_duration
        // means 3600 seconds.
        final int optInt = jsonObject.optInt("settings_version", 0);
        final int optInt2 = jsonObject.optInt("cache_duration", 3600);
        final double optDouble = jsonObject.optDouble("on_demand_upload_rate_per_minute", 10.0);
        final double optDouble2 = jsonObject.optDouble("on_demand_backoff_base", 1.2);
        final int optInt3 = jsonObject.optInt("on_demand_backoff_step_duration_seconds", 60);
        SizeLimitedCache sizeLimitedCache;
        if (jsonObject.has("session")) {
            sizeLimitedCache = new SizeLimitedCache(jsonObject.getJSONObject("session").optInt("max_custom_exception_events", 8));
        }
        else {
            // Without a session object, the lookup on an empty object yields the default of 8
            // custom exception events.
            sizeLimitedCache = new SizeLimitedCache(new JSONObject().optInt("max_custom_exception_events", 8));
        }
        // Unlike the other keys, features is required: getJSONObject throws JSONException when it
        // is absent. Inside it the three flags default to true, false and false.
        final JSONObject jsonObject2 = jsonObject.getJSONObject("features");
        final boolean optBoolean = jsonObject2.optBoolean("collect_reports", true);
        final boolean optBoolean2 = jsonObject2.optBoolean("collect_anrs", false);
        final boolean optBoolean3 = jsonObject2.optBoolean("collect_build_ids", false);
        // Converts seconds to milliseconds in long arithmetic, so 3600 becomes 3,600,000 without
        // int overflow.
        final long n = optInt2 * 1000L;
        long n2;
        // An explicit expires_at is used as given; otherwise expiry is the current time plus the
        // cache duration, for example now plus 3,600,000 ms.
        if (jsonObject.has("expires_at")) {
            n2 = jsonObject.optLong("expires_at");
        }
        else {
            n2 = System.currentTimeMillis() + n;
        }
        return new BackoffPolicy(n2, sizeLimitedCache, new RetryFlags(optBoolean, optBoolean2, optBoolean3), optDouble, optDouble2, optInt3);
    }

    @Override
    public Object getDefaultSettings() {
        return emptySettings;
    }

    @Override
    public void cancel() {
    }

    @Override
    public int identity(int n) {
        return n;
    }

    @Override
    public Object installInto(final PipelineBase pipelineBase, final ValueFunction configure) {
        final AttributeHolder pipeline = (AttributeHolder) pipelineBase;
        // A null pipeline passes the cast above, so this check is what rejects it.
        ParamChecks.checkNotNull(pipeline, "pipeline");
        final PipelinePlugin plugin = new PipelinePlugin(pipeline);
        // configure runs on the new plugin before the interceptor holding that plugin is added to
        // the pipeline.
        configure.invoke(plugin);
        pipeline.intercept(PipelinePhases.INTERCEPT_PHASE, new InterceptorBlock(plugin, null, 7));
        return plugin;
    }

    @Override
    public void reset() {
    }

    @Override
    public PluginKey getKey() {
        return PipelinePlugin.KEY;
    }

    @Override
    public void writeTo(final Object o, final ByteSink sink) throws IOException {
        final SessionConfigs configs = (SessionConfigs) o;
        // Encodes the configs to a JSON string with the default Json instance, then writes the
        // bytes produced by Utf8Text.toBytes.
        sink.write(Utf8Text.toBytes(Json.Default.encodeToString((EncodingStrategy) SessionConfigs.Companion.serializer(), configs)));
    }

    @Override
    public int identityInt(int n) {
        return n;
    }

    public void onLayoutChanged(final PopupLayout popupLayout, final int n, final int n2) {
    }

    @Override
    public Object readSettings(final FileInputStream fileInputStream) throws ConfigReadException {
        try {
            final Json json = Json.Default;
            // Reads the whole stream before decoding. Any failure, whether I/O or parsing, is
            // rethrown as ConfigReadException with the original exception as cause.
            final String text = Utf8Text.fromBytes(StreamUtils.readAllBytes(fileInputStream));
            json.getSerializersModule();
            return (SessionConfigs) json.decodeFromString((DecodingStrategy) SessionConfigs.Companion.serializer(), text);
        }
        catch (Exception ex) {
            throw new ConfigReadException("Cannot parse session configs", ex);
        }
    }

    @Override
    public void logError(final Exception ex) {
        final TaggedLogger logger = VisionLogging.baseLogger;
        // Level 6 is Log.ERROR, so the entry is written only when error logging is enabled for the
        // logger's tag.
        if (Log.isLoggable(logger.tag, 6)) {
            Log.e("MobileVisionBase", logger.format("Error preloading model resource"), (Throwable)ex);
        }
    }

    @Override
    public long millis() {
        return System.currentTimeMillis();
    }

    @Override
    public Boolean isEnabled() {
        return Boolean.TRUE;
    }

    @Override
    public void computeOffsets(final int n, final ArrangeScope scope, final int[] array, final int[] array2) {
        // n and scope are ignored; placement depends only on the two arrays.
        Arrangements.placeStart(array, array2, false);
    }

    @Override
    public String toString() {
        // Only kind 12 has a custom name; every other kind uses Object.toString.
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 12: {
                return "Arrangement#Top";
            }
        }
    }
}
