/*
 * Static helpers that each forward to a single Android, java.nio or java.time call. They create
 * and configure notification channels, build a short vibration, format dates, set a StrictMode
 * option, and create or delete files. None of them keeps state, so callers can use them on their
 * own and in any order.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.StrictMode;
import android.os.VibrationEffect;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public abstract class VpnSystemUtils {

    public static void createDirectories(Path path, FileAttribute[] attrs) throws IOException {
        Files.createDirectories(path, attrs);
    }

    public static void enableChannelVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void enableChannelLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static NotificationChannel createVpnChannel() {
        // Channel id and display name are the same fixed text; high importance lets notifications
        // make sound and show as heads-up.
        return new NotificationChannel("AVO_VPN", "AVO_VPN_CHANNEL", NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
        // Returns null when no channel with this id exists yet; createAvailabilityChannel builds
        // one with the same id.
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static VibrationEffect createOneShotVibration() {
        // A single 40 ms pulse at amplitude 180 on the 1 to 255 scale.
        return VibrationEffect.createOneShot(40L, 180);
    }

    public static String formatIsoDate(LocalDateTime dateTime) {
        // Keeps only the date part in yyyy-MM-dd form and drops the time.
        return dateTime.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static OffsetDateTime toUtcOffsetDateTime(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC);
    }

    public static void setVpnChannelDescription(NotificationChannel channel) {
        channel.setDescription("AVO_VPN_CHANNEL");
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void deleteFileIfExists(Path path) throws IOException {
        // No error when the path is already absent; still throws IOException for other failures,
        // e.g. a non-empty directory.
        Files.deleteIfExists(path);
    }
}
