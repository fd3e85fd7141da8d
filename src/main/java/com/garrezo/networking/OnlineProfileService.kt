package com.garrezo.networking

/**
 * The backend's online-profile service, on the same server as CloudServerService.
 */
object OnlineProfileService {
    val onlineProfileApis: OnlineProfileApi by lazy {
        CloudServerService.getRetrofit().create(OnlineProfileApi::class.java)
    }
}
