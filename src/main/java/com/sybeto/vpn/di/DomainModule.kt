/*
 * Hilt module in the singleton component that wires the app's domain objects. One SupervisorJob
 * scope on Dispatchers.IO is shared by the settings repository and the VPN controller. The
 * settings repository and FirebaseConfigCache feed most other providers. Providers marked
 * @Singleton are built once per application component. The settings migration use case, secure API
 * transport, AppRepo, ProxyConfigParser and PublicIpUseCase are built anew for each injection.
 */
package com.sybeto.vpn.di

import android.content.Context
import com.sybeto.vpn.data.server.TvActivationServer
import com.sybeto.vpn.data.repository.AppRepo
import com.sybeto.vpn.usecase.SettingsMigrationUseCase
import com.sybeto.vpn.utils.vpn.DataStoreVpnSettingsRepository
import com.sybeto.vpn.utils.vpn.VpnSettingsRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import com.sybeto.vpn.api.SecureApiTransportImpl
import unnamed.AnalyticsTracker
import unnamed.ApiDomainRepository
import unnamed.ConfigEncryption
import unnamed.ConfigProvider
import unnamed.ConfigRepository
import unnamed.Controller
import unnamed.FirebaseAnalyticsTracker
import unnamed.FirebaseConfigCache
import unnamed.IdentityManager
import unnamed.LimitedRoleConfigUseCase
import unnamed.LinkGenerator
import unnamed.ProxyConfigParser
import unnamed.PublicIpUseCase
import unnamed.LinksRepository
import unnamed.RuBypassTargetsUpdater
import unnamed.SecureApiTransport
import unnamed.VpnConfigBuilder
import unnamed.VpnConfigProvider
import unnamed.VpnController

@Module
@InstallIn(SingletonComponent::class)
class DomainModule {
    @Provides
    @Singleton
    fun provideCoroutineScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Provides
    @Singleton
    fun provideVpnSettingsRepository(
        @ApplicationContext context: Context,
        scope: CoroutineScope,
    ): VpnSettingsRepository = DataStoreVpnSettingsRepository(context, scope, ConfigEncryption(context))

    @Provides
    fun provideSettingsMigrationUseCase(vpnSettings: VpnSettingsRepository) = SettingsMigrationUseCase(vpnSettings)

    @Provides
    @Singleton
    fun provideAnalyticsTracker(
        @ApplicationContext context: Context,
        vpnSettings: VpnSettingsRepository,
    ): AnalyticsTracker = FirebaseAnalyticsTracker(context, vpnSettings, IdentityManager(context, vpnSettings))

    @Provides
    @Singleton
    fun provideFirebaseConfigCache() = FirebaseConfigCache()

    @Provides
    @Singleton
    fun provideLinkGenerator(firebaseConfigCache: FirebaseConfigCache) = LinkGenerator(LinksRepository(firebaseConfigCache))

    @Provides
    @Singleton
    fun provideTvActivationServer(@ApplicationContext context: Context) = TvActivationServer(context)

    @Provides
    @Singleton
    fun provideRuBypassTargetsUpdater(vpnSettings: VpnSettingsRepository) = RuBypassTargetsUpdater(vpnSettings)

    @Provides
    @Singleton
    fun provideApiDomainRepository() = ApiDomainRepository()

    @Provides
    fun provideSecureApiTransport(transport: SecureApiTransportImpl): SecureApiTransport = transport

    @Provides
    @Singleton
    fun provideVpnController(@ApplicationContext context: Context, scope: CoroutineScope): Controller =
        VpnController(context, scope)

    @Provides
    @Singleton
    fun provideLimitedRoleConfigUseCase(
        vpnSettings: VpnSettingsRepository,
        firebaseConfigCache: FirebaseConfigCache,
        configProvider: ConfigProvider,
        vpnController: Controller,
    ) = LimitedRoleConfigUseCase(vpnSettings, firebaseConfigCache, configProvider, vpnController as VpnController)

    @Provides
    @Singleton
    fun provideVpnConfigProvider(
        vpnSettings: VpnSettingsRepository,
        firebaseConfigCache: FirebaseConfigCache,
    ): ConfigProvider = VpnConfigProvider(vpnSettings, firebaseConfigCache)

    @Provides
    @Singleton
    fun provideVpnConfigBuilder(vpnSettings: VpnSettingsRepository, configProvider: ConfigProvider) =
        VpnConfigBuilder(ConfigRepository(vpnSettings, configProvider as VpnConfigProvider))

    @Provides
    fun provideAppRepo() = AppRepo()

    @Provides
    fun provideProxyConfigParser() = ProxyConfigParser()

    @Provides
    fun providePublicIpUseCase() = PublicIpUseCase()
}
