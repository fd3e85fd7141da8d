package com.garrezo.networking

import okhttp3.MultipartBody
import org.robolectric.RuntimeEnvironment

/** A multipart form built the way the app's repositories build theirs. */
fun form(vararg fields: Pair<String, String>): MultipartBody =
    MultipartBody.Builder().setType(MultipartBody.FORM).apply {
        fields.forEach { (name, value) -> addFormDataPart(name, value) }
    }.build()

/** The read token the app sends, from its resources. */
fun accessToken(): String = RuntimeEnvironment.getApplication().getString(R.string.cloud_storage_access_token)
