package com.garrezo.networking

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * One Moshi for the app's JSON: the reflection adapter covers the Kotlin models, including those
 * marked for generated adapters, since no adapter generator runs in this build.
 */
object MoshiService {
    val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
}
