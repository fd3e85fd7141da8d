/*
 * Builds one SamplerApi when the object is first accessed, and keeps it in samplerApis. The client
 * adds the shared logging interceptor and a host-name check that accepts one fixed host and passes
 * any other host to the default verifier. That client then replaces the client in a copy of the
 * shared Retrofit setup.
 */
package com.garrezo.sampler.networking

import com.garrezo.networking.CloudServerService
import javax.net.ssl.HttpsURLConnection
import okhttp3.OkHttpClient

object SamplerService {

    var samplerApis: SamplerApi

    init {
        val client = OkHttpClient.Builder()
            .addInterceptor(
                CloudServerService.getLoggingInterceptor()
            )
            // Accept the sampler server's host name, defer to the default verifier otherwise
            .hostnameVerifier { hostname, session ->
                return@hostnameVerifier if (hostname == "sampler-server.example") true
                else HttpsURLConnection.getDefaultHostnameVerifier().verify(
                    hostname,
                    session
                )
            }.build()
        // newBuilder keeps the shared Retrofit's other settings and swaps only the HTTP client.
        val retrofit = CloudServerService.getRetrofit()
            .newBuilder()
            .client(client)
            .build()

        samplerApis = retrofit.create(SamplerApi::class.java)

    }

    const val CATEGORIES_KEY = "profileUsername"
    const val SEARCH_TERMS_MAP_KEY = "userId"
}
