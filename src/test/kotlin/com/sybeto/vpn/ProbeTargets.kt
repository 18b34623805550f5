package com.sybeto.vpn

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Every connect is followed by the connection probe (CheckConnectionUseCase). Its Remote Config
 * values point it at [base] on this machine, never at the targets the code names; by default at a
 * closed port, so the probe fails at once.
 */
fun pointProbesAt(base: String = "http://127.0.0.1:9") {
    FirebaseRemoteConfig.getInstance().setRemoteValue("check_url_generate_204", "$base/generate_204")
    FirebaseRemoteConfig.getInstance().setRemoteValue("check_url_trace", "$base/cdn-cgi/trace")
}
