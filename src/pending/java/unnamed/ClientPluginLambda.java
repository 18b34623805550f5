/*
 * A single function object whose integer id, fixed at construction, selects what invoke does: ids
 * 0 to 28 each have their own branch, and every other id falls to the default. Most branches cast
 * the argument and delegate to one static helper. The rest register hooks on a client plugin
 * config, log a message, update a shared static network field, or return a fixed value. Branches
 * that run only for their side effects return the shared ks7.a value.
 */
package unnamed;

import android.net.Network;
import android.util.Log;

import androidx.compose.runtime.snapshots.GlobalSnapshot;

import com.sybeto.vpn.utils.vpn.DataStoreVpnSettingsRepository;

import io.ktor.client.HttpClient;
import io.ktor.client.HttpClientConfig;
import io.ktor.client.plugins.HttpClientPlugin;
import io.ktor.client.request.HttpRequestBuilder;
import io.ktor.client.request.forms.FormBuildersKt;
import io.ktor.client.statement.HttpReceivePipeline;
import io.ktor.http.CookieDateParser;
import io.ktor.http.CookieKt;
import io.ktor.http.FileContentTypeKt;
import io.ktor.http.auth.HttpAuthHeaderKt;

import java.util.List;

public final class ClientPluginLambda implements ActionCallback {
    public final int $id;

    public ClientPluginLambda(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.$id;
        ne1 element = null;
        // This value is returned by every branch that runs only for its side effects.
        ks7 unit = ks7.a;
        switch (i) {
            case 0:
                return CookieDateParser.i((Character) obj);
            case 1:
                return CookieDateParser.h((Character) obj);
            case 2:
                return CookieKt.b((ei4) obj);
            case 3:
                return CookieKt.c((u85) obj);
            case 4:
                CoroutineElement it = (CoroutineElement) obj;
                // Returns the element only when it is an ne1; any other element gives null.
                if (it instanceof ne1) {
                    element = (ne1) it;
                }
                return element;
            case 5:
                int scopeIndex = ob1.X;
                vg3.f((fp) obj, "$this$RouteScopedPluginImpl");
                return new mb1();
            case 6:
                return DataStoreVpnSettingsRepository.reportWriteError((Exception) obj);
            case 7:
                // lo1.b is assigned before lo1.g runs with the same network, so lo1's static state
                // already holds it during that call.
                Network network = lo1.b = (Network) obj;
                lo1 monitor = lo1.a;
                lo1.g(network);
                return unit;
            case 8:
                gl6.e((il6) obj);
                return unit;
            case 9:
                Integer integer = (Integer) obj;
                // The intValue call only unboxes, which throws NullPointerException on a null
                // argument; the same Integer object is returned.
                integer.intValue();
                return integer;
            case 10:
                b50 event = (b50) obj;
                vg3.f(event, "event");
                MenuTopPadding menu = MenuTopPadding.a;
                // Only the event's b, c and d fields are forwarded; the remaining arguments are
                // null or 0L, plus the constant 60.
                MenuTopPadding.c(null, event.b, null, 0L, null, null, event.c, event.d, 60);
                return unit;
            case 11:
                vg3.f((String) obj, "it");
                return unit;
            case 12:
                PluginConfig createClientPlugin = (PluginConfig) obj;
                vg3.f(createClientPlugin, "$this$createClientPlugin");
                // Adds a ResponsePipelineLambda with id 3 to the client's receive pipeline at its
                // Before phase.
                createClientPlugin.a.getReceivePipeline().intercept(HttpReceivePipeline.Phases.getBefore(), new ResponsePipelineLambda(3, null));
                return unit;
            case 13:
                PluginConfig createClientPlugin2 = (PluginConfig) obj;
                vg3.f(createClientPlugin2, "$this$createClientPlugin");
                Object saveBodySettings = createClientPlugin2.b;
                ac6 saveBodyConfig = (ac6) saveBodySettings;
                saveBodyConfig.getClass();
                // Does no setup: it only reads the config and logs the deprecation message through
                // f02.a().
                f02.a().m("The SaveBodyPlugin plugin is deprecated and can be safely removed. Request bodies are now saved in memory by default for all non-streaming responses.");
                return unit;
            case 14:
                ItemState it4 = (ItemState) obj;
                // Accepts every item regardless of its state.
                return Boolean.TRUE;
            case 15:
                float floatValue = ((Float) obj).floatValue();
                float factor = jx4.factor;
                // Halves the given value, so 3.0f yields 1.5f.
                return Float.valueOf(floatValue * 0.5f);
            case 16:
                pa2 it5 = (pa2) obj;
                vg3.f(it5, "it");
                // Apart from the vg3.f check, the pa2 argument is ignored, and a new da4 is
                // returned on each call.
                return new da4();
            case 17:
                b50 it6 = (b50) obj;
                vg3.f(it6, "it");
                // Cases 17 and 18 only run vg3.f on the argument and then return the unit value.
                return unit;
            case 18:
                String it7 = (String) obj;
                vg3.f(it7, "it");
                return unit;
            case 19:
                return FileContentTypeKt.c((u85) obj);
            case 20:
                af1 ex = (af1) obj;
                vg3.f(ex, "ex");
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", ex);
                // After the corruption is logged, ArrangementImpl.emptySettings is returned as the
                // value to use instead.
                return ArrangementImpl.emptySettings;
            case 21:
                HttpRequestBuilder httpRequestBuilder = (HttpRequestBuilder) obj;
                return FormBuildersKt.b(httpRequestBuilder);
            case 22:
                return FormBuildersKt.a((HttpRequestBuilder) obj);
            case 23:
                return GlobalSnapshot.a(obj);
            case 24:
                return HttpAuthHeaderKt.a((ei4) obj);
            case 25:
                PluginConfig createClientPlugin3 = (PluginConfig) obj;
                vg3.f(createClientPlugin3, "$this$createClientPlugin");
                u33 validatorConfig = (u33) createClientPlugin3.b;
                // Both lists are built from the config's a and b fields before any hook is
                // registered, so every hook receives the same lists.
                List validators = ListUtils.a0(validatorConfig.a);
                List handlers = ListUtils.a0(validatorConfig.b);
                boolean enabled = validatorConfig.c;
                // Four hooks are registered in this order: an ek1 built from flag c under xq6.X,
                // then the validators under m03.t0, then x33 instances with modes 0 and 1, sharing
                // the handler list, under i06.X and qt5.X.
                ek1 firstStep = new ek1(enabled, null, 2);
                createClientPlugin3.a(xq6.X, firstStep);
                createClientPlugin3.a(m03.t0, new HttpInterceptorLambda(validators, null, 2));
                x33 secondStep = new x33(0, null, handlers);
                createClientPlugin3.a(i06.X, secondStep);
                x33 thirdStep = new x33(1, null, handlers);
                createClientPlugin3.a(qt5.X, thirdStep);
                return unit;
            case 26:
                return HttpClient.a((HttpClient) obj);
            case 27:
                return HttpClientConfig.e(obj);
            case 28:
                return HttpClientConfig.a((ClientConfig) obj);
            default:
                // Every id outside 0 to 28, including negative ids, passes the raw argument here.
                return HttpClientPlugin.a(obj);
        }
    }
}
