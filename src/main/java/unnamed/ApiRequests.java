/*
 * Builds request objects for three endpoints. Each method packs its string arguments into a map
 * and encodes it with the shared default Json format as a JSON object of string keys and string
 * values. It then wraps the text in a SecureApiCall with a fixed operation name. The class holds
 * no other state, so the methods can be called in any order.
 */
package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;

public abstract class ApiRequests {

    public static final Json json = Json.Default;

    public static SecureApiCall createNewKeyRequest(String uuid, String clientIp) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Intrinsics.checkNotNullParameter(clientIp, "clientIp");
        Map<String, String> body = MapsKt.mutableMapOf(new Pair<>("uuid", uuid));
        // The client-ip key is added only for a non-blank address, so "  " gives a body holding
        // only the uuid.
        if (!StringsKt.isBlank(clientIp)) {
            body.put("client-ip", clientIp);
        }
        Json format = json;
        format.getSerializersModule();
        KSerializer<String> stringSerializer = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);
        return new SecureApiCall("new-key", format.encodeToString(BuiltinSerializersKt.MapSerializer(stringSerializer, stringSerializer), body));
    }

    public static SecureApiCall createKeyRequest(String secret) {
        Intrinsics.checkNotNullParameter(secret, "secret");
        Map<String, String> body = MapsKt.mutableMapOf(new Pair<>("secret", secret));
        Json format = json;
        format.getSerializersModule();
        KSerializer<String> stringSerializer = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);
        return new SecureApiCall("key", format.encodeToString(BuiltinSerializersKt.MapSerializer(stringSerializer, stringSerializer), body));
    }

    public static SecureApiCall createRefRequest(String uuid) {
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Map<String, String> body = MapsKt.mutableMapOf(new Pair<>("uuid", uuid));
        Json format = json;
        format.getSerializersModule();
        KSerializer<String> stringSerializer = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);
        return new SecureApiCall("ref", format.encodeToString(BuiltinSerializersKt.MapSerializer(stringSerializer, stringSerializer), body));
    }
}
