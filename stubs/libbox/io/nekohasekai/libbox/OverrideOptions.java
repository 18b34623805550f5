// Stand-in for the libbox engine's override options, which no registry serves: the platform hands
// one to CommandServer.startOrReloadService; the app sets none of its fields.
package io.nekohasekai.libbox;

public class OverrideOptions {
}
