/*
 * Stateless encoder that writes three SessionSettings values into an EncoderContext under fixed
 * keys, in the order declared; the single shared INSTANCE can serve every call.
 */
package unnamed;

import java.io.IOException;

public final class SessionSettingsEncoder implements Consumer2 {
    public static final SessionSettingsEncoder INSTANCE = new SessionSettingsEncoder();
    public static final ff2 performanceKey = ff2.c("performance");
    public static final ff2 crashlyticsKey = ff2.c("crashlytics");
    public static final ff2 samplingRateKey = ff2.c("sessionSamplingRate");

    @Override // unnamed.Consumer2
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts expect a SessionSettings and an EncoderContext; other types throw
        // ClassCastException, and an IOException from add propagates.
        SessionSettings sessionSettings = (SessionSettings) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        encoderContext.add(performanceKey, sessionSettings.performance);
        encoderContext.add(crashlyticsKey, sessionSettings.crashlytics);
        encoderContext.add(samplingRateKey, sessionSettings.sessionSamplingRate);
    }
}
