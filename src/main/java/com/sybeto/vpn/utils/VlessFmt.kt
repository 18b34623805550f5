/*
 * Declares a singleton object that currently has no members.
 */
package com.sybeto.vpn.utils

object VlessFmt {
}
