/*
 * Base class for a named SharedPreferences file. Typed getters take a default, each set commits at
 * once, and edit applies several changes through one editor.
 */
package com.sybeto.vpn.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

abstract class Preferences(context: Context, label: String) {

    private val preferences = context.getSharedPreferences(label, Context.MODE_PRIVATE)

    fun clear() {
        // The changes are committed synchronously, and the success result is discarded.
        preferences.edit().clear().commit()
    }

    fun edit(sync: Boolean = false, block: SharedPreferences.Editor.() -> Unit): Boolean {
        val editor = preferences.edit()
        editor.block()
        // With sync, the commit's success result is returned. Otherwise apply writes in the
        // background and true is returned before the write finishes.
        if (sync) {
            return editor.commit()
        }
        editor.apply()
        return true
    }

    fun get(key: String, def: Boolean): Boolean {
        return preferences.getBoolean(key, def)
    }

    fun get(key: String, def: Float): Float {
        return preferences.getFloat(key, def)
    }

    fun get(key: String, def: Int): Int {
        return preferences.getInt(key, def)
    }

    fun get(key: String, def: Long): Long {
        return preferences.getLong(key, def)
    }

    fun get(key: String, def: String): String {
        // The "?: """ handles a null from the platform call, so callers always get a non-null
        // String.
        return preferences.getString(key, def) ?: ""
    }

    fun set(key: String, value: Boolean) {
        // Each set commits synchronously on the caller's thread. To change several keys with a
        // single write, use edit.
        preferences.edit(commit = true) { putBoolean(key, value) }
    }

    fun set(key: String, value: Float) {
        preferences.edit(commit = true) { putFloat(key, value) }
    }

    fun set(key: String, value: Int) {
        preferences.edit(commit = true) { putInt(key, value) }
    }

    fun set(key: String, value: Long) {
        preferences.edit(commit = true) { putLong(key, value) }
    }

    fun set(key: String, value: String) {
        preferences.edit(commit = true) { putString(key, value) }
    }
}
