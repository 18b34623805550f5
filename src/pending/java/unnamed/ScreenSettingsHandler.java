/*
 * Applies one settings change, chosen by kind, to a Compose state and to persisted settings. Kinds
 * 0 and 1 take a language string. When it differs from the state, they store it, set the new
 * locale and post a task to the activity's decor view. Kind 1 posts a different task on some TVs.
 * Kind 2 saves an only-selected-apps flag, and any other kind saves a new app list. Both of these
 * mark settings as changed and write a debug log. Each branch returns UnitValue.INSTANCE.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.compose.runtime.MutableState;

import com.sybeto.vpn.App;
import com.sybeto.vpn.utils.FileLogger;
import com.sybeto.vpn.utils.LocaleManager;
import com.sybeto.vpn.utils.UserSettingsHelper;

import java.util.List;

public final class ScreenSettingsHandler implements ActionCallback {
   // Selects which settings action this handler performs
   public final int kind;
   public final Context context;
   /**
    * Holds the current value for this kind: a language String, a Boolean flag, or a List of apps.
    */
   public final MutableState state;

   public ScreenSettingsHandler(Context context, MutableState state, int kind) {
      this.kind = kind;
      this.context = context;
      this.state = state;
   }

   @Override
   public final Object invoke(Object obj) {
      // The argument must be a String for kinds 0 and 1, a Boolean for 2 and a List otherwise, or
      // the casts throw ClassCastException.
      switch(this.kind) {
      case 0: {
         String language = (String)obj;
         MutableState languageState = this.state;
         Context ctx = this.context;
         // Reselecting the current language does nothing. A null argument throws
         // NullPointerException here before any state changes.
         if (!language.equals((String)languageState.getValue())) {
            languageState.setValue(language);
            LocaleManager.INSTANCE.setNewLocale(ctx, language);
            App app = App.instance;
            AppContextProvider.getApp();
            Activity activity = null;
            // The task is posted only when the context is an Activity that has a window and a
            // decor view. Otherwise only the state and the locale change.
            if (ctx instanceof Activity) {
               activity = (Activity)ctx;
            }

            if (activity != null) {
               Window window = activity.getWindow();
               if (window != null) {
                  View decorView = window.getDecorView();
                  if (decorView != null) {
                     // Posting puts the ActivityTask on the view's message queue instead of
                     // running it inside this callback.
                     decorView.post((Runnable)(new ActivityTask(activity, 1)));
                  }
               }
            }
         }

         return UnitValue.INSTANCE;
      }
      case 1: {
         String language = (String)obj;
         MutableState languageState = this.state;
         Context ctx = this.context;
         if (!language.equals((String)languageState.getValue())) {
            languageState.setValue(language);
            LocaleManager.INSTANCE.setNewLocale(ctx, language);
            App app = App.instance;
            AppContextProvider.getApp();
            Activity activity = null;
            if (ctx instanceof Activity) {
               activity = (Activity)ctx;
            }

            if (activity != null) {
               Window window = activity.getWindow();
               if (window != null) {
                  View decorView = window.getDecorView();
                  if (decorView != null) {
                     if (DeviceInfo.isTv()) {
                        String manufacturer = Build.MANUFACTURER;
                        // Null build fields become empty strings so the matching below never sees
                        // null.
                        if (manufacturer == null) {
                           manufacturer = "";
                        }

                        String brandValue = Build.BRAND;
                        String brand = "";
                        if (brandValue != null) {
                           brand = brandValue;
                        }

                        // On a TV where StringUtils.matches accepts the manufacturer or brand
                        // against "tcl" or "ffalcon", an IndexedRunnable is posted instead and the
                        // method returns early. The ActivityTask is then skipped.
                        if (StringUtils.matches(manufacturer, "tcl", true) || StringUtils.matches(brand, "tcl", true) || StringUtils.matches(manufacturer, "ffalcon", true) || StringUtils.matches(brand, "ffalcon", true)) {
                           decorView.post((Runnable)(new IndexedRunnable(22, activity, decorView)));
                           return UnitValue.INSTANCE;
                        }
                     }

                     decorView.post((Runnable)(new ActivityTask(activity, 2)));
                  }
               }
            }
         }

         return UnitValue.INSTANCE;
      }
      case 2: {
         Boolean enabledValue = (Boolean)obj;
         // Unboxing throws NullPointerException on a null argument before anything is stored.
         boolean enabled = enabledValue;
         MutableState onlySelectedState = this.state;
         Context ctx = this.context;
         onlySelectedState.setValue(enabledValue);
         UserSettingsHelper helper = UserSettingsHelper.INSTANCE;
         helper.setOnlySelectedApps(ctx, enabled);
         // Both saving kinds set the changed flag only after the new value has been persisted.
         helper.setSettingsChanged(ctx, true);
         FileLogger.INSTANCE.d("ScreenSettings", "Only selected apps mode changed: " + enabled);
         return UnitValue.INSTANCE;
      }
      default: {
         List newList = (List)obj;
         MutableState appsState = this.state;
         Context ctx = this.context;
         // The old size is read before the state is replaced, so the log can show the change, such
         // as 3 -> 5. The previous state value must be a non-null List.
         int oldSize = ((List)appsState.getValue()).size();
         appsState.setValue(newList);
         UserSettingsHelper helper = UserSettingsHelper.INSTANCE;
         helper.setEnabledApps(ctx, newList);
         helper.setSettingsChanged(ctx, true);
         FileLogger.INSTANCE.d("ScreenSettings", ErrorFactory.formatPair(oldSize, newList.size(), "VPN app selection updated: ", " -> "));
         return UnitValue.INSTANCE;
      }
      }
   }
}
