/*
 * Builds one shared Ktor HTTP client on the CIO engine and sets it up. configureClient sets the
 * failure policy and then installs logging, timeouts and JSON content negotiation before tuning
 * the engine. Each configure method only sets values on the config object it is given. The logging
 * step masks secret query values before anything reaches FileLogger.
 */
package com.sybeto.vpn.api

import com.sybeto.vpn.utils.FileLogger
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.cio.CIO
import io.ktor.client.engine.cio.CIOEngineConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * The app's HTTP client for the backend API (CIO engine, JSON bodies, request logging, timeouts).
 */
object Client {
    /**
     * Lazy, so the client and its plugins are built on first access, and every later access
     * returns the same instance.
     */
    val http: HttpClient by lazy { HttpClient(CIO) { configureClient(this) } }

    fun configureClient(config: HttpClientConfig<CIOEngineConfig>) {
        // With expectSuccess off, non-2xx responses come back as ordinary responses instead of
        // throwing, so callers must check the status themselves.
        config.expectSuccess = false
        config.install(Logging) { configureLogging(this) }
        config.install(HttpTimeout) { configureTimeout(this) }
        config.install(ContentNegotiation) { configureContentNegotiation(this) }
        config.engine { configureEngine(this) }
    }

    fun configureLogging(config: LoggingConfig) {
        config.logger = object : Logger {
            // The request log masks the secret the URLs carry.
            override fun log(message: String) {
                // The regex stops at the next & or whitespace, so "x?secret=abc&y=1" is logged as
                // "x?secret=***&y=1".
                FileLogger.d("HTTP", message.replace(Regex("secret=[^&\\s]+"), "secret=***"))
            }
        }
        // INFO logs the basic request and response lines, not headers or bodies.
        config.level = LogLevel.INFO
    }

    fun configureTimeout(config: HttpTimeoutConfig) {
        // The whole call gets 10 s, connecting gets 4 s, and the socket may sit idle for 10 s
        // between packets.
        config.requestTimeoutMillis = 10_000L
        config.connectTimeoutMillis = 4_000L
        config.socketTimeoutMillis = 10_000L
    }

    fun configureContentNegotiation(config: ContentNegotiationConfig) {
        config.json(Json {
            ignoreUnknownKeys = true
            // Unknown response fields are skipped rather than failing decoding, and lenient
            // parsing accepts loosely formatted JSON.
            isLenient = true
        })
    }

    fun configureEngine(config: CIOEngineConfig) {
        config.requestTimeout = 10_000L
    }
}
