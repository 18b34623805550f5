// Stand-in for the libbox engine's status message, which no registry serves: one sample of what
// the running engine reports to a command client.
package io.nekohasekai.libbox;

/**
 * In this stub every value is fixed by a package-private constructor and has only a getter,
 * whereas gomobile-bound engine structs also expose a setter for each exported field.
 */
public class StatusMessage {
    private final long memory;
    private final int goroutines;
    private final int connectionsIn;
    private final int connectionsOut;
    private final boolean trafficAvailable;
    private final long uplink;
    private final long downlink;
    private final long uplinkTotal;
    private final long downlinkTotal;

    StatusMessage(long memory, int goroutines, int connectionsIn, int connectionsOut, boolean trafficAvailable,
                  long uplink, long downlink, long uplinkTotal, long downlinkTotal) {
        this.memory = memory;
        this.goroutines = goroutines;
        this.connectionsIn = connectionsIn;
        this.connectionsOut = connectionsOut;
        this.trafficAvailable = trafficAvailable;
        this.uplink = uplink;
        this.downlink = downlink;
        this.uplinkTotal = uplinkTotal;
        this.downlinkTotal = downlinkTotal;
    }

    public long getMemory() {
        return memory;
    }

    public int getGoroutines() {
        return goroutines;
    }

    public int getConnectionsIn() {
        return connectionsIn;
    }

    public int getConnectionsOut() {
        return connectionsOut;
    }

    public boolean getTrafficAvailable() {
        return trafficAvailable;
    }

    public long getUplink() {
        return uplink;
    }

    public long getDownlink() {
        return downlink;
    }

    public long getUplinkTotal() {
        return uplinkTotal;
    }

    public long getDownlinkTotal() {
        return downlinkTotal;
    }
}
