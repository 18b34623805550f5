/*
 * Supplies one of many lazily computed values through a single invoke method, picked by the index
 * given at construction. Indices 0 to 2 and 15 return fixed or freshly made defaults. Indices 3
 * and 4 look up app services through the dependency entry point. Several cases from 6 to 14 act as
 * composition-local defaults that throw or yield null or false. Indices 16 to 24 launch a preset
 * coroutine when a presets object is current. 25 to 27 build new values, and 28 builds the serial
 * descriptor for kotlin.Unit.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.ProvidableCompositionLocal;

import com.sybeto.vpn.App;
import com.sybeto.vpn.AppComponent;
import com.sybeto.vpn.api.LinksResponse;

import io.ktor.client.plugins.logging.LoggerJvmKt;
import io.ktor.http.MimesKt;

import java.util.UUID;

public final class ProviderSwitch implements ActionCallback {
    /**
     * Fixed for each instance; the KindHolder constructor always sets it to 28.
     */
    public final int index;

    public ProviderSwitch(int i) {
        this.index = i;
    }

    @Override // unnamed.ActionCallback
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return HeadersFactory.DEFAULT;
            case 1:
                return ModifierFactory.DEFAULT;
            case 2:
                // A size of zero by zero.
                return new IntSize(0, 0);
            case 3: {
                App app = App.instance;
                // The application context from the current context provider is required;
                // checkNotNull throws if it is null.
                Context applicationContext = AppContextProvider.current().getApplicationContext();
                Intrinsics.checkNotNull(applicationContext);
                AppComponent component = (AppComponent) EntryPoints.get(applicationContext, AppEntryPoint.class);
                // Each call wraps the generator from the component's provider in a new
                // LinkGeneratorWrapper.
                return new LinkGeneratorWrapper((LinkGenerator) component.linkGeneratorProvider.get());
            }
            case 4: {
                App app = App.instance;
                Context applicationContext = AppContextProvider.current().getApplicationContext();
                Intrinsics.checkNotNull(applicationContext);
                // Unlike case 3, the tracker from the component's provider is returned without a
                // wrapper.
                return (AnalyticsTracker) ((AppComponent) EntryPoints.get(applicationContext, AppEntryPoint.class)).analyticsTrackerProvider.get();
            }
            case 5:
                // The array of child serializers for LinksResponse.
                return LinksResponse.childSerializers();
            case 6: {
                ProvidableCompositionLocal local = DefaultCompositionLocal.local;
                // Reading the static field initializes the class that holds the composition local;
                // the value returned is null.
                return null;
            }
            case 7:
                // These locals must be provided explicitly, so their defaults fail at once with a
                // message naming the missing local.
                throw new RuntimeException("LocalToastChannel not initialized!");
            case 8:
                throw new RuntimeException("LocalSnackbarHostState not initialized!");
            case 9:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 10: {
                ProvidableCompositionLocal local = LocalLifecycleOwner.local;
                return null;
            }
            case 11:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 12: {
                ProvidableCompositionLocal local = LocalSavedStateRegistryOwner.local;
                return null;
            }
            case 13:
                return LoggerJvmKt.a();
            case 14: {
                ProvidableCompositionLocal local = LocalCompositionFlags.local;
                // This local defaults to false.
                return Boolean.FALSE;
            }
            case 15:
                return Defaults.INSTANCE;
            case 16:
                // The preset cases differ only in the code passed to PresetsLambda: 12, 6, 7, 1,
                // 8, 4, 0, 9 and 3 for indices 16 to 24. With no current presets object nothing is
                // launched, but Unit is still returned.
                PresetsEffects current = (PresetsEffects) PresetsHolder.current.get();
                if (current != null) {
                    // The coroutine runs in the scope held by the current presets object.
                    CoroutineBuilders.launch(current.scope, null, null, new PresetsLambda(current, null, 12), 3);
                }
                return Unit.INSTANCE;
            case 17:
                PresetsEffects current2 = (PresetsEffects) PresetsHolder.current.get();
                if (current2 != null) {
                    CoroutineBuilders.launch(current2.scope, null, null, new PresetsLambda(current2, null, 6), 3);
                }
                return Unit.INSTANCE;
            case 18:
                PresetsEffects current3 = (PresetsEffects) PresetsHolder.current.get();
                if (current3 != null) {
                    CoroutineBuilders.launch(current3.scope, null, null, new PresetsLambda(current3, null, 7), 3);
                }
                return Unit.INSTANCE;
            case 19:
                PresetsEffects current4 = (PresetsEffects) PresetsHolder.current.get();
                if (current4 != null) {
                    CoroutineBuilders.launch(current4.scope, null, null, new PresetsLambda(current4, null, 1), 3);
                }
                return Unit.INSTANCE;
            case 20:
                PresetsEffects current5 = (PresetsEffects) PresetsHolder.current.get();
                if (current5 != null) {
                    CoroutineBuilders.launch(current5.scope, null, null, new PresetsLambda(current5, null, 8), 3);
                }
                return Unit.INSTANCE;
            case 21:
                PresetsEffects current6 = (PresetsEffects) PresetsHolder.current.get();
                if (current6 != null) {
                    CoroutineBuilders.launch(current6.scope, null, null, new PresetsLambda(current6, null, 4), 3);
                }
                return Unit.INSTANCE;
            case 22:
                PresetsEffects current7 = (PresetsEffects) PresetsHolder.current.get();
                if (current7 != null) {
                    CoroutineBuilders.launch(current7.scope, null, null, new PresetsLambda(current7, null, 0), 3);
                }
                return Unit.INSTANCE;
            case 23:
                PresetsEffects current8 = (PresetsEffects) PresetsHolder.current.get();
                if (current8 != null) {
                    CoroutineBuilders.launch(current8.scope, null, null, new PresetsLambda(current8, null, 9), 3);
                }
                return Unit.INSTANCE;
            case 24:
                PresetsEffects current9 = (PresetsEffects) PresetsHolder.current.get();
                if (current9 != null) {
                    CoroutineBuilders.launch(current9.scope, null, null, new PresetsLambda(current9, null, 3), 3);
                }
                return Unit.INSTANCE;
            case 25:
                return MimesKt.b();
            case 26:
                // A new random UUID on every call.
                return UUID.randomUUID();
            case 27:
                // A new Registry on every call.
                return new Registry();
            case 28: {
                // Builds the object descriptor for kotlin.Unit
                DescriptorKind kind = DescriptorKind.OBJECT;
                LabelProvider[] typeParameters = new LabelProvider[0];
                // The name is validated before the kind and before anything is built.
                if (StringChecks.isBlank("kotlin.Unit")) {
                    throw new IllegalArgumentException("Blank serial names are prohibited");
                }
                // The kind here is OBJECT, so this check passes; CLASS descriptors are left to the
                // class-specific builder.
                if (kind.equals(DescriptorKind.CLASS)) {
                    throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                }
                ClassDescriptorBuilder builder = new ClassDescriptorBuilder("kotlin.Unit");
                // The element count comes from a builder with no elements added here, and the
                // empty typeParameters array becomes an empty list.
                return new SerialDescriptorImpl("kotlin.Unit", kind, builder.elementNames.size(), ArrayUtils.toList(typeParameters), builder);
            }
            default:
                // Unknown indices fall back to a new EmptyProvider instead of failing.
                return new EmptyProvider();
        }
    }

    public ProviderSwitch(KindHolder kindHolder) {
        // The kind holder is not stored; this constructor only selects case 28.
        this.index = 28;
    }
}
