/*
 * Builds the share link from a string resource and the stored referral code, and reports whether
 * such a code exists; both methods read Settings.ref on every call.
 */
package com.sybeto.vpn.domain.usecase

import android.util.Log
import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.data.repository.Settings
import javax.inject.Inject

class ShareLinkUseCase @Inject constructor() {

    /**
     * Получает полную ссылку для шаринга
     */
    fun getShareLink(): String {
        val ref = Settings.ref
        var link = App.app.getString(R.string.url_share)
        
        // A null or blank ref leaves the bare resource URL; a ref "abc" appends "?start=abc".
        if (!ref.isNullOrBlank()) {
            link += "?start=$ref"
        }
        
        Log.d("ShareLinkUseCase", "Generated share link: $link")
        return link
    }

    /**
     * Проверяет, доступен ли ref для шаринга
     */
    fun hasRef(): Boolean {
        val hasRef = !Settings.ref.isNullOrBlank()
        Log.d("ShareLinkUseCase", "hasRef: $hasRef")
        return hasRef
    }
}
