package com.garrezo.lyrics.network

import com.garrezo.networking.ServerConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds one RhymeApi for the whole process. It uses Moshi with Kotlin reflection adapters, an
 * OkHttp client with long timeouts and connection retry, and the base URL from ServerConfig. The
 * API instance is created once, when the object first initialises.
 */
object RhymeWordService {

    private val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * Connects and reads may wait up to 160 seconds, and writes up to 120, before the call throws
     * and the repository returns null.
     */
    private val apiClient: OkHttpClient = OkHttpClient()
        .newBuilder()
        .retryOnConnectionFailure(true)
        .connectTimeout(160, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .readTimeout(160, TimeUnit.SECONDS)
        .build()

    /**
     * As a getter, this builds a new Retrofit on each read; only the single read that initialises
     * rhymeApi uses it.
     */
    private val retrofit: Retrofit
        get() = Retrofit.Builder()
            .client(apiClient)
            .baseUrl(ServerConfig.baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()

    val rhymeApi: RhymeApi = retrofit.create(RhymeApi::class.java)
}
