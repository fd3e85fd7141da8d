// Stand-in for Firebase Remote Config's settings (FirebaseRemoteConfigSettings).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings internal constructor() {
    var minimumFetchIntervalInSeconds: Long = 0
}
