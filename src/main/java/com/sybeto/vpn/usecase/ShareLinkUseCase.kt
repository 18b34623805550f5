/*
 * Builds the share URL from the url_share resource, adding the stored ref as a start query
 * parameter when it is non-blank.
 */
package com.sybeto.vpn.usecase

import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.data.repository.Settings
import javax.inject.Inject

class ShareLinkUseCase @Inject constructor() {

    fun getShareLink(): String {
        val ref = Settings.ref
        val baseUrl = App.app.getString(R.string.url_share)
        return if (ref.isNullOrBlank()) {
            baseUrl
        } else {
            "$baseUrl?start=$ref"
        }
    }

    fun hasRef(): Boolean = !Settings.ref.isNullOrBlank()

}
