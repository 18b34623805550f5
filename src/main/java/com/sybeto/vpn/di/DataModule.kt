/*
 * Provides one default-configured Gson instance that Hilt shares across the whole app.
 */
package com.sybeto.vpn.di

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class DataModule {
    @Provides
    @Singleton
    fun Gson(): Gson = com.google.gson.Gson()
}
