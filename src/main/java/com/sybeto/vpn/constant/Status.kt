/*
 * Service lifecycle states, two steady ones and two transitional ones.
 */
package com.sybeto.vpn.constant

enum class Status {
    Stopped,
    Starting,
    Started,
    Stopping
}
