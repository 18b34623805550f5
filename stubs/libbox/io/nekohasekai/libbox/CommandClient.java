// Stand-in for the libbox engine's command client, which no registry serves. Connected to the
// running command server, it sends status samples at the asked interval: memory and threads of
// this process, and connection and traffic counters, which stay 0 because the stand-in carries no
// traffic.
package io.nekohasekai.libbox;

public class CommandClient {
    private final CommandClientHandler handler;
    private final CommandClientOptions options;
    private Thread sender;

    CommandClient(CommandClientHandler handler, CommandClientOptions options) {
        this.handler = handler;
        this.options = options;
    }

    public synchronized void connect() throws Exception {
        CommandServer server = CommandServer.current();
        if (server == null) {
            throw new Exception("dial unix command.sock: connect: no such file or directory");
        }
        if (sender != null) return;
        handler.connected();
        if (options.getCommand() != Libbox.CommandStatus) return;
        long intervalMs = Math.max(1L, options.getStatusInterval() / 1_000_000L);
        sender = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                CommandServer current = CommandServer.current();
                if (current == null) {
                    handler.disconnected("command server closed");
                    return;
                }
                Runtime runtime = Runtime.getRuntime();
                handler.writeStatus(new StatusMessage(
                        runtime.totalMemory() - runtime.freeMemory(),
                        Thread.activeCount(),
                        0,
                        0,
                        current.isServiceRunning(),
                        0L,
                        0L,
                        0L,
                        0L));
                try {
                    Thread.sleep(intervalMs);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "libbox-command-client");
        sender.setDaemon(true);
        sender.start();
    }

    public synchronized void disconnect() {
        if (sender != null) {
            sender.interrupt();
            sender = null;
        }
    }
}
