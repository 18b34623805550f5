package com.sybeto.vpn.data.repository

import javax.inject.Inject

/**
 * The app repository the VPN service is injected with; it holds no state of its own.
 */
class AppRepo @Inject constructor()
