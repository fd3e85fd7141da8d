package com.garrezo.networking

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber

/**
 * The backend's storage-assets service, on the base URL of ServerConfig. Other services of the
 * same backend (SamplerService) start from getRetrofit().
 */
object CloudServerService {

    /**
     * Logs each request's method and URL and the answer's code.
     */
    fun getLoggingInterceptor(): Interceptor = Interceptor { chain ->
        val request = chain.request()
        Timber.d("--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        Timber.d("<-- ${response.code} ${request.url}")
        response
    }

    fun getRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(ServerConfig.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(getLoggingInterceptor()).build())
        .addConverterFactory(MoshiConverterFactory.create(MoshiService.moshi))
        .build()

    val storageAssetsApis: StorageAssetsApi by lazy {
        getRetrofit().create(StorageAssetsApi::class.java)
    }
}
