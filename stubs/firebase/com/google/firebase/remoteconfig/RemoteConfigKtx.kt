// Stand-in for Firebase Remote Config (see FirebaseRemoteConfig): its Kotlin accessor.
package com.google.firebase.remoteconfig

import com.google.firebase.Firebase

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
