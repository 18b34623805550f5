/*
 * Declares an empty state type, so the splash Content has nothing to read.
 */
package com.sybeto.vpn.ui.screen.splash

class SplashState
