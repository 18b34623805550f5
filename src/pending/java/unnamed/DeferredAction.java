/*
 * Packs one of several UI actions into a single ts2 callback. A constructor stores a kind code and
 * four untyped arguments. invoke() then switches on the kind, casts the arguments to the types
 * that branch needs and runs it. Kinds 0 to 7 have their own branches, and any other kind falls to
 * the battery-optimization branch. Every branch except kind 0 returns ks7.a; kind 0 returns
 * whatever ComposerImpl.e returns. Callers must pass the arguments in the order and types the
 * chosen branch casts to, or invoke() throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.widget.Toast;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SlotReader;
import androidx.compose.runtime.changelist.ChangeList;

import com.sybeto.vpn.R;
import com.sybeto.vpn.ui.activity.MainActivity;
import com.sybeto.vpn.ui.dialog.vpn.settings.DialogSettingsVPNTv$ViewModel;
import com.sybeto.vpn.ui.screen.main.MainViewModel;
import com.sybeto.vpn.utils.FileLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeferredAction implements ts2 {
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    /**
     * Fixes the kind to 5, the branch that copies the measure scope and the first two states into
     * the holder.
     */
    public DeferredAction(z22 holder, ms1 measureScope, ry6 firstState, ry6 secondState, ry6 thirdState) {
        this.kind = 5;
        this.arg0 = holder;
        this.arg1 = measureScope;
        this.arg2 = firstState;
        this.arg3 = secondState;
    }

    public DeferredAction(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.arg0 = first;
        this.arg1 = second;
        this.arg2 = third;
        this.arg3 = fourth;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ComposerImpl.e((ComposerImpl) this.arg0, (ChangeList) this.arg1, (SlotReader) this.arg2, (MovableContentStateReference) this.arg3);
            case 1:
                uo2 controller = (uo2) this.arg0;
                DialogSettingsVPNTv$ViewModel viewModel = (DialogSettingsVPNTv$ViewModel) this.arg1;
                ts2 onClose = (ts2) this.arg2;
                MutableState mutableState = (MutableState) this.arg3;
                // When the state holds 1, this call only runs uo2.a, clears the key and resets the
                // state to 0, and onClose is not called. The next call then sees 0 and closes.
                if (((Number) mutableState.getValue()).intValue() == 1) {
                    uo2.a(controller);
                    viewModel.clearKey();
                    mutableState.setValue(0);
                } else {
                    viewModel.clearState();
                    onClose.invoke();
                }
                return ks7.a;
            case 2:
                Float initial = (Float) this.arg0;
                fb3 animation = (fb3) this.arg1;
                Float target = (Float) this.arg2;
                eb3 converter = (eb3) this.arg3;
                // The lc7 is rebuilt and the flags reset only when the start or the target differs
                // from the stored X and Y. Repeated calls with the same pair leave the animation
                // untouched.
                if (!initial.equals(animation.X) || !target.equals(animation.Y)) {
                    animation.X = initial;
                    animation.Y = target;
                    animation.b0 = new lc7(converter, ox8.a, initial, target, null);
                    animation.f0.b.setValue(Boolean.TRUE);
                    animation.c0 = false;
                    animation.d0 = true;
                }
                return ks7.a;
            case 3:
                jt6 sheetState = (jt6) this.arg0;
                ry6 first = (ry6) this.arg1;
                ry6 second = (ry6) this.arg2;
                ry6 third = (ry6) this.arg3;
                sheetState.e = first;
                sheetState.f = second;
                sheetState.c = third;
                return ks7.a;
            case 4:
                jt6 sheet = (jt6) this.arg0;
                ue1 scope = (ue1) this.arg1;
                yg animatableOffset = (yg) this.arg2;
                ts2 onComplete = (ts2) this.arg3;
                boolean canCollapse = false;
                // Collapsing is chosen only when the sheet currently reports kt6.Expanded and the
                // map from h().a also holds kt6.PartiallyExpanded.
                if (((kt6) ((MutableState) sheet.d.c).getValue()) == kt6.Expanded && sheet.d.h().a.containsKey(kt6.PartiallyExpanded)) {
                    canCollapse = true;
                }
                if (canCollapse) {
                    // Two separate launches in the scope: yw6 on animatableOffset, and zo4 with
                    // mode 0 on the sheet.
                    lb9.d(scope, null, null, new yw6(animatableOffset, null, 29), 3);
                    lb9.d(scope, null, null, new zo4(sheet, null, 0), 3);
                } else {
                    // onComplete is wrapped in il and passed to p on the value this launch
                    // returns, so it is tied to the zo4 mode 1 work instead of being called here.
                    lb9.d(scope, null, null, new zo4(sheet, null, 1), 3).p(new il(onComplete, 3));
                }
                return ks7.a;
            case 5:
                z22 holder = (z22) this.arg0;
                ms1 measureScope = (ms1) this.arg1;
                ry6 firstState = (ry6) this.arg2;
                ry6 secondState = (ry6) this.arg3;
                holder.c.setValue(measureScope);
                holder.d = firstState;
                holder.e = secondState;
                return ks7.a;
            case 6:
                MainViewModel mainViewModel = (MainViewModel) this.arg0;
                Context context = (MainActivity) this.arg1;
                MutableState configState = (MutableState) this.arg2;
                MutableState showDialog = (MutableState) this.arg3;
                String generatedConfig = mainViewModel.getGeneratedConfig();
                Object formatted = generatedConfig;
                // A null config, or one for which b37.G holds, shows the empty-config string
                // resource instead.
                if (generatedConfig != null && !b37.G(generatedConfig)) {
                    String pretty = b37.o0(generatedConfig).toString();
                    // If the b37.o0 text is empty, formatted stays the raw generatedConfig.
                    if (pretty.length() != 0) {
                        // Pretty-print JSON; keep the raw text if parsing fails
                        Object result;
                        try {
                            // i37.s tests the text against '{' and then '['. A match re-serializes
                            // it as a JSONObject or JSONArray with an indent of 2, so {"a":1}
                            // becomes three lines with "a": 1 indented by two spaces. No match
                            // keeps generatedConfig.
                            if (i37.s(pretty, "{", false)) {
                                result = new JSONObject(pretty).toString(2);
                            } else if (i37.s(pretty, "[", false)) {
                                result = new JSONArray(pretty).toString(2);
                            } else {
                                result = generatedConfig;
                            }
                        } catch (Throwable th) {
                            result = jt9.b(th);
                        }
                        // A d26 result leaves formatted at generatedConfig; any other result
                        // replaces it.
                        if (!(result instanceof d26)) {
                            formatted = result;
                        }
                        formatted = (String) formatted;
                    }
                } else {
                    formatted = context.getString(R.string.di_final_config_empty);
                    vg3.c(formatted);
                }
                // Every path ends here, so the dialog opens even when it shows the empty-config
                // message.
                configState.setValue(formatted);
                showDialog.setValue(Boolean.TRUE);
                return ks7.a;
            case 7:
                ue1 launchScope = (ue1) this.arg0;
                z22 targetHolder = (z22) this.arg1;
                iw4 sessionController = (iw4) this.arg2;
                y35 screenController = (y35) this.arg3;
                lb9.d(launchScope, null, null, new te6(targetHolder, sessionController, screenController, null, 1), 3);
                return ks7.a;
            default:
                Activity activity = (MainActivity) this.arg0;
                Context ctx = (Context) this.arg1;
                MutableState exemptState = (MutableState) this.arg2;
                MutableState pendingState = (MutableState) this.arg3;
                boolean booleanValue = ((Boolean) exemptState.getValue()).booleanValue();
                boolean ignoring = false;
                boolean opened;
                // If the app is not yet exempt, the direct request dialog is tried first. A thrown
                // exception falls back to the battery settings screen, but a null intent only logs
                // and counts as not opened. If the app is already exempt, settings open directly.
                if (!booleanValue) {
                    try {
                        Intent intent = BatteryWhitelist.createRequestIntent(activity);
                        if (intent != null) {
                            activity.startActivity(intent);
                            FileLogger.INSTANCE.i("BatteryWhitelist", "Battery optimization request dialog opened");
                            opened = true;
                        } else {
                            FileLogger.INSTANCE.w("BatteryWhitelist", "Cannot create battery optimization intent");
                            opened = false;
                        }
                    } catch (Exception e) {
                        FileLogger.INSTANCE.e("BatteryWhitelist", new Exception("Failed to request battery optimization", e));
                        opened = BatteryWhitelist.openBatterySettings(activity);
                    }
                } else {
                    opened = BatteryWhitelist.openBatterySettings(activity);
                }
                if (!opened) {
                    Toast.makeText(ctx, R.string.settings_battery_open_failed, 0).show();
                }
                // The pending flag is cleared whatever the outcome. The exemption flag is then
                // re-read from PowerManager at once, and it becomes false when there is no
                // PowerManager.
                pendingState.setValue(Boolean.FALSE);
                PowerManager powerManager = (PowerManager) ctx.getSystemService(PowerManager.class);
                if (powerManager != null) {
                    ignoring = powerManager.isIgnoringBatteryOptimizations(ctx.getPackageName());
                }
                exemptState.setValue(Boolean.valueOf(ignoring));
                return ks7.a;
        }
    }
}
