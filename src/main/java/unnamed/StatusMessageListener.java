/*
 * Receives status messages from the libbox core, stores each traffic snapshot on the service's
 * TrafficSampler and, about every 30 seconds, writes one diagnostic summary line to the file log.
 * The sampler's latest, baseline, windowStart and peak fields are shared state guarded by the
 * sampler's own monitor. The first snapshot only seeds a window. Later snapshots raise the peaks
 * until the window is old enough to summarise and reset. The log write happens after the lock is
 * released.
 */
package unnamed;

import android.os.SystemClock;

import com.sybeto.vpn.bg.BoxService;
import com.sybeto.vpn.utils.FileLogger;

import io.nekohasekai.libbox.StatusMessage;

public final class StatusMessageListener implements StatusCallback {
    public final BoxService boxService;

    public StatusMessageListener(BoxService boxService) {
        this.boxService = boxService;
    }

    @Override
    public final void updateStatus(StatusMessage statusMessage) {
        // Messages without traffic data are ignored, so they neither update the sampler nor
        // advance the window.
        if (statusMessage.getTrafficAvailable()) {
            TrafficSampler sampler = this.boxService.getTrafficSampler();

            // Monotonic time since boot, unaffected by wall-clock changes, so window lengths stay
            // correct.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long uplink = statusMessage.getUplink();
            long downlink = statusMessage.getDownlink();
            long uplinkTotal = statusMessage.getUplinkTotal();
            long downlinkTotal = statusMessage.getDownlinkTotal();
            int connectionsIn = statusMessage.getConnectionsIn();
            int connectionsOut = statusMessage.getConnectionsOut();
            long memory = statusMessage.getMemory();
            int goroutines = statusMessage.getGoroutines();

            TrafficSnapshot snapshot = new TrafficSnapshot(uplink, downlink, uplinkTotal, downlinkTotal, connectionsIn, connectionsOut, memory, goroutines);

            String logLine;
            // All sampler fields are read and written together under its monitor, so a window's
            // baseline, start and peaks stay consistent with each other.
            synchronized (sampler) {
                sampler.latest = snapshot;
                TrafficSampler.publish(snapshot);
                // First snapshot: start a window with this snapshot as the baseline and the
                // current rates as peaks; there is nothing to log yet.
                if (sampler.baseline == null) {
                    sampler.windowStart = elapsedRealtime;
                    sampler.baseline = snapshot;
                    sampler.peakUplink = uplink;
                    sampler.peakDownlink = downlink;
                    logLine = null;
                } else {
                    sampler.peakUplink = Math.max(sampler.peakUplink, uplink);
                    sampler.peakDownlink = Math.max(sampler.peakDownlink, downlink);

                    long elapsed = elapsedRealtime - sampler.windowStart;
                    // One summary line per 30-second window
                    if (elapsed < 30000L || sampler.baseline == null) {
                        logLine = null;
                    } else {
                        // Totals are cumulative, so the window's traffic is the current total
                        // minus the baseline total; a negative difference is clamped to 0.
                        long upDelta = uplinkTotal - sampler.baseline.uplinkTotal;
                        if (upDelta < 0) upDelta = 0;
                        long downDelta = downlinkTotal - sampler.baseline.downlinkTotal;
                        if (downDelta < 0) downDelta = 0;
                        // Whole seconds for the averages, at least 1 so the division never divides
                        // by zero; e.g. 30999 ms gives 30 s, so 61440 bytes up averages 2048 bytes
                        // per second.
                        long seconds = elapsed / 1000;
                        if (seconds < 1) seconds = 1;

                        // Flags a window with at least 1 KiB sent but nothing received.
                        boolean uplinkOnly = upDelta >= 1024 && downDelta == 0;

                        logLine = "Traffic " + seconds + "s: " +
                                "up=+" + ByteFormat.format(upDelta) + " (avg " + ByteFormat.format(upDelta / seconds) + "/s, peak " + ByteFormat.format(sampler.peakUplink) + "/s) " +
                                "down=+" + ByteFormat.format(downDelta) + " (avg " + ByteFormat.format(downDelta / seconds) + "/s, peak " + ByteFormat.format(sampler.peakDownlink) + "/s) " +
                                "total up=" + ByteFormat.format(uplinkTotal) + " down=" + ByteFormat.format(downlinkTotal) + " " +
                                "conns=" + connectionsIn + "/" + connectionsOut + " (in/out) " +
                                "mem=" + ByteFormat.format(memory) + " goroutines=" + goroutines +
                                (uplinkOnly ? " [WARNING: uplink flowing but no downlink in this window]" : "");

                        // Start the next window from this snapshot, so each summary covers only
                        // the traffic since the previous one.
                        sampler.windowStart = elapsedRealtime;
                        sampler.baseline = snapshot;
                        sampler.peakUplink = uplink;
                        sampler.peakDownlink = downlink;
                    }
                }
            }
            // Logging runs outside the synchronized block, so file I/O does not hold the sampler
            // lock.
            if (logLine != null) {
                FileLogger.INSTANCE.i("ConnectionDiagnostics", logLine);
            }
        }
    }
}
