/*
 * Tracks VPN connection scenarios for analytics. A scenario groups the connection attempts that
 * follow a trigger under one generated id. reportConnectResult uses up the pending trigger and
 * starts a scenario on the first non-success result. It then logs retry, attempt and result events
 * with a rising attempt count. finishScenario logs the final outcome and clears the id. Only
 * cancel is synchronized.
 */
package unnamed;

import com.sybeto.vpn.ui.screen.main.MainViewModel;

import java.util.Map;

public final class VpnScenarioTracker {
    public final AnalyticsReporter analytics;
    public final ValueProvider idGenerator;
    /**
     * Time of the last reported attempt, taken from the time provider.
     */
    public long lastAttemptTime;
    public final ObservableValue networkState;
    public final ValueProvider timeProvider;
    public final ObservableValue serverState;
    /**
     * Id of the open scenario, or null when no scenario is running.
     */
    public String scenarioId;
    /**
     * Attempts logged in the current scenario; reset to 0 when a scenario starts or finishes.
     */
    public int attemptCount;
    /**
     * Pending trigger; a result is reported only while one is set, and it is cleared on use.
     */
    public ScenarioTrigger trigger;
    /**
     * An earlier attempt outcome, reported as a retry before the next attempt is logged.
     */
    public PendingAttempt pendingAttempt;

    public VpnScenarioTracker(AnalyticsReporter analytics, ObservableValue serverState, ObservableValue networkState) {
        ValueProvider clock = ClockProvider.INSTANCE;
        LazyValueSupplier lazyValueSupplier = new LazyValueSupplier(6);
        this.analytics = analytics;
        this.serverState = serverState;
        this.networkState = networkState;
        this.timeProvider = clock;
        this.idGenerator = lazyValueSupplier;
    }

    public final synchronized void cancel() {
        finishScenario("cancelled");
    }

    public final void reportConnectResult(String result, String errorCode) {
        ScenarioTrigger scenarioTrigger = this.trigger;
        // Without a trigger, the result is dropped and nothing is logged.
        if (scenarioTrigger != null) {
            this.trigger = null;
            String str = this.scenarioId;
            ObservableValue network = this.networkState;
            ObservableValue server = this.serverState;
            AnalyticsReporter reporter = this.analytics;
            if (str == null) {
                // A success with no open scenario starts nothing and discards any pending attempt.
                if (result.equals("success")) {
                    this.pendingAttempt = null;
                    return;
                }
                BundleEntry[] entries = new BundleEntry[4];
                // A new scenario gets a fresh id and a count of 0, then logs its start with
                // trigger, server and network.
                String newId = (String) this.idGenerator.invoke();
                this.scenarioId = newId;
                this.attemptCount = 0;
                String triggerName = scenarioTrigger.name;
                String serverId = MainViewModel.reconnectScenarioFirst(server.current);
                String networkType = MainViewModel.reconnectScenarioSecond(network.current);
                reporter.getClass();
                ViewUtils.checkNotNullParameter(newId, "scenarioId");
                FirebaseAnalyticsTracker tracker = (FirebaseAnalyticsTracker) reporter.tracker;
                entries[0] = new BundleEntry("scenario_id", newId);
                entries[1] = new BundleEntry("scenario_trigger", triggerName);
                entries[2] = new BundleEntry("server_id", serverId);
                entries[3] = new BundleEntry("network_type", networkType);
                FirebaseAnalyticsTracker.logDefault(tracker, "vpn_scenario_started", MapFactory2.mapOf(entries), null, 4);
            }
            String str4 = this.scenarioId;
            if (str4 != null) {
                String networkType2 = MainViewModel.reconnectScenarioSecond(network.current);
                PendingAttempt pending = this.pendingAttempt;
                if (pending != null) {
                    // The retry carries the number the coming attempt will get. Example: after 2
                    // attempts, the retry reports 3, matching the attempt event logged next.
                    int i = this.attemptCount + 1;
                    reporter.trackRetry(str4, pending.outcome, i, pending.detail, networkType2);
                    this.pendingAttempt = null;
                }
                this.attemptCount++;
                String serverId2 = MainViewModel.reconnectScenarioFirst(server.current);
                int attempts = this.attemptCount;
                boolean z = scenarioTrigger.manual;
                reporter.getClass();
                FirebaseAnalyticsTracker attemptTracker = (FirebaseAnalyticsTracker) reporter.tracker;
                BundleEntry idEntry = new BundleEntry("scenario_id", str4);
                String triggerType = z ? "manual" : "auto";
                Map attemptParams = MapFactory2.mapOf(idEntry, new BundleEntry("trigger_type", triggerType), new BundleEntry("server_id", serverId2), new BundleEntry("network_type", networkType2));
                Long attemptNumber = (long) attempts;
                // The attempt and result events share scenario, server and network; the attempt
                // number goes in a separate numeric map.
                attemptTracker.logEvent("vpn_connect_attempt", attemptParams, ConversionUtils.singletonMap(new BundleEntry("attempt_number", attemptNumber)));
                int resultAttempts = this.attemptCount;
                reporter.getClass();
                FirebaseAnalyticsTracker resultTracker = (FirebaseAnalyticsTracker) reporter.tracker;
                Map resultParams = MapFactory2.mapOf(new BundleEntry("scenario_id", str4), new BundleEntry("result", result), new BundleEntry("error_code", errorCode),
                        new BundleEntry("server_id", serverId2), new BundleEntry("network_type", networkType2));
                Long resultAttemptNumber = (long) resultAttempts;
                resultTracker.logEvent("vpn_connect_result", resultParams, ConversionUtils.singletonMap(new BundleEntry("attempt_number", resultAttemptNumber)));
                // Records when this attempt was reported.
                this.lastAttemptTime = ((Number) this.timeProvider.invoke()).longValue();
                return;
            }
        }
    }

    /**
     * Clears the trigger and pending attempt even when no scenario is open; only an open scenario
     * produces a result event.
     */
    public final void finishScenario(String result) {
        this.trigger = null;
        this.pendingAttempt = null;
        String str = this.scenarioId;
        if (str == null) {
            return;
        }
        int i = this.attemptCount;
        BundleEntry[] entries = new BundleEntry[3];
        String networkType = MainViewModel.reconnectScenarioSecond(this.networkState.current);
        AnalyticsReporter reporter = this.analytics;
        reporter.getClass();
        FirebaseAnalyticsTracker tracker = (FirebaseAnalyticsTracker) reporter.tracker;
        entries[0] = new BundleEntry("scenario_id", str);
        entries[1] = new BundleEntry("result", result);
        entries[2] = new BundleEntry("network_type", networkType);
        Map params = MapFactory2.mapOf(entries);
        Long attemptCountValue = (long) i;
        tracker.logEvent("vpn_scenario_result", params, ConversionUtils.singletonMap(new BundleEntry("attempt_count", attemptCountValue)));
        // Resetting here lets the next non-success result start a new scenario.
        this.scenarioId = null;
        this.attemptCount = 0;
    }
}
