// Stand-in for the libbox engine's command client options, which no registry serves: which
// command the client subscribes to and how often status is sent (nanoseconds).
package io.nekohasekai.libbox;

public class CommandClientOptions {
    private int command;
    private long statusInterval;

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public long getStatusInterval() {
        return statusInterval;
    }

    public void setStatusInterval(long statusInterval) {
        this.statusInterval = statusInterval;
    }
}
