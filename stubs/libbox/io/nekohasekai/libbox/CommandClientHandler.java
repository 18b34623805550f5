// Stand-in for the libbox engine's command client handler, which no registry serves: what a
// command client reports to the app.
package io.nekohasekai.libbox;

public interface CommandClientHandler {
    void connected();

    void disconnected(String message);

    void writeStatus(StatusMessage message);
}
