package com.sybeto.vpn.di

import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DataModule {
    @Provides
    @Singleton
    fun Gson(): Gson = com.google.gson.Gson()
}
