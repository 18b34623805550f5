package unnamed;

import java.util.AbstractMap;
import java.util.LinkedHashMap;

import kotlinx.serialization.json.Json;

public abstract class ApiRequests {

    public static final JsonFormat json = Json.Default;

    public static SecureApiCall createNewKeyRequest(String uuid, String clientIp) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Intrinsics.checkNotNullParameter(clientIp, "clientIp");
        AbstractMap body = MapBuilders.mutableMapOf(new BundleEntry("uuid", uuid));
        if (!StringUtils.isBlank(clientIp)) {
            body.put("client-ip", clientIp);
        }
        Json format = json;
        format.getSerializersModule();
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new SecureApiCall("new-key", format.encodeToString(new KeyValueSerializer(stringSerializer, stringSerializer, 1), body));
    }

    public static SecureApiCall createKeyRequest(String secret) {
        Intrinsics.checkNotNullParameter(secret, "secret");
        LinkedHashMap body = MapBuilders.mutableMapOf(new BundleEntry("secret", secret));
        Json format = json;
        format.getSerializersModule();
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new SecureApiCall("key", format.encodeToString(new KeyValueSerializer(stringSerializer, stringSerializer, 1), body));
    }

    public static SecureApiCall createRefRequest(String uuid) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        LinkedHashMap body = MapBuilders.mutableMapOf(new BundleEntry("uuid", uuid));
        Json format = json;
        format.getSerializersModule();
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new SecureApiCall("ref", format.encodeToString(new KeyValueSerializer(stringSerializer, stringSerializer, 1), body));
    }
}
