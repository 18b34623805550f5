package com.sybeto.vpn

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.os.PowerManager
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.LocaleManager
import com.sybeto.vpn.utils.vpn.VpnSettingsRepository
import com.sybeto.vpn.utils.UserSettingsHelper
import com.sybeto.vpn.utils.vpn.VpnStatusManager
import dagger.hilt.android.HiltAndroidApp
import go.Seq
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.ActivityLifecycleTracker
import unnamed.AnalyticsManager
import unnamed.AnalyticsReporter
import unnamed.AnalyticsTracker
import unnamed.AppContextProvider
import unnamed.BatteryWhitelist
import unnamed.DefaultNetworkListener
import unnamed.DeviceIdHasher
import unnamed.FirebaseConfigCache
import unnamed.NotificationChannels
import unnamed.RuBypassTargetsUpdater
import unnamed.VpnCapabilities

@Suppress("unused", "KotlinConstantConditions")
@HiltAndroidApp(Application::class)
class App : Hilt_App() {

    // region Dependency Injection Properties

    // Lateinit properties для быстрого доступа к часто используемым сервисам
    @Inject
    lateinit var vpnSettingsRepository: VpnSettingsRepository
    @Inject
    lateinit var vpnConfig: RuBypassTargetsUpdater
    @Inject
    lateinit var serviceHolder: FirebaseConfigCache
    @Inject
    lateinit var networkState: AnalyticsTracker

    // endregion

    override fun attachBaseContext(base: Context) {
        val localeContext = LocaleManager.setLocale(base)
        super.attachBaseContext(localeContext)
        instance = this

        // Registered in attachBaseContext, the earliest app callback, so it is set before onCreate
        // and before any injected service starts.
        Seq.setContext(this)

        // Handler для IPv6 ошибок
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Exceptions off the main thread whose message contains "IPv6" or "Not implemented yet"
        // are only logged and never reach the previous handler, so they do not end the process.
        // Every other exception is passed to the previous handler, if there was one.
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            if (thread != Looper.getMainLooper().thread &&
                (throwable.message?.contains("IPv6") == true ||
                throwable.message?.contains("Not implemented yet") == true)) {
                FileLogger.e("App", Exception("IPv6 error intercepted", throwable))
                return@setDefaultUncaughtExceptionHandler
            }
            defaultHandler?.uncaughtException(thread, throwable)
        }
    }

    override fun onCreate() {
        // Injected fields become usable only after this call.
        super.onCreate()

        // Сохраняем application context для использования в companion object
        appContext = LocaleManager.setLocale(this)

        // Инициализируем Application-level scope для долгоживущих операций
        applicationScope = CoroutineScope(Dispatchers.Main)

        // Отслеживание жизненного цикла активностей
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker)

        // Настройка директории данных для WebView
        try {
            // From API 28 a WebView data directory cannot be shared between processes. Every
            // process except the main one gets its own suffix, set before any WebView is created
            // in that process.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = Application.getProcessName()
                if (processName != applicationInfo.processName) {
                    WebView.setDataDirectorySuffix(processName)
                    FileLogger.i("App", "WebView data directory suffix set for process: $processName")
                }
            }
            FileLogger.i("App", "WebView initialized successfully")
        } catch (e: Exception) {
            FileLogger.e("App", Exception("Failed to initialize WebView", e))
        }

        // Запуск слушателя сети по умолчанию
        DefaultNetworkListener.start()
        VpnStatusManager.initialize(this)

        // Создаем notification channel для VPN сервиса
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // Sound, light, vibration and badge settings apply only when the channel ID is
                // first created. Later launches cannot change them on an existing channel.
                val channel = NotificationChannels.createVpnServiceChannel().apply {
                    // Без значка на иконке приложения
                    setShowBadge(false)
                    // Без звука, без вибрации, без свечения
                    setSound(null, null)
                    enableLights(false)
                    enableVibration(false)
                }
                (getSystemService(NotificationManager::class.java))?.createNotificationChannel(channel)
                FileLogger.d("App", "VPN service notification channel created successfully")
            } catch (e: Exception) {
                FileLogger.e("App", Exception("Failed to create VPN notification channel", e))
            }
        }

        // Ошибки диагностического логирования игнорируются
        try {
            // The logs screen's switch decides whether lines are kept at all.
            FileLogger.setEnabled(UserSettingsHelper.getLoggingEnabled(this))
            // Initialize logger with context for persistent logging
            FileLogger.init(this)
            FileLogger.i("App", "App started")

            // Подробная информация об устройстве и системе
            FileLogger.i(
                "Device",
                "Android ${Build.VERSION.RELEASE ?: "unknown"} (SDK ${Build.VERSION.SDK_INT}); " +
                "device=${Build.DEVICE}; model=${Build.MANUFACTURER} ${Build.MODEL}; brand=${Build.BRAND}; " +
                "abis=[${Build.SUPPORTED_ABIS.joinToString()}]; deviceId=${DeviceIdHasher.getDeviceId(this)}"
            )

            // Проверка системного времени для выявления проблем с синхронизацией
            val deviceTime = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS z (XXX)",
                Locale.getDefault()
            ).format(Date())
            FileLogger.i("DeviceTime", deviceTime)

            // VPN возможности - проверяем поддержку TUN/VPN API
            FileLogger.i("VpnCapabilities", VpnCapabilities.summary())

            // Проверка battery optimization
            val powerManager = getSystemService(PowerManager::class.java)
            // A missing PowerManager is logged as not ignoring optimizations.
            val isIgnoringBatteryOptimizations = powerManager?.isIgnoringBatteryOptimizations(packageName) ?: false
            // Both a null intent and any exception count as unable to request the whitelist.
            val canRequestWhitelist = try {
                BatteryWhitelist.getSystemWhitelistIntent(this)?.resolveActivity(packageManager) != null
            } catch (e: Exception) {
                FileLogger.e("BatteryWhitelist", Exception("Failed to check battery optimization", e))
                false
            }
            // The match is exact after lowercasing. "Samsung" matches, but a manufacturer string
            // like "Xiaomi Inc" does not.
            val manufacturer = Build.MANUFACTURER.lowercase()
            val isProblematicManufacturer = manufacturer in arrayOf(
                "samsung", "xiaomi", "huawei", "honor", "oppo", "vivo", "oneplus", "realme"
            )
            FileLogger.i(
                "Battery",
                "Ignoring optimizations: $isIgnoringBatteryOptimizations; " +
                    "Can request: $canRequestWhitelist; " +
                    "Manufacturer: ${Build.MANUFACTURER}; " +
                    "Problematic: $isProblematicManufacturer"
            )

            // Проверка разрешения на уведомления (API 33+)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val hasNotificationPermission = when {
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ->
                        true

                    else -> {
                        val context = AppContextProvider.get()
                        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
                    }
                }
                FileLogger.i("Permissions", "Notification permission granted: $hasNotificationPermission")
            }
        } catch (e: Exception) {
        }

        // Each task gets its own IO scope, separate from applicationScope, so cancelling that
        // scope does not stop them. The three tasks run concurrently, with no ordering between
        // them.
        CoroutineScope(Dispatchers.IO).launch {
            serviceHolder.load()
        }

        CoroutineScope(Dispatchers.IO).launch {
            vpnConfig.update()
        }

        CoroutineScope(Dispatchers.IO).launch {
            networkState.start()
        }
    }

    /**
     * The system calls onTerminate only in emulated processes. On devices this cleanup never runs.
     */
    override fun onTerminate() {
        try {
            // Это нужно для эмулятора - на реальных устройствах onTerminate() не вызывается
            // На реальных устройствах ресурсы освобождаются автоматически при убийстве процесса

            // Clean up network state listener first
            try {
                DefaultNetworkListener.stop()
                // The scope is cancelled after stop(), so any listener coroutines still pending
                // are ended too.
                DefaultNetworkListener.scope.cancel()
                FileLogger.d("DefaultNetworkListener", "Cleanup completed")
            } catch (error: Exception) {
                FileLogger.e("DefaultNetworkListener", error)
            }

            FileLogger.d("App", "App terminated, resources cleaned up (emulator only)")
        } catch (e: Exception) {
            FileLogger.e("App", Exception("Error during app termination cleanup"))
        }

        // Called last, after all cleanup, whether or not the cleanup failed.
        super.onTerminate()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        FileLogger.w("App", "onLowMemory: System critically low on memory - forcing GC")
        System.gc()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        FileLogger.w("App", "onTrimMemory: level=$level")

        // Only these exact levels get special handling. Any other value is logged above and
        // nothing more.
        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> {
                // Приложение перемещено в background, процесс может быть убит в ближайшее время
                FileLogger.w("App", "TRIM_MEMORY_COMPLETE - process may be killed soon")
                System.gc() // Попытка освободить память перед возможным убийством
            }
            ComponentCallbacks2.TRIM_MEMORY_MODERATE -> {
                // Процесс в середине списка LRU (Least Recently Used), приближается к background
                FileLogger.i("App", "TRIM_MEMORY_MODERATE - process in middle of LRU")
            }
            ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> {
                // Приложение в background, процесс попал в список LRU
                FileLogger.i("App", "TRIM_MEMORY_BACKGROUND - process in background")
            }
            ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> {
                // UI скрыт - можно освободить ресурсы, связанные с UI
                FileLogger.d("App", "TRIM_MEMORY_UI_HIDDEN - UI hidden")
            }
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> {
                // Процесс работает, но памяти критически мало
                FileLogger.w("App", "TRIM_MEMORY_RUNNING_CRITICAL - system is critically low on memory")
                System.gc() // Попытка освободить память
            }
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW -> {
                // Процесс работает - памяти мало, но не критично
                FileLogger.w("App", "TRIM_MEMORY_RUNNING_LOW - system is low on memory")
            }
            ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE -> {
                FileLogger.d("App", "TRIM_MEMORY_RUNNING_MODERATE - NO")
            }
        }
    }

    companion object {
        /**
         * Set in attachBaseContext; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: App
            private set

        val app: App
            get() = instance

        // Application context для использования в companion object и других местах без прямого доступа
        private var appContext: Context? = null

        /**
         * Holds the locale-wrapped context, not the App itself. It throws if called before
         * onCreate has set it.
         */
        fun getAppContext(): Context = appContext ?:
            throw IllegalStateException("Application context not initialized. Make sure Application.onCreate() has been called.")

        // Лениво инициализируемые обёртки аналитики
        private val firstLazy by lazy {
            AnalyticsReporter(getAppContext())
        }

        private val secondLazy by lazy {
            AnalyticsManager(getAppContext())
        }

        private val thirdLazy by lazy {
            AnalyticsManager.getInstance()
        }

        // Application-level coroutine scope для long-running операций
        lateinit var applicationScope: CoroutineScope
            /**
             * Assigned in onCreate. Reading it earlier throws
             * UninitializedPropertyAccessException.
             */
            private set
    }
}
