/*
 * Callbacks for each menu item the user can choose; implementers must handle every one except logs
 * and TV activation, which default to doing nothing.
 */
package com.sybeto.vpn.ui.menu

interface MenuListener {
    fun onClickAccountSettings()
    fun onClickGetKey()
    fun onClickExtendKey()
    fun onClickUuidKey()
    fun onClickVlessKey()
    fun onClickSettings()
    fun onClickQrSetUp()
    fun onClickDeleteKey()
    fun onClickSupport()
    fun onClickHelp()
    fun onClickPrivacy()
    fun onClickServiceRules()
    fun onClickReview()
    fun onClickClose()
    fun onClickLogs() {}
    fun onClickActivateTv() {}
}
