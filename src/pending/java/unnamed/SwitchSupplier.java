/*
 * Supplies a value chosen by kind: a new TextStyles, the current time in milliseconds,
 * VoidValue.INSTANCE after possibly launching a PresetsEffectsTask, a result built from a new job
 * combined with the held dispatcher, or a new IntHolder(0) for any other kind.
 */
package unnamed;

import com.sybeto.vpn.widget.VpnWidgetProvider;

import java.util.TimeZone;

public final class SwitchSupplier implements ActionCallback {
    public final int kind;

    public SwitchSupplier(int kind) {
        this.kind = kind;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0 -> {
                TextStyles styles = new TextStyles();
                return styles;
            }
            case 1 -> {
                // reading the holder makes sure the time zone is initialised
                TimeZone timeZone = TimeZoneHolder.zone;
                return System.currentTimeMillis();
            }
            case 2 -> {
                // When no PresetsEffects is current nothing is launched, but VoidValue.INSTANCE is
                // returned either way.
                PresetsEffects it = (PresetsEffects) EffectsRegistry.current.get();
                if (it != null) {
                    CoroutineBuilders.launch(
                            it.coroutineScope,
                            null,
                            null,
                            new PresetsEffectsTask(it, null, 5),
                            3
                    );
                }

                return VoidValue.INSTANCE;
            }
            case 3 -> {
                // reading the provider's state makes sure it is initialised
                WidgetState state = VpnWidgetProvider.state;
                return AwaitResultKt.create(ContextUtils.combine(JobFactory.create(), DispatcherHolder.dispatcher));
            }
            default -> {
                return new IntHolder(0);
            }
        }
    }
}
